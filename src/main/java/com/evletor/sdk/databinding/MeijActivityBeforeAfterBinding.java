/*
 * Gives typed access to the four required views of meij_activity_before_after, one of them a
 * CustomBeforeAfter. Callers inflate through either overload or bind an existing tree. All three
 * paths end in bind, which either returns a fully filled instance or throws.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;
import com.mobiai.views.beforeafter.CustomBeforeAfter;

/**
 * Holds the views of meij_activity_before_after: the demo slider, the effect's name and text, and the pick button.
 */
public final class MeijActivityBeforeAfterBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CustomBeforeAfter beforeAfter;

    public final TextView tvAlbum;

    public final TextView tvDesc;

    public final TextView tvTitle;

    /**
     * Private so that every instance comes from bind, which has already found each view; none of
     * the four public fields can be null.
     */
    private MeijActivityBeforeAfterBinding(LinearLayout rootView, CustomBeforeAfter beforeAfter, TextView tvAlbum, TextView tvDesc, TextView tvTitle) {
        this.rootView = rootView;
        this.beforeAfter = beforeAfter;
        this.tvAlbum = tvAlbum;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityBeforeAfterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityBeforeAfterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.meij_activity_before_after, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityBeforeAfterBinding bind(View rootView) {
        int id;
        missingId: {
            // Checks run in the order before_after, tv_album, tv_desc, tv_title. The first view
            // not found ends the block, so the ones after it are not searched.
            id = R.id.before_after;
            CustomBeforeAfter beforeAfter = ViewBindings.findChildViewById(rootView, id);
            if (beforeAfter == null) {
                break missingId;
            }

            id = R.id.tv_album;
            TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbum == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Any other root type fails here
            // with ClassCastException, not with the NullPointerException below.
            return new MeijActivityBeforeAfterBinding((LinearLayout) rootView, beforeAfter, tvAlbum, tvDesc, tvTitle);
        }
        // getResourceName gives the package:type/entry form, so a missing tv_desc is reported as a
        // name ending in id/tv_desc rather than as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
