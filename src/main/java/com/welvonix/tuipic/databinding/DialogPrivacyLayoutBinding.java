/*
 * Exposes the views of dialog_privacy_layout, a LinearLayout root with six text views, as typed
 * public fields. inflate builds the view tree, attaches it only on request, and hands it to bind.
 * bind checks each of the six ids in turn and constructs the binding only once all are found. The
 * first missing id ends the search and is reported by resource name in a NullPointerException.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class DialogPrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnKnow;

  /**
   * This field is typed as TextView, while ActivityWxloginBinding types its checkAgree as
   * CheckBox. The two layouts share the id name, but the fields differ in type.
   */
  @NonNull
  public final TextView checkAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView xieyi;

  @NonNull
  public final TextView yinsi;

  private DialogPrivacyLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnKnow, @NonNull TextView checkAgree, @NonNull TextView tvContent,
      @NonNull TextView xieyi, @NonNull TextView yinsi) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnKnow = btnKnow;
    this.checkAgree = checkAgree;
    this.tvContent = tvContent;
    this.xieyi = xieyi;
    this.yinsi = yinsi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params during inflation. Attaching, if requested,
    // is done next with addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.dialog_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnKnow;
      TextView btnKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnKnow == null) {
        break missingId;
      }

      id = R.id.checkAgree;
      // The result is cast to TextView through the variable's type. An element with this id of an
      // unrelated view class throws ClassCastException here rather than being reported as missing.
      TextView checkAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkAgree == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.xieyi;
      TextView xieyi = ViewBindings.findChildViewById(rootView, id);
      if (xieyi == null) {
        break missingId;
      }

      id = R.id.yinsi;
      TextView yinsi = ViewBindings.findChildViewById(rootView, id);
      if (yinsi == null) {
        break missingId;
      }

      return new DialogPrivacyLayoutBinding((LinearLayout) rootView, btnCancel, btnKnow, checkAgree,
          tvContent, xieyi, yinsi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
