/*
 * Binds a layout made of a SmartRefreshLayout root around a RecyclerView named aeRy. Both inflate
 * overloads inflate the layout detached, optionally add it to a parent and pass it to bind, which
 * checks for aeRy and then casts the root. The root and swpRefresh refer to one object.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MeijFragmentFaceMainBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView aeRy;

  @NonNull
  public final SmartRefreshLayout swpRefresh;

  private MeijFragmentFaceMainBinding(@NonNull SmartRefreshLayout rootView,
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
  public static MeijFragmentFaceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijFragmentFaceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meij_fragment_face_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijFragmentFaceMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aeRy;
      // Returns null rather than throwing when aeRy is not present, which sends control past the
      // block to the error path with id still set to R.id.aeRy.
      RecyclerView aeRy = ViewBindings.findChildViewById(rootView, id);
      if (aeRy == null) {
        break missingId;
      }

      SmartRefreshLayout swpRefresh = (SmartRefreshLayout) rootView;

      // A root of another type fails here with ClassCastException instead of the missing-ID
      // message.
      return new MeijFragmentFaceMainBinding((SmartRefreshLayout) rootView, aeRy, swpRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
