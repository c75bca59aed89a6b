/*
 * Binds the item_func layout, a FrameLayout root whose one required child is a RecyclerView with
 * id rv_item, exposed as rvItem. The inflate overloads build the tree and pass it to bind, which
 * does the lookup once and then either returns the binding or throws a NullPointerException naming
 * rv_item.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class ItemFuncBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvItem;

  private ItemFuncBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvItem) {
    this.rootView = rootView;
    this.rvItem = rvItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating unattached returns the FrameLayout root itself; if attachToRoot is true, the root
    // is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_func, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.rv_item;
      // The generic result is cast to RecyclerView on assignment, so a view of another type under
      // rv_item throws ClassCastException.
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a FrameLayout.
      return new ItemFuncBinding((FrameLayout) rootView, rvItem);
    }
    // rv_item is the only lookup, so id here is always R.id.rv_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
