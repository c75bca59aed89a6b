/*
 * Binds the item_type_pager layout, whose root is itself a RecyclerView. bind looks up no child
 * views. It casts the root once and exposes it both as getRoot() and as the public field rl, which
 * are the same object.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvonix.tuipic.R;

public final class ItemTypePagerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rl;

  private ItemTypePagerBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rl) {
    this.rootView = rootView;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; when attachToParent is true it must be non-null because the
    // view is added to it directly.
    View root = inflater.inflate(R.layout.item_type_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypePagerBinding bind(@NonNull View rootView) {
    // With no child lookups there is no resource name to report, so a null view is rejected here
    // with the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rl is the root view itself; a root that is not a RecyclerView fails at this cast with
    // ClassCastException.
    RecyclerView rl = (RecyclerView) rootView;

    return new ItemTypePagerBinding((RecyclerView) rootView, rl);
  }
}
