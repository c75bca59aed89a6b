/*
 * Binds the item_find_pager_type layout, whose root view is itself a TextView with no required
 * children. bind receives that view and stores it twice, as the private root and as the public
 * tvRootView, so both refer to the same object.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvonix.tuipic.R;

public final class ItemFindPagerTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvRootView;

  private ItemFindPagerTypeBinding(@NonNull TextView rootView, @NonNull TextView tvRootView) {
    this.rootView = rootView;
    this.tvRootView = tvRootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindPagerTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindPagerTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated unattached to return the TextView root; with attachToRoot true, the root is added
    // to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_find_pager_type, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindPagerTypeBinding bind(@NonNull View rootView) {
    // No child lookup runs, and casting null succeeds in Java, so without this check a null view
    // would yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is made, so binding depends only on the root being a TextView; any other view
    // type throws ClassCastException here.
    TextView tvRootView = (TextView) rootView;

    return new ItemFindPagerTypeBinding((TextView) rootView, tvRootView);
  }
}
