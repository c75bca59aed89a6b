/*
 * Binds the item_vip layout, a RelativeLayout root with nine child views: an image, a
 * LinearLayout, an inner RelativeLayout and six TextViews. bind looks the children up one at a
 * time in a fixed order and stops at the first one missing, throwing with that view's resource
 * name. Only when all nine are found is an instance built, so every public field is non-null. Note
 * that getRoot returns rootLayout, while the public field rootView holds a different, nested view.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class ItemVipBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot; it is separate from the public rootView field below.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final LinearLayout llv;

  /**
   * A child RelativeLayout found by the id rootView, not the layout's root. In bind it is held as
   * rootView_ because the parameter already uses that name.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyMu;

  @NonNull
  public final TextView tvMoneyYear;

  @NonNull
  public final TextView tvNowPrice;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeName;

  private ItemVipBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivHot,
      @NonNull LinearLayout llv, @NonNull RelativeLayout rootView,
      @NonNull TextView tvMoney, @NonNull TextView tvMoneyMu, @NonNull TextView tvMoneyYear,
      @NonNull TextView tvNowPrice, @NonNull TextView tvType, @NonNull TextView tvTypeName) {
    this.rootLayout = rootLayout;
    this.ivHot = ivHot;
    this.llv = llv;
    this.rootView = rootView;
    this.tvMoney = tvMoney;
    this.tvMoneyMu = tvMoneyMu;
    this.tvMoneyYear = tvMoneyYear;
    this.tvNowPrice = tvNowPrice;
    this.tvType = tvType;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // The lookups run in this order and stop at the first miss, so if both ivHot and tvType are
      // absent only ivHot is reported.
      id = R.id.ivHot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.llv;
      LinearLayout llv = ViewBindings.findChildViewById(rootView, id);
      if (llv == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The trailing underscore keeps this child apart from the method's rootView parameter, which
      // is the layout root.
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvMoneyMu;
      TextView tvMoneyMu = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyMu == null) {
        break missingId;
      }

      id = R.id.tvMoneyYear;
      TextView tvMoneyYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyYear == null) {
        break missingId;
      }

      id = R.id.tvNowPrice;
      TextView tvNowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPrice == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // Only the top-level view is cast here. Each child gets its type from the generic lookup, so
      // a child of the wrong type fails at its own assignment with ClassCastException.
      return new ItemVipBinding((RelativeLayout) rootView, ivHot, llv, rootView_,
          tvMoney, tvMoneyMu, tvMoneyYear, tvNowPrice, tvType, tvTypeName);
    }
    // id holds the last lookup attempted, which is the one that returned null, so the message
    // always names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
