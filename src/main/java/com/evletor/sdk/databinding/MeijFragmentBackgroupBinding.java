/*
 * Binds a layout whose root is a SmartRefreshLayout containing a RecyclerView. The root is exposed
 * twice, through getRoot and through the swpRefresh field, which hold the same object, and only
 * the list needs an ID lookup. Both inflate overloads end in bind, which throws if the list is
 * absent.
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

public final class MeijFragmentBackgroupBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView listBackgroup;

  @NonNull
  public final SmartRefreshLayout swpRefresh;

  private MeijFragmentBackgroupBinding(@NonNull SmartRefreshLayout rootView,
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
  public static MeijFragmentBackgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijFragmentBackgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meij_fragment_backgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijFragmentBackgroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_backgroup;
      // findChildViewById searches the root's descendants and not the root itself, which is why
      // the root is cast below rather than looked up.
      RecyclerView listBackgroup = ViewBindings.findChildViewById(rootView, id);
      if (listBackgroup == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a SmartRefreshLayout; the list lookup above
      // has already succeeded by this point.
      SmartRefreshLayout swpRefresh = (SmartRefreshLayout) rootView;

      return new MeijFragmentBackgroupBinding((SmartRefreshLayout) rootView, listBackgroup,
          swpRefresh);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
