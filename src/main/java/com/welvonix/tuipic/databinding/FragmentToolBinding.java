/*
 * Binds the fragment_tool layout, whose root is a NestedScrollView, to two RecyclerView fields.
 * The inflate overloads produce the root and pass it to bind. bind looks up both ids in order and
 * throws a NullPointerException naming the first missing one, so a returned binding always holds
 * both views.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class FragmentToolBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvWanfa;

  private FragmentToolBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView rvHot,
      @NonNull RecyclerView rvWanfa) {
    this.rootView = rootView;
    this.rvHot = rvHot;
    this.rvWanfa = rvWanfa;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; parent, if given, only
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_hot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.rv_wanfa;
      RecyclerView rvWanfa = ViewBindings.findChildViewById(rootView, id);
      if (rvWanfa == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException. rvHot and
      // rvWanfa share a type, so their order must match the constructor.
      return new FragmentToolBinding((NestedScrollView) rootView, rvHot, rvWanfa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
