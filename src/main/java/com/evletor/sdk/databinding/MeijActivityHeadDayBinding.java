/*
 * Gives typed access to the ten required views of meij_activity_head_day. They include plain
 * layouts, a HeadDayFrameLayout, a RecyclerView, a SegmentedControlView, a TabLayout and a
 * ViewPager. Either inflate overload creates the tree, then bind walks the ids in order. bind
 * stops at the first id absent with a NullPointerException naming it, and otherwise builds an
 * instance whose fields are all non-null and fixed.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dld.view.SegmentedControlView;
import com.evletor.sdk.R;
import com.evletor.sdk.widget.HeadDayFrameLayout;
import com.evletor.sdk.widget.tab.TabLayout;

/**
 * Holds the views of meij_activity_head_day: the photo with its stickers (fl_content) and the
 * sticker frame (rl_cover) in fl_head, the two-part switch, the festival tabs with their pager, and
 * the cut-out switch with the colour strip.
 */
public final class MeijActivityHeadDayBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final HeadDayFrameLayout flContent;

    public final FrameLayout flHead;

    public final FrameLayout flKoutu;

    public final ImageView ivKoutu;

    public final LinearLayout llHead;

    public final RelativeLayout rlCover;

    public final RecyclerView rvColor;

    public final SegmentedControlView scvTab;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    /**
     * Private so each instance comes from bind with all ten arguments already found.
     */
    private MeijActivityHeadDayBinding(LinearLayout rootView, HeadDayFrameLayout flContent,
            FrameLayout flHead, FrameLayout flKoutu, ImageView ivKoutu, LinearLayout llHead,
            RelativeLayout rlCover, RecyclerView rvColor, SegmentedControlView scvTab,
            TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.flHead = flHead;
        this.flKoutu = flKoutu;
        this.ivKoutu = ivKoutu;
        this.llHead = llHead;
        this.rlCover = rlCover;
        this.rvColor = rvColor;
        this.scvTab = scvTab;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach: the root gets no layout params from its XML attributes, and the
     * caller must add it somewhere itself.
     */
    public static MeijActivityHeadDayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityHeadDayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here even when attachToParent is true, since inflating with true returns
        // the parent, not the root that bind needs.
        View root = inflater.inflate(R.layout.meij_activity_head_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityHeadDayBinding bind(View rootView) {
        int id;
        missingId: {
            // findChildViewById searches every descendant of the root's children, so nested views
            // are found as well as direct children.
            id = R.id.fl_content;
            HeadDayFrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.fl_head;
            FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
            if (flHead == null) {
                break missingId;
            }

            id = R.id.fl_koutu;
            FrameLayout flKoutu = ViewBindings.findChildViewById(rootView, id);
            if (flKoutu == null) {
                break missingId;
            }

            id = R.id.iv_koutu;
            ImageView ivKoutu = ViewBindings.findChildViewById(rootView, id);
            if (ivKoutu == null) {
                break missingId;
            }

            // The ids mix styles, with llHead and viewPager beside snake_case ones. Each must
            // match the XML exactly, or bind reports it missing.
            id = R.id.llHead;
            LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
            if (llHead == null) {
                break missingId;
            }

            id = R.id.rl_cover;
            RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
            if (rlCover == null) {
                break missingId;
            }

            id = R.id.rv_color;
            RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
            if (rvColor == null) {
                break missingId;
            }

            id = R.id.scv_tab;
            SegmentedControlView scvTab = ViewBindings.findChildViewById(rootView, id);
            if (scvTab == null) {
                break missingId;
            }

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

            // Casting assumes a LinearLayout root; any other root type throws ClassCastException.
            return new MeijActivityHeadDayBinding((LinearLayout) rootView, flContent, flHead,
                    flKoutu, ivKoutu, llHead, rlCover, rvColor, scvTab, tabLayout, viewPager);
        }
        // For example, a layout without tab_layout passes the first eight lookups and the message
        // names tab_layout; viewPager is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
