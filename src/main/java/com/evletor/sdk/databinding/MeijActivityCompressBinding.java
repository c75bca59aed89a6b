/*
 * Gives typed access to the five required views of meij_activity_compress, including the SeekBar
 * and its value label. The inflate overloads only create the tree. bind does all the checking: it
 * walks the ids in a fixed order and returns a complete instance, or throws on the first missing
 * view.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

/**
 * Holds the views of meij_activity_compress: the picture, its size, the compression slider with its value and the go-on button.
 */
public final class MeijActivityCompressBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivOriginal;

    public final SeekBar sbComp;

    public final TextView tvCompValue;

    public final TextView tvHandle;

    public final TextView tvImageInfo;

    private MeijActivityCompressBinding(LinearLayout rootView, ImageView ivOriginal, SeekBar sbComp, TextView tvCompValue, TextView tvHandle, TextView tvImageInfo) {
        this.rootView = rootView;
        this.ivOriginal = ivOriginal;
        this.sbComp = sbComp;
        this.tvCompValue = tvCompValue;
        this.tvHandle = tvHandle;
        this.tvImageInfo = tvImageInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityCompressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is inflated with attach false even when attachToParent is true, because inflate
     * with true would return the parent. The root is added by hand instead, and that path needs a
     * non-null parent.
     */
    public static MeijActivityCompressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meij_activity_compress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityCompressBinding bind(View rootView) {
        int id;
        // The labelled block stands in for nested ifs. A failed lookup breaks to the throw below
        // with id still holding that view's id, and only a pass that finds all five views reaches
        // the return.
        missingId: {
            id = R.id.iv_original;
            ImageView ivOriginal = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginal == null) {
                break missingId;
            }

            id = R.id.sb_comp;
            SeekBar sbComp = ViewBindings.findChildViewById(rootView, id);
            if (sbComp == null) {
                break missingId;
            }

            id = R.id.tv_comp_value;
            TextView tvCompValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCompValue == null) {
                break missingId;
            }

            id = R.id.tv_handle;
            TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
            if (tvHandle == null) {
                break missingId;
            }

            id = R.id.tv_image_info;
            TextView tvImageInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvImageInfo == null) {
                break missingId;
            }

            return new MeijActivityCompressBinding((LinearLayout) rootView, ivOriginal, sbComp, tvCompValue, tvHandle, tvImageInfo);
        }
        // Only reached after a break. For example, if sb_comp is absent, iv_original was found and
        // id holds sb_comp, so the message names sb_comp.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
