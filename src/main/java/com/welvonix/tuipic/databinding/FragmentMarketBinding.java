/*
 * Binds the fragment_market layout, whose root is a LinearLayout, to four typed fields. It follows
 * the same inflate-then-bind path: each inflate call produces a root, and bind checks the four
 * child ids in order before building the instance. A missing view causes a NullPointerException
 * that names the first absent id.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvonix.tuipic.R;

public final class FragmentMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsClass;

  @NonNull
  public final LinearLayout llClass;

  @NonNull
  public final LinearLayout llClass2;

  @NonNull
  public final ViewPager vpMarket;

  private FragmentMarketBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsClass, @NonNull LinearLayout llClass,
      @NonNull LinearLayout llClass2, @NonNull ViewPager vpMarket) {
    this.rootView = rootView;
    this.hsClass = hsClass;
    this.llClass = llClass;
    this.llClass2 = llClass2;
    this.vpMarket = vpMarket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies LayoutParams, and attaching happens
    // afterwards only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id holds the id being checked, so a break leaves it at the first missing one. For example,
    // with hs_class present and ll_class absent, the message names ll_class and the later ids are
    // not looked up.
    missingId: {
      id = R.id.hs_class;
      HorizontalScrollView hsClass = ViewBindings.findChildViewById(rootView, id);
      if (hsClass == null) {
        break missingId;
      }

      id = R.id.ll_class;
      LinearLayout llClass = ViewBindings.findChildViewById(rootView, id);
      if (llClass == null) {
        break missingId;
      }

      id = R.id.ll_class2;
      LinearLayout llClass2 = ViewBindings.findChildViewById(rootView, id);
      if (llClass2 == null) {
        break missingId;
      }

      id = R.id.vp_market;
      ViewPager vpMarket = ViewBindings.findChildViewById(rootView, id);
      if (vpMarket == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here,
      // after all four lookups have passed.
      return new FragmentMarketBinding((LinearLayout) rootView, hsClass, llClass, llClass2,
          vpMarket);
    }
    // Converts the id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
