/*
 * Binds the list screen layout, a LinearLayout holding a RecyclerView, an ImageView and a
 * TextView, to typed fields. The one-argument inflate delegates to the three-argument form, which
 * inflates and then calls bind. bind resolves the children in a fixed order and either returns a
 * binding with all three or throws.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

public final class MeijFragmentAliListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView functionList;

  @NonNull
  public final ImageView ivToVip;

  @NonNull
  public final TextView tvTitle;

  private MeijFragmentAliListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView functionList, @NonNull ImageView ivToVip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.functionList = functionList;
    this.ivToVip = ivToVip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeijFragmentAliListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijFragmentAliListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so bind always receives the layout's
    // own root view and not the parent.
    View root = inflater.inflate(R.layout.meij_fragment_ali_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijFragmentAliListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and the block is exited,
    // id still names the missing view; for example, if functionList and ivToVip are found but
    // tvTitle is not, the message names tvTitle's resource.
    missingId: {
      id = R.id.functionList;
      RecyclerView functionList = ViewBindings.findChildViewById(rootView, id);
      if (functionList == null) {
        break missingId;
      }

      id = R.id.ivToVip;
      ImageView ivToVip = ViewBindings.findChildViewById(rootView, id);
      if (ivToVip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MeijFragmentAliListBinding((LinearLayout) rootView, functionList, ivToVip,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
