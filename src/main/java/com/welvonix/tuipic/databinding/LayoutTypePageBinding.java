/*
 * Binds the layout_type_page layout: a LinearLayout root holding a LinearLayout with id ll_dot and
 * a ViewPager with id vp_course. bind finds both children, failing with the resource name of the
 * first absent one. It then wraps them with the root in an instance whose fields never change.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvonix.tuipic.R;

public final class LayoutTypePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final ViewPager vpCourse;

  private LayoutTypePageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDot,
      @NonNull ViewPager vpCourse) {
    this.rootView = rootView;
    this.llDot = llDot;
    this.vpCourse = vpCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTypePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTypePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without being attached; attaching happens only through
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_type_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTypePageBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // ll_dot is looked up before vp_course, so when both are missing the exception names ll_dot.
      id = R.id.ll_dot;
      LinearLayout llDot = ViewBindings.findChildViewById(rootView, id);
      if (llDot == null) {
        break missingId;
      }

      id = R.id.vp_course;
      // The ViewPager type comes from the generic lookup; a view with this id of another type
      // fails here with ClassCastException.
      ViewPager vpCourse = ViewBindings.findChildViewById(rootView, id);
      if (vpCourse == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after both
      // children were found.
      return new LayoutTypePageBinding((LinearLayout) rootView, llDot, vpCourse);
    }
    // Reached only by break; id is whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
