/*
 * Binds a tab strip and a ViewPager to typed fields under a LinearLayout root. inflate builds the
 * layout and passes its root to bind. bind finds tab_layout and then viewPager, and throws a
 * NullPointerException naming whichever is absent first.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evletor.sdk.R;
import com.evletor.sdk.widget.tab.TabLayout;

/**
 * Views of meij_activity_zip_replace_image, the category browsers MeijZipReplaceImageActivity and
 * MeijReplaceImageActivity: tabs over the pages.
 */
public final class MeijActivityZipReplaceImageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    private MeijActivityZipReplaceImageBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityZipReplaceImageBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static MeijActivityZipReplaceImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than parent because attachToRoot is false. addView below
        // attaches it on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.meij_activity_zip_replace_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityZipReplaceImageBinding bind(View rootView) {
        // id is the view last looked up, named in the exception when it is missing.
        int id;
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only with both views found. A root that is not a LinearLayout fails the cast
            // here.
            return new MeijActivityZipReplaceImageBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
