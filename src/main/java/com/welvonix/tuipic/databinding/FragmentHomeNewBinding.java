/*
 * Binds the fragment_home_new layout's views to typed final fields, so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each of the 31 required child ids in a fixed order, casts each view to its
 * field type, and passes them all to the private constructor. A missing id stops binding with a
 * NullPointerException that names that id, so any binding that is returned has every field set.
 * The object keeps no other state, and getRoot returns the same root the views were found under.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.widget.HViewPager;
import com.welvonix.tuipic.widget.MCoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evletor.sdk.widget.tab.TabLayout;

public final class FragmentHomeNewBinding implements ViewBinding {
  /**
   * The layout's outer RelativeLayout is private, so callers reach it only through getRoot, which
   * returns it with its concrete type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MCoordinatorLayout cl;

  @NonNull
  public final CollapsingToolbarLayout ctl;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final ImageView ivMake;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final LinearLayout llFunc;

  @NonNull
  public final LinearLayout llH1;

  @NonNull
  public final LinearLayout llH2;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llTemplate;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rlTools;

  @NonNull
  public final TabLayout tabHbj;

  @NonNull
  public final TabLayout tabSc;

  @NonNull
  public final TabLayout tabZpwf;

  @NonNull
  public final TextView tvH2Xcb;

  @NonNull
  public final TextView tvH2Yjmy;

  @NonNull
  public final TextView tvH2Zjz;

  @NonNull
  public final TextView tvH2Zpxh;

  @NonNull
  public final TextView tvHbj;

  @NonNull
  public final TextView tvRxkt;

  @NonNull
  public final TextView tvSc;

  @NonNull
  public final TextView tvTpbj;

  @NonNull
  public final TextView tvZpwf;

  @NonNull
  public final View vDot;

  @NonNull
  public final HViewPager vpFunc;

  @NonNull
  public final ViewPager vpHbj;

  @NonNull
  public final ViewPager vpSc;

  @NonNull
  public final ViewPager vpZpwf;

  /**
   * Private, so bind is the only way to build an instance. bind passes only non-null views, which
   * is what makes the NonNull annotations on the public fields hold.
   */
  private FragmentHomeNewBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MCoordinatorLayout cl,
      @NonNull CollapsingToolbarLayout ctl, @NonNull FrameLayout flTab,
      @NonNull ImageView ivMake, @NonNull ImageView ivVip, @NonNull LinearLayout llDot,
      @NonNull LinearLayout llFunc, @NonNull LinearLayout llH1, @NonNull LinearLayout llH2,
      @NonNull LinearLayout llTab, @NonNull LinearLayout llTemplate, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rlTools, @NonNull TabLayout tabHbj, @NonNull TabLayout tabSc,
      @NonNull TabLayout tabZpwf, @NonNull TextView tvH2Xcb, @NonNull TextView tvH2Yjmy,
      @NonNull TextView tvH2Zjz, @NonNull TextView tvH2Zpxh, @NonNull TextView tvHbj,
      @NonNull TextView tvRxkt, @NonNull TextView tvSc, @NonNull TextView tvTpbj,
      @NonNull TextView tvZpwf, @NonNull View vDot, @NonNull HViewPager vpFunc,
      @NonNull ViewPager vpHbj, @NonNull ViewPager vpSc, @NonNull ViewPager vpZpwf) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cl = cl;
    this.ctl = ctl;
    this.flTab = flTab;
    this.ivMake = ivMake;
    this.ivVip = ivVip;
    this.llDot = llDot;
    this.llFunc = llFunc;
    this.llH1 = llH1;
    this.llH2 = llH2;
    this.llTab = llTab;
    this.llTemplate = llTemplate;
    this.llTop = llTop;
    this.rlTools = rlTools;
    this.tabHbj = tabHbj;
    this.tabSc = tabSc;
    this.tabZpwf = tabZpwf;
    this.tvH2Xcb = tvH2Xcb;
    this.tvH2Yjmy = tvH2Yjmy;
    this.tvH2Zjz = tvH2Zjz;
    this.tvH2Zpxh = tvH2Zpxh;
    this.tvHbj = tvHbj;
    this.tvRxkt = tvRxkt;
    this.tvSc = tvSc;
    this.tvTpbj = tvTpbj;
    this.tvZpwf = tvZpwf;
    this.vDot = vDot;
    this.vpFunc = vpFunc;
    this.vpHbj = vpHbj;
    this.vpSc = vpSc;
    this.vpZpwf = vpZpwf;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast; it returns the same object that was given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes are not turned into LayoutParams and
    // nothing is attached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Any given parent
    // is used only to build the root's LayoutParams, and the returned view is the layout root
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, and by then the root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere. rootView must be the layout's RelativeLayout, or the
   * cast in the constructor call throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block is a single exit for every failed lookup. id is set before each
    // findChildViewById, so after a break it still holds the id whose lookup returned null.
    missingId: {
      id = R.id.appBar;
      // Searches under rootView for the id. The generic result is cast to the declared type on
      // assignment, so a view of a different class under this id throws ClassCastException instead
      // of giving null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl;
      MCoordinatorLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.fl_tab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.iv_make;
      ImageView ivMake = ViewBindings.findChildViewById(rootView, id);
      if (ivMake == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // Checks run in field order, so when several views are missing only the first one is
      // reported. For example, if both ll_dot and vp_sc are absent, the break below leaves id at
      // R.id.ll_dot, and vp_sc is never looked up.
      id = R.id.ll_dot;
      LinearLayout llDot = ViewBindings.findChildViewById(rootView, id);
      if (llDot == null) {
        break missingId;
      }

      id = R.id.ll_func;
      LinearLayout llFunc = ViewBindings.findChildViewById(rootView, id);
      if (llFunc == null) {
        break missingId;
      }

      id = R.id.ll_h1;
      LinearLayout llH1 = ViewBindings.findChildViewById(rootView, id);
      if (llH1 == null) {
        break missingId;
      }

      id = R.id.ll_h2;
      LinearLayout llH2 = ViewBindings.findChildViewById(rootView, id);
      if (llH2 == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ll_template;
      LinearLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llTemplate == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rlTools;
      RecyclerView rlTools = ViewBindings.findChildViewById(rootView, id);
      if (rlTools == null) {
        break missingId;
      }

      id = R.id.tab_hbj;
      TabLayout tabHbj = ViewBindings.findChildViewById(rootView, id);
      if (tabHbj == null) {
        break missingId;
      }

      id = R.id.tab_sc;
      TabLayout tabSc = ViewBindings.findChildViewById(rootView, id);
      if (tabSc == null) {
        break missingId;
      }

      id = R.id.tab_zpwf;
      TabLayout tabZpwf = ViewBindings.findChildViewById(rootView, id);
      if (tabZpwf == null) {
        break missingId;
      }

      id = R.id.tv_h2_xcb;
      TextView tvH2Xcb = ViewBindings.findChildViewById(rootView, id);
      if (tvH2Xcb == null) {
        break missingId;
      }

      id = R.id.tv_h2_yjmy;
      TextView tvH2Yjmy = ViewBindings.findChildViewById(rootView, id);
      if (tvH2Yjmy == null) {
        break missingId;
      }

      id = R.id.tv_h2_zjz;
      TextView tvH2Zjz = ViewBindings.findChildViewById(rootView, id);
      if (tvH2Zjz == null) {
        break missingId;
      }

      id = R.id.tv_h2_zpxh;
      TextView tvH2Zpxh = ViewBindings.findChildViewById(rootView, id);
      if (tvH2Zpxh == null) {
        break missingId;
      }

      id = R.id.tv_hbj;
      TextView tvHbj = ViewBindings.findChildViewById(rootView, id);
      if (tvHbj == null) {
        break missingId;
      }

      id = R.id.tv_rxkt;
      TextView tvRxkt = ViewBindings.findChildViewById(rootView, id);
      if (tvRxkt == null) {
        break missingId;
      }

      id = R.id.tv_sc;
      TextView tvSc = ViewBindings.findChildViewById(rootView, id);
      if (tvSc == null) {
        break missingId;
      }

      id = R.id.tv_tpbj;
      TextView tvTpbj = ViewBindings.findChildViewById(rootView, id);
      if (tvTpbj == null) {
        break missingId;
      }

      id = R.id.tv_zpwf;
      TextView tvZpwf = ViewBindings.findChildViewById(rootView, id);
      if (tvZpwf == null) {
        break missingId;
      }

      id = R.id.v_dot;
      View vDot = ViewBindings.findChildViewById(rootView, id);
      if (vDot == null) {
        break missingId;
      }

      id = R.id.vp_func;
      HViewPager vpFunc = ViewBindings.findChildViewById(rootView, id);
      if (vpFunc == null) {
        break missingId;
      }

      id = R.id.vp_hbj;
      ViewPager vpHbj = ViewBindings.findChildViewById(rootView, id);
      if (vpHbj == null) {
        break missingId;
      }

      id = R.id.vp_sc;
      ViewPager vpSc = ViewBindings.findChildViewById(rootView, id);
      if (vpSc == null) {
        break missingId;
      }

      id = R.id.vp_zpwf;
      ViewPager vpZpwf = ViewBindings.findChildViewById(rootView, id);
      if (vpZpwf == null) {
        break missingId;
      }

      // Reached only when all 31 lookups found a view. The argument order must match the
      // constructor's parameter order: neighbouring parameters often share a type, so a swap would
      // still compile and bind the wrong view.
      return new FragmentHomeNewBinding((RelativeLayout) rootView, appBar, cl,
          ctl, flTab, ivMake, ivVip, llDot, llFunc, llH1, llH2, llTab, llTemplate,
          llTop, rlTools, tabHbj, tabSc, tabZpwf, tvH2Xcb, tvH2Yjmy, tvH2Zjz, tvH2Zpxh, tvHbj,
          tvRxkt, tvSc, tvTpbj, tvZpwf, vDot, vpFunc, vpHbj, vpSc, vpZpwf);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the view, ending for instance in id/ll_dot rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
