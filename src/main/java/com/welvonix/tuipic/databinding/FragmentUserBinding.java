/*
 * Wraps the fragment_user layout so that callers reach its fourteen required child views through
 * typed final fields instead of repeated id lookups. Either inflate overload builds the view tree
 * and passes it to bind, which resolves every child and hands them all to the private constructor.
 * bind can also be called directly on a tree that was inflated elsewhere. The binding holds only
 * these references, so it stays usable for as long as the caller keeps that view tree.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot; bind casts it to NestedScrollView, so a
   * layout with any other root type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final RelativeLayout ivToVip;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RelativeLayout llHead;

  @NonNull
  public final RelativeLayout rlClear;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvLookVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVipTime;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null.
   */
  private FragmentUserBinding(@NonNull NestedScrollView rootView, @NonNull TextView feedback,
      @NonNull CircleImageView ivHead, @NonNull RelativeLayout ivToVip, @NonNull ImageView ivVip,
      @NonNull RelativeLayout llHead, @NonNull RelativeLayout rlClear,
      @NonNull RelativeLayout rlVersion, @NonNull TextView setting, @NonNull TextView tvCacheSize,
      @NonNull TextView tvContact, @NonNull TextView tvLookVip, @NonNull TextView tvName,
      @NonNull TextView tvVersion, @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.feedback = feedback;
    this.ivHead = ivHead;
    this.ivToVip = ivToVip;
    this.ivVip = ivVip;
    this.llHead = llHead;
    this.rlClear = rlClear;
    this.rlVersion = rlVersion;
    this.setting = setting;
    this.tvCacheSize = tvCacheSize;
    this.tvContact = tvContact;
    this.tvLookVip = tvLookVip;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
    this.tvVipTime = tvVipTime;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView and returns the same root on every
   * call.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout_ attributes
   * against; use the three-argument form when the target parent is known.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToRoot is true, parent must be non-null, because the root is added to it with
   * addView before binding.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind expects; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child under rootView in a fixed order and either returns a complete
   * binding or throws; it never returns a partly filled one.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.feedback;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another type under this id throws ClassCastException instead of breaking out.
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_to_vip;
      RelativeLayout ivToVip = ViewBindings.findChildViewById(rootView, id);
      if (ivToVip == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llHead;
      RelativeLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.rl_clear;
      RelativeLayout rlClear = ViewBindings.findChildViewById(rootView, id);
      if (rlClear == null) {
        break missingId;
      }

      id = R.id.rl_version;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvLookVip;
      TextView tvLookVip = ViewBindings.findChildViewById(rootView, id);
      if (tvLookVip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvVipTime;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new FragmentUserBinding((NestedScrollView) rootView, feedback, ivHead, ivToVip, ivVip,
          llHead, rlClear, rlVersion, setting, tvCacheSize, tvContact, tvLookVip, tvName, tvVersion,
          tvVipTime);
    }
    // Only the first missing view in lookup order is reported: if both feedback and tvName are
    // absent, id still holds R.id.feedback because the block was left at the first check.
    // getResourceName expands that id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
