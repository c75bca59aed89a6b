/*
 * Binds the header's back arrow, title and right button, and the FrameLayout that holds a screen's
 * own content, to typed fields under a LinearLayout root. inflate builds the layout and passes its
 * root to bind, which finds all four views or throws, naming the first one absent.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

/**
 * Holds the views of meij_common_head, the shared header of MeijBaseHeadActivity: back arrow,
 * title, right text button, and the frame the screen's own view goes into.
 */
public final class MeijCommonHeadBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Container for a screen's own view. bind only finds it, so filling it is left to the caller.
     */
    public final FrameLayout flContent;

    public final ImageView ivLeft;

    public final TextView tvRight;

    public final TextView tvTitle;

    private MeijCommonHeadBinding(LinearLayout rootView, FrameLayout flContent, ImageView ivLeft,
            TextView tvRight, TextView tvTitle) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.ivLeft = ivLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijCommonHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijCommonHeadBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so that the header's root is returned. The root is
        // added to parent below when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.meij_common_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijCommonHeadBinding bind(View rootView) {
        int id;
        // fl_content is checked first, so a layout missing both it and iv_left reports fl_content
        // in the exception.
        missingId: {
            id = R.id.fl_content;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.iv_left;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Every view was found by this point. The root must be a LinearLayout, or this cast
            // throws ClassCastException.
            return new MeijCommonHeadBinding((LinearLayout) rootView, flContent, ivLeft, tvRight,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
