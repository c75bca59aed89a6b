/*
 * Binds the four views of the picture-detail screen to typed fields under a RelativeLayout root.
 * inflate builds the layout and passes its root to bind. bind looks up ivClose, iv_cover,
 * text_save and text_title in that order and throws at the first absent one, so a returned binding
 * has all four.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

/**
 * Holds the views of meij_activity_zhufu_detail: the picture's title, a close button, the picture
 * and the save button.
 */
public final class MeijActivityZhufuDetailBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivClose;

    public final ImageView ivCover;

    public final TextView textSave;

    public final TextView textTitle;

    private MeijActivityZhufuDetailBinding(RelativeLayout rootView, ImageView ivClose,
            ImageView ivCover, TextView textSave, TextView textTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCover = ivCover;
        this.textSave = textSave;
        this.textTitle = textTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MeijActivityZhufuDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityZhufuDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching and makes it return this root. When
        // parent is non-null it still lends its layout params, and the manual addView below does
        // the attaching.
        View root = inflater.inflate(R.layout.meij_activity_zhufu_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityZhufuDetailBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress, and a break leaves it on the missing view. With
        // iv_cover and text_title both absent, the message names iv_cover.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.text_save;
            TextView textSave = ViewBindings.findChildViewById(rootView, id);
            if (textSave == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            return new MeijActivityZhufuDetailBinding((RelativeLayout) rootView, ivClose, ivCover,
                    textSave, textTitle);
        }
        // getResourceName gives the package-qualified name of the id, which the message appends
        // after its fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
