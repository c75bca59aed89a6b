/*
 * Wraps the activity_tem_sky layout, whose FrameLayout root is also exposed as flSky. bind does no
 * child lookups, only a null check and casts, so rootView and flSky are always the same object.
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

public final class ActivityTemSkyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSky;

  private ActivityTemSkyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flSky) {
    this.rootView = rootView;
    this.flSky = flSky;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemSkyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemSkyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view, while parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_tem_sky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemSkyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens here, so no missing-view error can arise. A root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout flSky = (FrameLayout) rootView;

    return new ActivityTemSkyBinding((FrameLayout) rootView, flSky);
  }
}
