/*
 * Maps a SmartRefreshLayout-rooted layout with a single RecyclerView child, aeRy, onto typed
 * fields. Callers obtain an instance from inflate or bind and never from the private constructor,
 * so every instance has passed the ID check in bind. getRoot and swpRefresh return the same view.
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

public final class MeijFragmentIdphotoBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView aeRy;

  @NonNull
  public final SmartRefreshLayout swpRefresh;

  private MeijFragmentIdphotoBinding(@NonNull SmartRefreshLayout rootView,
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
  public static MeijFragmentIdphotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijFragmentIdphotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params here. Attachment happens below when
    // attachToParent is true, and a null parent is acceptable only when it is false.
    View root = inflater.inflate(R.layout.meij_fragment_idphoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijFragmentIdphotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aeRy;
      RecyclerView aeRy = ViewBindings.findChildViewById(rootView, id);
      if (aeRy == null) {
        break missingId;
      }

      SmartRefreshLayout swpRefresh = (SmartRefreshLayout) rootView;

      return new MeijFragmentIdphotoBinding((SmartRefreshLayout) rootView, aeRy, swpRefresh);
    }
    // Reached only by breaking out of the labeled block; getResourceName throws
    // Resources.NotFoundException if the ID is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
