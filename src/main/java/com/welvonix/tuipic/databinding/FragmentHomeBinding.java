/*
 * Binds fragment_home to public final fields: a CoordinatorLayout root holding an app bar, four
 * image views, a RecyclerView, a TabLayout and a ViewPager. Both inflate overloads end in bind,
 * which resolves the eight children in a fixed order and returns a binding only if each one is
 * found. The first absent child aborts with a NullPointerException carrying its resource name, so
 * callers never get a binding with null fields. The TabLayout imported here is not the Material
 * class, so the view behind tab_home must be of the imported type.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvonix.tuipic.R;
import com.google.android.material.appbar.AppBarLayout;
import com.evletor.sdk.widget.tab.TabLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivKoutu;

  @NonNull
  public final ImageView ivLzpxh;

  @NonNull
  public final ImageView ivTxzz;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RecyclerView rlFunc;

  /**
   * The view with id tab_home must be an instance of this imported TabLayout class. Any other
   * class there, including the Material TabLayout, fails the cast in bind.
   */
  @NonNull
  public final TabLayout tabHome;

  @NonNull
  public final ViewPager vpHome;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView ivKoutu, @NonNull ImageView ivLzpxh, @NonNull ImageView ivTxzz,
      @NonNull ImageView ivVip, @NonNull RecyclerView rlFunc, @NonNull TabLayout tabHome,
      @NonNull ViewPager vpHome) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivKoutu = ivKoutu;
    this.ivLzpxh = ivLzpxh;
    this.ivTxzz = ivTxzz;
    this.ivVip = ivVip;
    this.rlFunc = rlFunc;
    this.tabHome = tabHome;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation, and the returned view stays the
    // CoordinatorLayout root. Attachment is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go appBar, iv_koutu, iv_lzpxh, iv_txzz, iv_vip, rl_func, tab_home, vp_home. If
      // both vp_home and iv_vip are absent, the message names iv_vip, because it is checked first.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_koutu;
      ImageView ivKoutu = ViewBindings.findChildViewById(rootView, id);
      if (ivKoutu == null) {
        break missingId;
      }

      id = R.id.iv_lzpxh;
      ImageView ivLzpxh = ViewBindings.findChildViewById(rootView, id);
      if (ivLzpxh == null) {
        break missingId;
      }

      id = R.id.iv_txzz;
      ImageView ivTxzz = ViewBindings.findChildViewById(rootView, id);
      if (ivTxzz == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rl_func;
      RecyclerView rlFunc = ViewBindings.findChildViewById(rootView, id);
      if (rlFunc == null) {
        break missingId;
      }

      id = R.id.tab_home;
      TabLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.vp_home;
      ViewPager vpHome = ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      return new FragmentHomeBinding((CoordinatorLayout) rootView, appBar, ivKoutu, ivLzpxh,
          ivTxzz, ivVip, rlFunc, tabHome, vpHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
