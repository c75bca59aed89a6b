/*
 * Binds the item_home layout: a RelativeLayout root with five required children, which are two
 * LinearLayouts (ll_card and ll_icon), a RecyclerView (rv_list) and two TextViews (tv_more and
 * tv_title). Either inflate overload builds the tree and passes it to bind. bind resolves the
 * children in that order and passes them to the private constructor. If any child is absent, it
 * throws a NullPointerException naming the first id it could not find, so the caller never
 * receives a binding with a null field.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class ItemHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so that each argument has already passed bind's null checks.
   */
  private ItemHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llCard,
      @NonNull LinearLayout llIcon, @NonNull RecyclerView rvList, @NonNull TextView tvMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llCard = llCard;
    this.llIcon = llIcon;
    this.rvList = rvList;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false makes inflate return the layout's own root; when attachToRoot is true, the
    // root is added to parent afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_home, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Every lookup first writes its id, so a break leaves id at the failing view; for example, a
    // layout holding ll_card and ll_icon but no rv_list exits with R.id.rv_list, and tv_more and
    // tv_title are never looked up.
    missingId: {
      id = R.id.ll_card;
      // The generic result is cast on assignment, so a child of an unexpected type throws
      // ClassCastException here instead of reaching the missing-view message.
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new ItemHomeBinding((RelativeLayout) rootView, llCard, llIcon, rvList, tvMore,
          tvTitle);
    }
    // getResourceName expands the failing id to its package:type/entry form, and that text becomes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
