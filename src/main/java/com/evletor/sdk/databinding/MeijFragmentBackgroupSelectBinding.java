/*
 * Binds a refreshable list layout with the same shape as the backgroup binding but inflated from
 * its own layout resource. The root SmartRefreshLayout is held both as rootView and as swpRefresh,
 * so calls through either field act on the same view. bind needs only the list_backgroup child,
 * and a missing list raises NullPointerException naming that ID.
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

public final class MeijFragmentBackgroupSelectBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView listBackgroup;

  @NonNull
  public final SmartRefreshLayout swpRefresh;

  private MeijFragmentBackgroupSelectBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView listBackgroup, @NonNull SmartRefreshLayout swpRefresh) {
    this.rootView = rootView;
    this.listBackgroup = listBackgroup;
    this.swpRefresh = swpRefresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeijFragmentBackgroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijFragmentBackgroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds by hand, so the value handed to bind is the new root; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.meij_fragment_backgroup_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijFragmentBackgroupSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_backgroup;
      RecyclerView listBackgroup = ViewBindings.findChildViewById(rootView, id);
      if (listBackgroup == null) {
        break missingId;
      }

      // No lookup is made for swpRefresh because it is the root view itself.
      SmartRefreshLayout swpRefresh = (SmartRefreshLayout) rootView;

      return new MeijFragmentBackgroupSelectBinding((SmartRefreshLayout) rootView, listBackgroup,
          swpRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
