/*
 * Binds the six views of the template-make screen to typed fields under a LinearLayout root.
 * inflate builds the layout and hands its root to bind. bind finds fl_content, iv_bg, rl_cover,
 * tv_cover, tab_layout and viewPager in that order and throws a NullPointerException naming the
 * first one absent, so a binding exists only with all six set.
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
import androidx.viewpager.widget.ViewPager;

import com.evletor.sdk.R;
import com.evletor.sdk.widget.BackgroupFrameLayout;
import com.evletor.sdk.widget.tab.TabLayout;

/**
 * Views of meij_activity_zip_template_make, the make screens ZipTemplateMakeActivity and
 * MeijTemplateMakeActivity: the picture with its selection frame (rlCover children by index: 1
 * delete, 2 add, 3 scale/rotate handle) over the template tabs.
 */
public final class MeijActivityZipTemplateMakeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed BackgroupFrameLayout, so a view of another type under fl_content makes bind fail with
     * ClassCastException when it is assigned.
     */
    public final BackgroupFrameLayout flContent;

    public final ImageView ivBg;

    public final RelativeLayout rlCover;

    public final TextView tvCover;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    private MeijActivityZipTemplateMakeBinding(LinearLayout rootView, BackgroupFrameLayout flContent, ImageView ivBg, RelativeLayout rlCover, TextView tvCover, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.ivBg = ivBg;
        this.rlCover = rlCover;
        this.tvCover = tvCover;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityZipTemplateMakeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityZipTemplateMakeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this root instead of parent. When attachToParent
        // is true the root is added below, so parent must be non-null then.
        View root = inflater.inflate(R.layout.meij_activity_zip_template_make, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityZipTemplateMakeBinding bind(View rootView) {
        // id is the view last looked up, named in the exception when it is missing.
        int id;
        missingId: {
            // If rl_cover and tv_cover were both missing, the break after rl_cover leaves id on
            // rl_cover. The message then names it, and tv_cover is never looked up.
            id = R.id.fl_content;
            BackgroupFrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.rl_cover;
            RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
            if (rlCover == null) {
                break missingId;
            }

            id = R.id.tv_cover;
            TextView tvCover = ViewBindings.findChildViewById(rootView, id);
            if (tvCover == null) {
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

            return new MeijActivityZipTemplateMakeBinding((LinearLayout) rootView, flContent, ivBg, rlCover, tvCover, tabLayout, viewPager);
        }
        // Converts the missing id to its package-qualified resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
