/*
 * Binds fragment_face_main, whose root is itself a SmartRefreshLayout wrapping a RecyclerView.
 * inflate produces the tree and bind looks up only the RecyclerView. The refresh layout field is
 * taken from the root rather than searched for.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentFaceMainBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView aeRy;

  /**
   * Holds the same object as rootView, so getRoot and swpRefresh give back one instance.
   */
  @NonNull
  public final SmartRefreshLayout swpRefresh;

  private FragmentFaceMainBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView aeRy, @NonNull SmartRefreshLayout swpRefresh) {
    this.rootView = rootView;
    this.aeRy = aeRy;
    this.swpRefresh = swpRefresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_face_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aeRy;
      RecyclerView aeRy = ViewBindings.findChildViewById(rootView, id);
      if (aeRy == null) {
        break missingId;
      }

      // No id lookup is done for the refresh layout because it is the root. Only the cast can fail
      // here, with ClassCastException if the root is another type.
      SmartRefreshLayout swpRefresh = (SmartRefreshLayout) rootView;

      return new FragmentFaceMainBinding((SmartRefreshLayout) rootView, aeRy, swpRefresh);
    }
    // Only aeRy can lead here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
