/*
 * Gives typed access to the views of an inflated meij_activity_ai_paint tree. Both inflate
 * overloads build the tree and hand its root to bind. bind looks each required view up once and
 * throws, naming the first one absent. Otherwise it returns an instance whose fields never change
 * afterwards.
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
 * Holds the views of meij_activity_ai_paint: back and the album button, both required.
 */
public final class MeijActivityAiPaintBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView ivAblum;

    public final ImageView ivBack;

    private MeijActivityAiPaintBinding(RelativeLayout rootView, TextView ivAblum, ImageView ivBack) {
        this.rootView = rootView;
        this.ivAblum = ivAblum;
        this.ivBack = ivBack;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MeijActivityAiPaintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityAiPaintBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached. With true, LayoutInflater would return the parent instead of
        // the layout root, so the add happens by hand below and bind gets the root.
        View root = inflater.inflate(R.layout.meij_activity_ai_paint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityAiPaintBinding bind(View rootView) {
        int id;
        missingId: {
            // id is assigned before each search so that after a break it still names the view that
            // was not found.
            id = R.id.iv_ablum;
            TextView ivAblum = ViewBindings.findChildViewById(rootView, id);
            if (ivAblum == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            return new MeijActivityAiPaintBinding((RelativeLayout) rootView, ivAblum, ivBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
