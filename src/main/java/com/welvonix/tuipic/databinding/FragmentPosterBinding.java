/*
 * Binds the fragment_poster layout, whose root is a LinearLayout, to six typed fields. inflate
 * builds the tree and passes its root to bind. bind looks up the six ids in field order and builds
 * the instance only when all are found; otherwise it throws a NullPointerException naming the
 * first missing id. The instance stores the views and keeps no other state.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvonix.tuipic.R;
import com.evletor.sdk.widget.tab.TabLayout;

public final class FragmentPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llClass;

  @NonNull
  public final LinearLayout llClass2;

  @NonNull
  public final TabLayout tabPoster;

  @NonNull
  public final ViewPager vpPoster;

  private FragmentPosterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearch,
      @NonNull ImageView ivVip, @NonNull LinearLayout llClass, @NonNull LinearLayout llClass2,
      @NonNull TabLayout tabPoster, @NonNull ViewPager vpPoster) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.ivVip = ivVip;
    this.llClass = llClass;
    this.llClass2 = llClass2;
    this.tabPoster = tabPoster;
    this.vpPoster = vpPoster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching LayoutParams; with attachToParent true,
    // parent must be non-null, because the root is added to it before bind runs.
    View root = inflater.inflate(R.layout.fragment_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every failed check breaks here with id still set to the id that was not found. That means
    // the order of checks decides which id is reported when several are absent.
    missingId: {
      id = R.id.iv_search;
      // Each lookup's generic result is cast to the field type on assignment, so a view of the
      // wrong class under this id throws ClassCastException rather than taking the missing-view
      // path.
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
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

      id = R.id.tab_poster;
      TabLayout tabPoster = ViewBindings.findChildViewById(rootView, id);
      if (tabPoster == null) {
        break missingId;
      }

      id = R.id.vp_poster;
      ViewPager vpPoster = ViewBindings.findChildViewById(rootView, id);
      if (vpPoster == null) {
        break missingId;
      }

      // Arguments follow the constructor order. llClass and llClass2 share a type, so swapping
      // them would compile but bind the wrong views.
      return new FragmentPosterBinding((LinearLayout) rootView, ivSearch, ivVip, llClass, llClass2,
          tabPoster, vpPoster);
    }
    // The resource name turns the integer id into a readable package:type/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
