/*
 * Maps the meij_activity_palace_save layout onto typed fields under a RelativeLayout root. inflate
 * builds the views and delegates to bind. bind looks up ivClose, ll_bottom, llCover, rl_title and
 * text_save one after another. The layout mixes camel-case and snake-case ids, but every field is
 * camel case. A lookup that returns null stops the sequence and is reported by resource name in a
 * NullPointerException. Otherwise all five views and the root are stored once in final fields.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

public final class MeijActivityPalaceSaveBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivClose;

    public final LinearLayout llBottom;

    public final LinearLayout llCover;

    /**
     * rlTitle is a RelativeLayout container, not a text view, despite its name.
     */
    public final RelativeLayout rlTitle;

    public final TextView textSave;

    private MeijActivityPalaceSaveBinding(RelativeLayout rootView, ImageView ivClose,
            LinearLayout llBottom, LinearLayout llCover, RelativeLayout rlTitle,
            TextView textSave) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llBottom = llBottom;
        this.llCover = llCover;
        this.rlTitle = rlTitle;
        this.textSave = textSave;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MeijActivityPalaceSaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityPalaceSaveBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and calling addView afterwards means parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.meij_activity_palace_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityPalaceSaveBinding bind(View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        // Lookups are sequential. If both ivClose and text_save are missing, only the ivClose id
        // is reported.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.llCover;
            LinearLayout llCover = ViewBindings.findChildViewById(rootView, id);
            if (llCover == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.text_save;
            TextView textSave = ViewBindings.findChildViewById(rootView, id);
            if (textSave == null) {
                break missingId;
            }

            // Only reached after all five lookups succeed; the unchecked cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new MeijActivityPalaceSaveBinding((RelativeLayout) rootView, ivClose, llBottom,
                    llCover, rlTitle, textSave);
        }
        // The int id is converted to its resource name for the exception message. It is the id of
        // the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
