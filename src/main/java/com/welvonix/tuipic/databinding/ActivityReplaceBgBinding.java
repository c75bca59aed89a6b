/*
 * Binds the activity_replace_bg layout to typed references. inflate loads the layout without
 * attaching it, can add it to a parent, and then hands the root to bind. bind looks up ten
 * required children by id and stores them with the root. Callers normally use inflate and give
 * getRoot() to the activity. bind alone serves a view tree that was already inflated. Every field
 * is final and set once, so a binding stays tied to the tree it was built from.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.widget.TemplateFrameLayout;

public final class ActivityReplaceBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the custom TemplateFrameLayout, so the lookup in bind throws ClassCastException,
   * not the missing-view error, if the layout puts some other class under fl_content.
   */
  @NonNull
  public final TemplateFrameLayout flContent;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final FrameLayout flTopParent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCover;

  private ActivityReplaceBgBinding(@NonNull RelativeLayout rootView,
      @NonNull TemplateFrameLayout flContent, @NonNull FrameLayout flCover,
      @NonNull FrameLayout flTop, @NonNull FrameLayout flTopParent, @NonNull ImageView ivBg,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlCover) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flCover = flCover;
    this.flTop = flTop;
    this.flTopParent = flTopParent;
    this.ivBg = ivBg;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llContent = llContent;
    this.rlBottom = rlBottom;
    this.rlCover = rlCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplaceBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplaceBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type
    // without adding the view. Had it attached, inflate would return the parent, and bind would
    // search the wrong root.
    View root = inflater.inflate(R.layout.activity_replace_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplaceBgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the shared error path below. id is set before
    // each lookup, so after a break it holds exactly the id that was missing. Checks run in field
    // order, so only the first missing view is reported.
    missingId: {
      id = R.id.fl_content;
      TemplateFrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.fl_top_parent;
      FrameLayout flTopParent = ViewBindings.findChildViewById(rootView, id);
      if (flTopParent == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_cover;
      RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout ends in ClassCastException here rather than in the
      // missing-view error.
      return new ActivityReplaceBgBinding((RelativeLayout) rootView, flContent, flCover, flTop,
          flTopParent, ivBg, ivLeft, ivRight, llContent, rlBottom, rlCover);
    }
    // Example: if fl_content is found but fl_cover is absent, id is still R.id.fl_cover at the
    // break. getResourceName turns it into its package-qualified name ending in id/fl_cover, and
    // that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
