/*
 * Gives typed access to the TabLayout and ViewPager of meij_activity_id_photo. bind is the only
 * path to an instance. It fails with the missing id's name when either view is absent, so a
 * returned instance always holds both.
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
 * Holds the views of meij_activity_id_photo: the type tabs and the pager of size lists under them.
 */
public final class MeijActivityIdPhotoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    private MeijActivityIdPhotoBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root stays detached and its XML layout attributes are
     * not turned into layout params.
     */
    public static MeijActivityIdPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityIdPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation keeps the returned view the layout root; with true, inflate would
        // return parent. Attaching is then done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.meij_activity_id_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityIdPhotoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Only searched after tab_layout was found, so when both are absent the message names
            // tab_layout.
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new MeijActivityIdPhotoBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
