/*
 * Gives typed access to the seven required views of meij_activity_idphoto_make, among them the
 * rv_bgcolor RecyclerView, a SegmentedControlView and a TabLayout with its ViewPager. Every path
 * to an instance goes through bind, which searches the ids in a fixed order. bind throws a
 * NullPointerException naming the first one absent, and otherwise fills the final fields once.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dld.view.SegmentedControlView;
import com.evletor.sdk.R;
import com.evletor.sdk.widget.tab.TabLayout;

/**
 * Holds the views of meij_activity_idphoto_make: the photo frame, the colour/size switch, the colour
 * swatches and the size tabs with their pager.
 */
public final class MeijActivityIdphotoMakeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout flPerson;

    public final ImageView ivPerson;

    public final LinearLayout llSize;

    public final RecyclerView rvBgcolor;

    public final SegmentedControlView scvTab;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    /**
     * Private; only bind creates instances, after finding every view.
     */
    private MeijActivityIdphotoMakeBinding(LinearLayout rootView, FrameLayout flPerson, ImageView ivPerson, LinearLayout llSize, RecyclerView rvBgcolor, SegmentedControlView scvTab, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.flPerson = flPerson;
        this.ivPerson = ivPerson;
        this.llSize = llSize;
        this.rvBgcolor = rvBgcolor;
        this.scvTab = scvTab;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root is not attached and receives no layout params from its XML
     * attributes.
     */
    public static MeijActivityIdphotoMakeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityIdphotoMakeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached so the result is the layout root, not parent. A true
        // attachToParent then adds the root by hand and requires parent to be non-null.
        View root = inflater.inflate(R.layout.meij_activity_idphoto_make, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityIdphotoMakeBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so the throw below can name whichever view broke the
            // chain.
            id = R.id.fl_person;
            FrameLayout flPerson = ViewBindings.findChildViewById(rootView, id);
            if (flPerson == null) {
                break missingId;
            }

            id = R.id.iv_person;
            ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
            if (ivPerson == null) {
                break missingId;
            }

            id = R.id.ll_size;
            LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
            if (llSize == null) {
                break missingId;
            }

            id = R.id.rv_bgcolor;
            RecyclerView rvBgcolor = ViewBindings.findChildViewById(rootView, id);
            if (rvBgcolor == null) {
                break missingId;
            }

            id = R.id.scv_tab;
            SegmentedControlView scvTab = ViewBindings.findChildViewById(rootView, id);
            if (scvTab == null) {
                break missingId;
            }

            // tab_layout and viewPager are checked after the other five views. For example, a
            // layout lacking only viewPager passes six lookups and the message names viewPager.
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

            // The root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            return new MeijActivityIdphotoMakeBinding((LinearLayout) rootView, flPerson, ivPerson, llSize, rvBgcolor, scvTab, tabLayout, viewPager);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
