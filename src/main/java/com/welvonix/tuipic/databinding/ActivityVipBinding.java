/*
 * Binds the activity_vip layout, whose root is a NestedScrollView, to thirteen required children
 * found by id. These include a RecyclerView, an AutoPollRecyclerView, a VideoView, and several
 * image and text views. inflate loads the layout without attaching it, can add it to a parent, and
 * then calls bind. bind checks each id in turn and throws a NullPointerException naming the first
 * one not found. A binding therefore exists only when all thirteen views are present.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.widget.AutoPollRecyclerView;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout bb;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView ivAli;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final RelativeLayout llAliPay;

  @NonNull
  public final RelativeLayout llWxPay;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as the custom AutoPollRecyclerView, so the lookup in bind throws ClassCastException,
   * not the missing-view error, if the layout's ryImg view is of another class.
   */
  @NonNull
  public final AutoPollRecyclerView ryImg;

  @NonNull
  public final TextView tvJian;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView v1;

  @NonNull
  public final VideoView videoView;

  private ActivityVipBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout bb,
      @NonNull ImageView btnLeft, @NonNull ImageView ivAli, @NonNull ImageView ivPay,
      @NonNull ImageView ivWx, @NonNull RelativeLayout llAliPay,
      @NonNull RelativeLayout llWxPay, @NonNull RecyclerView recyclerView,
      @NonNull AutoPollRecyclerView ryImg, @NonNull TextView tvJian, @NonNull TextView tvTime,
      @NonNull ImageView v1, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bb = bb;
    this.btnLeft = btnLeft;
    this.ivAli = ivAli;
    this.ivPay = ivPay;
    this.ivWx = ivWx;
    this.llAliPay = llAliPay;
    this.llWxPay = llWxPay;
    this.recyclerView = recyclerView;
    this.ryImg = ryImg;
    this.tvJian = tvJian;
    this.tvTime = tvTime;
    this.v1 = v1;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds layout params for the parent's type without attaching. With
    // true, inflate would return the parent, and bind would search the wrong root.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes every failed lookup to the shared error path. id is set before each
    // lookup, so after a break it names the view that was missing. Checks follow field order, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.bb;
      LinearLayout bb = ViewBindings.findChildViewById(rootView, id);
      if (bb == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.ivAli;
      ImageView ivAli = ViewBindings.findChildViewById(rootView, id);
      if (ivAli == null) {
        break missingId;
      }

      id = R.id.ivPay;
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
      RelativeLayout llAliPay = ViewBindings.findChildViewById(rootView, id);
      if (llAliPay == null) {
        break missingId;
      }

      id = R.id.llWxPay;
      RelativeLayout llWxPay = ViewBindings.findChildViewById(rootView, id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ryImg;
      AutoPollRecyclerView ryImg = ViewBindings.findChildViewById(rootView, id);
      if (ryImg == null) {
        break missingId;
      }

      id = R.id.tvJian;
      TextView tvJian = ViewBindings.findChildViewById(rootView, id);
      if (tvJian == null) {
        break missingId;
      }

      // This id is snake_case while the field is tvTime. Renaming the id in the layout means
      // changing this constant, not the field.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v1;
      ImageView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after all
      // thirteen lookups have succeeded.
      return new ActivityVipBinding((NestedScrollView) rootView, bb, btnLeft, ivAli, ivPay,
          ivWx, llAliPay, llWxPay, recyclerView, ryImg, tvJian, tvTime, v1, videoView);
    }
    // Example: if bb through ivWx are found but llAliPay is absent, id is R.id.llAliPay at the
    // break. The message then ends with that id's full resource name, and the remaining six views
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
