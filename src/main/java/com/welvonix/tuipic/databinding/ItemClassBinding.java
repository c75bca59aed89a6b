/*
 * Binds the item_class layout: a RelativeLayout root with two ImageViews, iv_arrow and iv_icon,
 * and a TextView, tv_class, all required. The inflate overloads produce the view tree and delegate
 * to bind. bind resolves the children in that fixed order and returns a binding only when all
 * three are present; otherwise it throws with the name of the first id it could not find.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class ItemClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvClass;

  private ItemClassBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull TextView tvClass) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvClass = tvClass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root; the manual
    // addView that follows requires a non-null parent whenever attachToRoot is true.
    View root = inflater.inflate(R.layout.item_class, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Each step overwrites id before its lookup, so a break leaves id pointing at the child that
    // failed; for example, a layout that lacks only iv_icon exits with R.id.iv_icon.
    missingId: {
      id = R.id.iv_arrow;
      // The assignment casts the generic result, so a non-ImageView under iv_arrow throws
      // ClassCastException here.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a RelativeLayout.
      return new ItemClassBinding((RelativeLayout) rootView, ivArrow, ivIcon, tvClass);
    }
    // The id becomes its full resource name, in package:type/entry form, inside the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
