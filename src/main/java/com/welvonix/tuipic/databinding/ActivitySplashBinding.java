/*
 * Binds the activity_splash layout: a FrameLayout root holding two required FrameLayout children,
 * fl_ads and splash_container. inflate can attach the root to a parent before binding. bind throws
 * a NullPointerException naming the first child it cannot find.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final FrameLayout splashContainer;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAds,
      @NonNull FrameLayout splashContainer) {
    this.rootView = rootView;
    this.flAds = flAds;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; with true the inflater would return the
    // parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // fl_ads is checked before splash_container, so if both are missing only fl_ads is named in
    // the error.
    missingId: {
      id = R.id.fl_ads;
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, flAds, splashContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
