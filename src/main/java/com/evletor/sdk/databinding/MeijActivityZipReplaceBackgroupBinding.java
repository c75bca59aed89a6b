/*
 * Binds the ten views of the background-replacement screen to typed fields under a LinearLayout
 * root. The inflate overloads build the layout and hand its root to bind. bind looks the views up
 * in field order, from fl_content through viewPager, and throws a NullPointerException naming the
 * first one absent. The constructor runs only after every lookup succeeds, so none of the public
 * fields is null.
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
import com.evletor.sdk.widget.ReplaceBackgroupFrameLayout;
import com.evletor.sdk.widget.tab.TabLayout;

/**
 * Views of meij_activity_zip_replace_backgroup, the person screens MeijZipReplaceBackgroupActivity and
 * MeijReplaceBackgroupActivity: the picture with its selection frame (rlCover children by index: 1
 * delete, 2 add, 3 scale/rotate handle), and the bottom panel: no background, album, own
 * backgrounds (llImage) and the template tabs.
 */
public final class MeijActivityZipReplaceBackgroupBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ReplaceBackgroupFrameLayout flContent;

    public final ImageView ivBg;

    public final RelativeLayout rlCover;

    public final TextView tvCover;

    public final LinearLayout llBottom;

    /**
     * Typed TextView, as is ivAblumAdd. A view of another type under iv_empty makes bind fail with
     * ClassCastException at its assignment.
     */
    public final TextView ivEmpty;

    public final TextView ivAblumAdd;

    public final LinearLayout llImage;

    public final TabLayout tabLayout;

    /**
     * This is the androidx ViewPager found under R.id.viewPager. The template-detail layout binds
     * the same id as a VerticalViewPager, so the type depends on which layout is inflated.
     */
    public final ViewPager viewPager;

    private MeijActivityZipReplaceBackgroupBinding(LinearLayout rootView, ReplaceBackgroupFrameLayout flContent, ImageView ivBg, RelativeLayout rlCover, TextView tvCover, LinearLayout llBottom, TextView ivEmpty, TextView ivAblumAdd, LinearLayout llImage, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.ivBg = ivBg;
        this.rlCover = rlCover;
        this.tvCover = tvCover;
        this.llBottom = llBottom;
        this.ivEmpty = ivEmpty;
        this.ivAblumAdd = ivAblumAdd;
        this.llImage = llImage;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityZipReplaceBackgroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityZipReplaceBackgroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns this layout's root rather than parent.
        // The root is then added by hand when attachToParent is true, which throws if parent is
        // null.
        View root = inflater.inflate(R.layout.meij_activity_zip_replace_backgroup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityZipReplaceBackgroupBinding bind(View rootView) {
        // id is the view last looked up, named in the exception when it is missing.
        int id;
        missingId: {
            // Order matters only for the error. If both ll_image and tab_layout are missing,
            // ll_image is checked first and is the one reported.
            id = R.id.fl_content;
            ReplaceBackgroupFrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            TextView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.iv_ablum_add;
            TextView ivAblumAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAblumAdd == null) {
                break missingId;
            }

            id = R.id.ll_image;
            LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
            if (llImage == null) {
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

            // All ten views were found by this point. The cast to LinearLayout is the last check
            // and throws ClassCastException for a root of another type.
            return new MeijActivityZipReplaceBackgroupBinding((LinearLayout) rootView, flContent, ivBg, rlCover, tvCover, llBottom, ivEmpty, ivAblumAdd, llImage, tabLayout, viewPager);
        }
        // Only reached by a break, with id on the missing view. getResourceName yields its
        // package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
