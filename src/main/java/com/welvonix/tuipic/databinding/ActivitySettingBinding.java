/*
 * Binds the activity_setting layout, whose root is a NestedScrollView, to typed references.
 * inflate loads the layout unattached, can add it to a parent, and then calls bind. bind finds ten
 * required children by id and throws a NullPointerException naming the first one absent. The
 * scroll field is not a child but the root itself, so scroll and getRoot() return the same object.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnOutLogin;

  @NonNull
  public final RelativeLayout llVersion;

  /**
   * Holds the root view, not a separate child. bind never looks it up, so it can never trigger the
   * missing-view error.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCacheSize;

  /**
   * Typed as RelativeLayout, so TextView methods are not available on it. The lookup in bind
   * throws ClassCastException if the layout puts another class under tv_clear.
   */
  @NonNull
  public final RelativeLayout tvClear;

  @NonNull
  public final TextView tvMingan;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvQingdan;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView zhuxiao;

  private ActivitySettingBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnOutLogin,
      @NonNull RelativeLayout llVersion, @NonNull NestedScrollView scroll,
      @NonNull TextView tvAgreement, @NonNull TextView tvCacheSize, @NonNull RelativeLayout tvClear,
      @NonNull TextView tvMingan, @NonNull TextView tvPrivacy, @NonNull TextView tvQingdan,
      @NonNull TextView tvVersion, @NonNull TextView zhuxiao) {
    this.rootView = rootView;
    this.btnOutLogin = btnOutLogin;
    this.llVersion = llVersion;
    this.scroll = scroll;
    this.tvAgreement = tvAgreement;
    this.tvCacheSize = tvCacheSize;
    this.tvClear = tvClear;
    this.tvMingan = tvMingan;
    this.tvPrivacy = tvPrivacy;
    this.tvQingdan = tvQingdan;
    this.tvVersion = tvVersion;
    this.zhuxiao = zhuxiao;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent in place of the layout root. The parent
    // is still used to build layout params, and attaching happens only in the step below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id in place for the error path.
    // With several views missing, the earliest in this order is the one named.
    missingId: {
      id = R.id.btnOutLogin;
      TextView btnOutLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOutLogin == null) {
        break missingId;
      }

      id = R.id.llVersion;
      RelativeLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is the scroll view. The cast throws
      // ClassCastException if the layout root is some other class.
      NestedScrollView scroll = (NestedScrollView) rootView;

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      RelativeLayout tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_mingan;
      TextView tvMingan = ViewBindings.findChildViewById(rootView, id);
      if (tvMingan == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_qingdan;
      TextView tvQingdan = ViewBindings.findChildViewById(rootView, id);
      if (tvQingdan == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.zhuxiao;
      TextView zhuxiao = ViewBindings.findChildViewById(rootView, id);
      if (zhuxiao == null) {
        break missingId;
      }

      return new ActivitySettingBinding((NestedScrollView) rootView, btnOutLogin, llVersion, scroll,
          tvAgreement, tvCacheSize, tvClear, tvMingan, tvPrivacy, tvQingdan, tvVersion, zhuxiao);
    }
    // Example: if btnOutLogin is missing, the first check breaks with id equal to
    // R.id.btnOutLogin. The message then ends with that id's full resource name, and no later view
    // is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
