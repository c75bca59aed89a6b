/*
 * Binds the tab variant of the ID-photo list layout: a SmartRefreshLayout root wrapping the
 * RecyclerView aeRy. The shape matches the Idphoto binding, but the layout resource inflated
 * differs. bind accepts any view whose root is a SmartRefreshLayout containing aeRy.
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

public final class MeijFragmentIdphotoTabBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView aeRy;

  @NonNull
  public final SmartRefreshLayout swpRefresh;

  private MeijFragmentIdphotoTabBinding(@NonNull SmartRefreshLayout rootView,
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
  public static MeijFragmentIdphotoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijFragmentIdphotoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the inflater returns the inflated root instead of parent.
    View root = inflater.inflate(R.layout.meij_fragment_idphoto_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijFragmentIdphotoTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is looked up, so the exception below is reached only when aeRy is absent.
      id = R.id.aeRy;
      RecyclerView aeRy = ViewBindings.findChildViewById(rootView, id);
      if (aeRy == null) {
        break missingId;
      }

      // The root serves as swpRefresh, and the same cast is repeated for rootView in the
      // constructor call.
      SmartRefreshLayout swpRefresh = (SmartRefreshLayout) rootView;

      return new MeijFragmentIdphotoTabBinding((SmartRefreshLayout) rootView, aeRy, swpRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
