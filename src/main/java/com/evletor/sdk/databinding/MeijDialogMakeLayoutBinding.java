/*
 * Wraps an inflated dialog layout whose root is a LinearLayout and exposes three of its child
 * views as typed fields. Callers either use one of the two inflate overloads, both of which end in
 * bind, or call bind on a view they already hold. bind looks up each child by ID and throws if any
 * is absent, so a constructed instance always holds non-null views.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

public final class MeijDialogMakeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final ImageView ivPai;

  @NonNull
  public final ImageView ivSelect;

  private MeijDialogMakeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ivClose, @NonNull ImageView ivPai, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPai = ivPai;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeijDialogMakeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijDialogMakeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies its layout params, but attachToRoot is false, so the inflater
    // returns the new root rather than the parent, and attaching is done by hand below. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.meij_dialog_make_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijDialogMakeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPai;
      ImageView ivPai = ViewBindings.findChildViewById(rootView, id);
      if (ivPai == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      return new MeijDialogMakeLayoutBinding((LinearLayout) rootView, ivClose, ivPai, ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
