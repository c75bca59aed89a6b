/*
 * Gives typed access to the single ZoomImageView, fl_content, of meij_activity_crop under its
 * FrameLayout root. The inflate overloads and bind follow the same flow as the package's other
 * bindings, with one lookup.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;
import com.evletor.sdk.widget.ZoomImageView;

/**
 * Holds the views of meij_activity_crop: the crop stage.
 */
public final class MeijActivityCropBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ZoomImageView flContent;

    private MeijActivityCropBinding(FrameLayout rootView, ZoomImageView flContent) {
        this.rootView = rootView;
        this.flContent = flContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root is neither attached nor given layout params from its XML
     * attributes.
     */
    public static MeijActivityCropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meij_activity_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityCropBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fl_content;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, so fl_content must not be the root's own id.
            ZoomImageView flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            // Casts the root to FrameLayout; a layout with another root type fails here with
            // ClassCastException.
            return new MeijActivityCropBinding((FrameLayout) rootView, flContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
