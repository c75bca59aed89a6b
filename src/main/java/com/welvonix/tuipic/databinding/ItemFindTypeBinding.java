/*
 * Binds the item_find_type layout, which consists of a single TextView root. bind keeps that one
 * view in both rootView and tvRootView, so getRoot and the public field return the same object,
 * and the binding has no child lookups that could fail.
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

public final class ItemFindTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvRootView;

  private ItemFindTypeBinding(@NonNull TextView rootView, @NonNull TextView tvRootView) {
    this.rootView = rootView;
    this.tvRootView = tvRootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated unattached so the TextView root itself is returned; the addView that follows when
    // attachToRoot is true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_find_type, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindTypeBinding bind(@NonNull View rootView) {
    // Needed because nothing else here would reject null: the casts below accept a null reference.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException at this cast instead of the
    // missing-view NullPointerException that bind throws in layouts with children.
    TextView tvRootView = (TextView) rootView;

    return new ItemFindTypeBinding((TextView) rootView, tvRootView);
  }
}
