/*
 * Binds a LinearLayout root holding one RecyclerView, listview_palace, exposed as listviewPalace.
 * Both inflate overloads inflate detached, add the root to parent when asked and pass it to bind.
 * bind looks up the list and throws NullPointerException naming its ID if it is absent.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

public final class MeijFragmentPalaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listviewPalace;

  private MeijFragmentPalaceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listviewPalace) {
    this.rootView = rootView;
    this.listviewPalace = listviewPalace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeijFragmentPalaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijFragmentPalaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.meij_fragment_palace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijFragmentPalaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listview_palace;
      RecyclerView listviewPalace = ViewBindings.findChildViewById(rootView, id);
      if (listviewPalace == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a missing list is reported before a
      // wrong root type would be.
      return new MeijFragmentPalaceBinding((LinearLayout) rootView, listviewPalace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
