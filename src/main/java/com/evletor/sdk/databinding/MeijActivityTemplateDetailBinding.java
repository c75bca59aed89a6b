/*
 * Binds the template-detail views, a VerticalViewPager and a close ImageView, to typed fields
 * under a FrameLayout root. inflate builds the layout and hands its root to bind, which finds both
 * views or throws, naming the first one absent.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;
import com.evletor.sdk.widget.VerticalViewPager;

/**
 * Views of meij_activity_template_detail: the vertical pager of templates and its close button.
 */
public final class MeijActivityTemplateDetailBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final VerticalViewPager viewPager;

    public final ImageView ivClose;

    private MeijActivityTemplateDetailBinding(FrameLayout rootView, VerticalViewPager viewPager, ImageView ivClose) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.ivClose = ivClose;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MeijActivityTemplateDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityTemplateDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the FrameLayout root is returned instead of parent. Attaching, if
        // asked for, is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.meij_activity_template_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityTemplateDetailBinding bind(View rootView) {
        // id is the view last looked up, named in the exception when it is missing.
        int id;
        missingId: {
            // viewPager is checked first, so if it and ivClose are both absent, the error names
            // viewPager.
            id = R.id.viewPager;
            VerticalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new MeijActivityTemplateDetailBinding((FrameLayout) rootView, viewPager, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
