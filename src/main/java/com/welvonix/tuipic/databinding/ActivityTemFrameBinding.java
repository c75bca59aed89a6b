/*
 * Wraps the activity_tem_frame layout, whose FrameLayout root is also exposed as flFrame. bind
 * does no child lookups, only a null check and casts, so rootView and flFrame are always the same
 * object.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvonix.tuipic.R;

public final class ActivityTemFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFrame;

  private ActivityTemFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFrame) {
    this.rootView = rootView;
    this.flFrame = flFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view, while parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_tem_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemFrameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens, so the missing-view error never applies here. A root that is not a
    // FrameLayout throws ClassCastException instead.
    FrameLayout flFrame = (FrameLayout) rootView;

    return new ActivityTemFrameBinding((FrameLayout) rootView, flFrame);
  }
}
