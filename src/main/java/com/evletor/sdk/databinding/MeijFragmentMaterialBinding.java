/*
 * Binds a layout whose RelativeLayout root holds a status view, a RecyclerView and a separate
 * SmartRefreshLayout named srl. In the other list bindings the SmartRefreshLayout is the root, but
 * here swpRefresh is the RelativeLayout root itself and srl is the child that bind looks up. bind
 * checks emptyView, recyclerView and srl in that order and throws on the first one that is
 * missing.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;
import com.evletor.sdk.widget.RequestResultStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MeijFragmentMaterialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the SDK's RequestResultStatusView, so the view under R.id.emptyView must be of
   * that type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RequestResultStatusView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RelativeLayout swpRefresh;

  private MeijFragmentMaterialBinding(@NonNull RelativeLayout rootView,
      @NonNull RequestResultStatusView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout srl, @NonNull RelativeLayout swpRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.srl = srl;
    this.swpRefresh = swpRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeijFragmentMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijFragmentMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual addView keeps the returned root as the inflated
    // view.
    View root = inflater.inflate(R.layout.meij_fragment_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijFragmentMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      RequestResultStatusView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // swpRefresh is only another reference to the root, so getRoot() and swpRefresh return the
      // same RelativeLayout, while the SmartRefreshLayout in this layout is srl.
      RelativeLayout swpRefresh = (RelativeLayout) rootView;

      return new MeijFragmentMaterialBinding((RelativeLayout) rootView, emptyView, recyclerView,
          srl, swpRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
