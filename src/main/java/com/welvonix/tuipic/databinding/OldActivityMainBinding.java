/*
 * Binds the old_activity_main layout, a LinearLayout root containing two Buttons with ids btn_crop
 * and btn_sticker. Inflation in either overload ends in bind. bind requires both buttons, checking
 * btn_crop first, and throws a NullPointerException naming the first one missing.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class OldActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCrop;

  @NonNull
  public final Button btnSticker;

  private OldActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnCrop,
      @NonNull Button btnSticker) {
    this.rootView = rootView;
    this.btnCrop = btnCrop;
    this.btnSticker = btnSticker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params;
    // attaching is done by addView below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.old_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldActivityMainBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_crop;
      // Buttons are found among the views below rootView; a null here skips the btn_sticker lookup
      // entirely and goes straight to the error path.
      Button btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_sticker;
      // Reached only after btn_crop was found, so a failure here always reports btn_sticker.
      Button btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException at this cast.
      return new OldActivityMainBinding((LinearLayout) rootView, btnCrop, btnSticker);
    }
    // Converts the failing id to its resource name, so the message identifies the button rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
