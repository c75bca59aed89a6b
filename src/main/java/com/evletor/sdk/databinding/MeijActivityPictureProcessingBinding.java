/*
 * Binds the meij_activity_picture_processing layout, rooted in a FrameLayout, to typed fields. One
 * of those fields is a nested binding instead of a plain view. inflate builds the tree and calls
 * bind. bind first finds ali_title and wraps it with MeijAliTitleBinding.bind, then finds
 * before_after, express_container, ivOriginal, ivRenderings, ivShort and tvRemind in that order. A
 * missing id ends the sequence with a NullPointerException naming that resource. Success gives a
 * final, fully populated binding.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;
import com.mobiai.views.beforeafter.BeforeAfter;

public final class MeijActivityPictureProcessingBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * This holds the nested binding for the ali_title view, not the View itself; its child views
     * are reached through that binding.
     */
    public final MeijAliTitleBinding aliTitle;

    public final BeforeAfter beforeAfter;

    public final FrameLayout expressContainer;

    public final ImageView ivOriginal;

    public final ImageView ivRenderings;

    public final ImageView ivShort;

    public final TextView tvRemind;

    private MeijActivityPictureProcessingBinding(FrameLayout rootView, MeijAliTitleBinding aliTitle,
            BeforeAfter beforeAfter, FrameLayout expressContainer, ImageView ivOriginal,
            ImageView ivRenderings, ImageView ivShort, TextView tvRemind) {
        this.rootView = rootView;
        this.aliTitle = aliTitle;
        this.beforeAfter = beforeAfter;
        this.expressContainer = expressContainer;
        this.ivOriginal = ivOriginal;
        this.ivRenderings = ivRenderings;
        this.ivShort = ivShort;
        this.tvRemind = tvRemind;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MeijActivityPictureProcessingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityPictureProcessingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With false passed to the inflater and addView called below, the same root reaches bind
        // whether or not it is attached. A null parent works only when attachToParent is false.
        View root = inflater.inflate(R.layout.meij_activity_picture_processing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityPictureProcessingBinding bind(View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        missingId: {
            id = R.id.ali_title;
            // ali_title is fetched as a plain View because it is handed straight to another
            // binding class instead of being stored.
            View aliTitle = ViewBindings.findChildViewById(rootView, id);
            if (aliTitle == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so any exception it throws
            // surfaces before a missing before_after or later view is detected.
            MeijAliTitleBinding binding_aliTitle = MeijAliTitleBinding.bind(aliTitle);

            id = R.id.before_after;
            BeforeAfter beforeAfter = ViewBindings.findChildViewById(rootView, id);
            if (beforeAfter == null) {
                break missingId;
            }

            id = R.id.express_container;
            // expressContainer is a bare FrameLayout, and this binding adds no children to it.
            FrameLayout expressContainer = ViewBindings.findChildViewById(rootView, id);
            if (expressContainer == null) {
                break missingId;
            }

            id = R.id.ivOriginal;
            ImageView ivOriginal = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginal == null) {
                break missingId;
            }

            id = R.id.ivRenderings;
            ImageView ivRenderings = ViewBindings.findChildViewById(rootView, id);
            if (ivRenderings == null) {
                break missingId;
            }

            id = R.id.ivShort;
            ImageView ivShort = ViewBindings.findChildViewById(rootView, id);
            if (ivShort == null) {
                break missingId;
            }

            id = R.id.tvRemind;
            TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
            if (tvRemind == null) {
                break missingId;
            }

            // binding_aliTitle, not the raw ali_title view, is passed to the constructor. The root
            // is cast unchecked to FrameLayout.
            return new MeijActivityPictureProcessingBinding((FrameLayout) rootView, binding_aliTitle,
                    beforeAfter, expressContainer, ivOriginal, ivRenderings, ivShort, tvRemind);
        }
        // The name reported is for the id set just before the failing lookup. For example, if
        // ivOriginal is missing, the message names that id and the later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
