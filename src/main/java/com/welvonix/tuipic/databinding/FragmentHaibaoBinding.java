/*
 * Binds fragment_haibao: a FrameLayout root plus two children found by id, layout_root and
 * layout_state. inflate loads the layout and calls bind, which resolves both children in that
 * order. If either is absent, bind throws a NullPointerException naming the first one missing.
 */
package com.welvonix.tuipic.databinding;

import android.support.ui.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class FragmentHaibaoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child looked up by id, distinct from rootView; getRoot returns the FrameLayout, not this
   * view.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutState;

  private FragmentHaibaoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutRoot,
      @NonNull RelativeLayout layoutState) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.layoutState = layoutState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHaibaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHaibaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the FrameLayout from the layout, not the
    // parent. When attachToParent is true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_haibao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHaibaoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_root;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_state;
      RelativeLayout layoutState = ViewBindings.findChildViewById(rootView, id);
      if (layoutState == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout's top element is any other
      // type, even when both children exist.
      return new FragmentHaibaoBinding((FrameLayout) rootView, layoutRoot, layoutState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
