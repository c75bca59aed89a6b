/*
 * Binds the item_face_img_ae layout, whose CardView root must contain an ImageView with id
 * ivItemImage and a TextView with id tvTitle. Either inflate overload creates the tree and passes
 * it to bind. bind looks up the image first and the title second, then either builds the binding
 * or throws a NullPointerException naming the first id that was absent.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

public final class ItemFaceImgAeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final TextView tvTitle;

  private ItemFaceImgAeBinding(@NonNull CardView rootView, @NonNull ImageView ivItemImage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivItemImage = ivItemImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceImgAeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceImgAeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Returns the layout's own CardView root unattached; if attachToRoot is true, that root is
    // added to parent afterwards, so parent must be non-null then.
    View root = inflater.inflate(R.layout.item_face_img_ae, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceImgAeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivItemImage;
      // The generic lookup casts to ImageView on assignment, so a view of a different type under
      // this id fails with ClassCastException rather than the missing-view path.
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other root type throws
      // ClassCastException.
      return new ItemFaceImgAeBinding((CardView) rootView, ivItemImage, tvTitle);
    }
    // When both children are absent, the message names ivItemImage, because the first failed check
    // ends the block before id is set to R.id.tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
