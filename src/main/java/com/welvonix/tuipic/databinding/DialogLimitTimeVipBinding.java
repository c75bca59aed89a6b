/*
 * Binds the dialog_limit_time_vip layout to public final fields: a RelativeLayout root with four
 * image views, two RelativeLayout containers and three text views. Both inflate overloads delegate
 * to bind after inflation, so both paths share the same checks. bind resolves the nine children
 * one by one in a fixed order and builds the binding only when none is null. The first absent view
 * stops the search, and its resource name goes into a NullPointerException message. Only bind
 * calls the private constructor, so holders of an instance can rely on every field being non-null.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class DialogLimitTimeVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAli;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final RelativeLayout llAliPay;

  @NonNull
  public final RelativeLayout llWxPay;

  @NonNull
  public final TextView tvMil;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSecond;

  private DialogLimitTimeVipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAli,
      @NonNull ImageView ivClose, @NonNull ImageView ivPay, @NonNull ImageView ivWx,
      @NonNull RelativeLayout llAliPay, @NonNull RelativeLayout llWxPay, @NonNull TextView tvMil,
      @NonNull TextView tvMin, @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.ivAli = ivAli;
    this.ivClose = ivClose;
    this.ivPay = ivPay;
    this.ivWx = ivWx;
    this.llAliPay = llAliPay;
    this.llWxPay = llWxPay;
    this.tvMil = tvMil;
    this.tvMin = tvMin;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitTimeVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitTimeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. When attachToParent is
    // true, that root is added to the parent afterwards, so the parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.dialog_limit_time_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitTimeVipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run ivAli, ivClose, iv_pay, ivWx, llAliPay, llWxPay, tv_mil, tv_min, tv_second.
      // If, say, both iv_pay and tv_min are absent, only iv_pay is reported.
      id = R.id.ivAli;
      ImageView ivAli = ViewBindings.findChildViewById(rootView, id);
      if (ivAli == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_pay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ivWx;
      ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.llAliPay;
      // The declared variable type fixes the generic result type. A view with this id that is not
      // a RelativeLayout fails with ClassCastException instead of the missing-view error.
      RelativeLayout llAliPay = ViewBindings.findChildViewById(rootView, id);
      if (llAliPay == null) {
        break missingId;
      }

      id = R.id.llWxPay;
      RelativeLayout llWxPay = ViewBindings.findChildViewById(rootView, id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.tv_mil;
      TextView tvMil = ViewBindings.findChildViewById(rootView, id);
      if (tvMil == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      return new DialogLimitTimeVipBinding((RelativeLayout) rootView, ivAli, ivClose, ivPay, ivWx,
          llAliPay, llWxPay, tvMil, tvMin, tvSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
