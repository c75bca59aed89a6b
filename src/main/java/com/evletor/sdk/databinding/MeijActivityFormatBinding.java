/*
 * Gives typed access to the four required views of meij_activity_format, among them the RadioGroup
 * holding the format options. Each inflate overload ends in bind, which finds the views in a fixed
 * order. bind returns an instance only when all four exist and throws otherwise.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

/**
 * Holds the views of meij_activity_format: the picture, its format and size, the format choice and the go-on button.
 */
public final class MeijActivityFormatBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivOriginal;

    public final RadioGroup rgFormat;

    public final TextView tvHandle;

    public final TextView tvImageInfo;

    private MeijActivityFormatBinding(LinearLayout rootView, ImageView ivOriginal, RadioGroup rgFormat, TextView tvHandle, TextView tvImageInfo) {
        this.rootView = rootView;
        this.ivOriginal = ivOriginal;
        this.rgFormat = rgFormat;
        this.tvHandle = tvHandle;
        this.tvImageInfo = tvImageInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is left unattached and without layout params from its XML.
     */
    public static MeijActivityFormatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityFormatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false regardless of attachToParent, because true would make inflate
        // return the parent. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.meij_activity_format, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityFormatBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_original;
            ImageView ivOriginal = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginal == null) {
                break missingId;
            }

            // rg_format is only checked once iv_original was found, so if both are missing the
            // message names iv_original.
            id = R.id.rg_format;
            RadioGroup rgFormat = ViewBindings.findChildViewById(rootView, id);
            if (rgFormat == null) {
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

            // The root must be a LinearLayout for this cast to succeed; another root type throws
            // ClassCastException here.
            return new MeijActivityFormatBinding((LinearLayout) rootView, ivOriginal, rgFormat, tvHandle, tvImageInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
