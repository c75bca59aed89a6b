/*
 * Binds the back icon, save text and title text of a title bar to typed fields under a
 * RelativeLayout root. inflate builds the layout and hands it to bind, which finds the three views
 * in order or throws, naming the first one absent.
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
 * Holds the views of meij_ali_title, the title bar of the picture-processing screens: back, title
 * and save, all required.
 */
public final class MeijAliTitleBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivBack;

    public final TextView tvSave;

    public final TextView tvTitle;

    private MeijAliTitleBinding(RelativeLayout rootView, ImageView ivBack, TextView tvSave,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MeijAliTitleBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is returned unattached and without a container's layout params.
        return inflate(inflater, null, false);
    }

    public static MeijAliTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here, so the title bar's own root comes back. Attaching on
        // request happens below and fails if parent is null.
        View root = inflater.inflate(R.layout.meij_ali_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijAliTitleBinding bind(View rootView) {
        int id;
        // id is updated before each lookup. With iv_back present but tv_save and tv_title missing,
        // the break after tv_save reports tv_save.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new MeijAliTitleBinding((RelativeLayout) rootView, ivBack, tvSave, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
