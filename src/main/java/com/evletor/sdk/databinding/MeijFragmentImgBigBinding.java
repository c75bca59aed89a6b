/*
 * Binds a ConstraintLayout-rooted screen holding a next button, three scale buttons (tv2x, tv3x,
 * tv4x), an ll_mode container, and base and enhance sections, each with a container, a label and a
 * plain View. Instances come only from bind, reached directly or through either inflate overload.
 * bind resolves the eleven children in declaration order and stops at the first one that is
 * absent. The fields are final and set once in the constructor, so the binding always reflects the
 * views found at bind time.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

public final class MeijFragmentImgBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button butNext;

  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final LinearLayout llEnhance;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final Button tv2x;

  @NonNull
  public final Button tv3x;

  @NonNull
  public final Button tv4x;

  @NonNull
  public final TextView tvBase;

  @NonNull
  public final TextView tvEnhance;

  /**
   * Typed as View rather than a subclass, so only View members are available without a cast.
   */
  @NonNull
  public final View vBase;

  @NonNull
  public final View vEnhance;

  private MeijFragmentImgBigBinding(@NonNull ConstraintLayout rootView, @NonNull Button butNext,
      @NonNull LinearLayout llBase, @NonNull LinearLayout llEnhance, @NonNull LinearLayout llMode,
      @NonNull Button tv2x, @NonNull Button tv3x, @NonNull Button tv4x, @NonNull TextView tvBase,
      @NonNull TextView tvEnhance, @NonNull View vBase, @NonNull View vEnhance) {
    this.rootView = rootView;
    this.butNext = butNext;
    this.llBase = llBase;
    this.llEnhance = llEnhance;
    this.llMode = llMode;
    this.tv2x = tv2x;
    this.tv3x = tv3x;
    this.tv4x = tv4x;
    this.tvBase = tvBase;
    this.tvEnhance = tvEnhance;
    this.vBase = vBase;
    this.vEnhance = vEnhance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeijFragmentImgBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeijFragmentImgBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the return value as the new root; attachToParent true with a null
    // parent ends in NullPointerException from addView.
    View root = inflater.inflate(R.layout.meij_fragment_img_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeijFragmentImgBigBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so after a break id identifies the failing view. For example,
    // if butNext, llBase and llEnhance are found but llMode is not, id is R.id.ll_mode and the
    // message carries that resource's name. Views later in the order are never searched once one
    // is missing.
    missingId: {
      id = R.id.butNext;
      Button butNext = ViewBindings.findChildViewById(rootView, id);
      if (butNext == null) {
        break missingId;
      }

      id = R.id.ll_base;
      LinearLayout llBase = ViewBindings.findChildViewById(rootView, id);
      if (llBase == null) {
        break missingId;
      }

      id = R.id.ll_enhance;
      LinearLayout llEnhance = ViewBindings.findChildViewById(rootView, id);
      if (llEnhance == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      // Declared as Button though the name begins with tv, so findChildViewById's generic result
      // is cast to Button, and a view of another type under this ID throws ClassCastException.
      id = R.id.tv2x;
      Button tv2x = ViewBindings.findChildViewById(rootView, id);
      if (tv2x == null) {
        break missingId;
      }

      id = R.id.tv3x;
      Button tv3x = ViewBindings.findChildViewById(rootView, id);
      if (tv3x == null) {
        break missingId;
      }

      id = R.id.tv4x;
      Button tv4x = ViewBindings.findChildViewById(rootView, id);
      if (tv4x == null) {
        break missingId;
      }

      id = R.id.tv_base;
      TextView tvBase = ViewBindings.findChildViewById(rootView, id);
      if (tvBase == null) {
        break missingId;
      }

      id = R.id.tv_enhance;
      TextView tvEnhance = ViewBindings.findChildViewById(rootView, id);
      if (tvEnhance == null) {
        break missingId;
      }

      id = R.id.v_base;
      View vBase = ViewBindings.findChildViewById(rootView, id);
      if (vBase == null) {
        break missingId;
      }

      id = R.id.v_enhance;
      View vEnhance = ViewBindings.findChildViewById(rootView, id);
      if (vEnhance == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the last check, so a wrong root type surfaces only after
      // all eleven children are found.
      return new MeijFragmentImgBigBinding((ConstraintLayout) rootView, butNext, llBase, llEnhance,
          llMode, tv2x, tv3x, tv4x, tvBase, tvEnhance, vBase, vEnhance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
