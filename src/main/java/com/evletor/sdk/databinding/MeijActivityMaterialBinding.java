/*
 * Gives typed access to the views of the meij_activity_material layout. The inflate overloads
 * build the tree, and bind resolves ivBack, ll, tabLayout, tvTitle and viewPager in that order.
 * Both ivBack and ll must be ImageViews. The first id that cannot be found ends the search and is
 * reported in a NullPointerException, so no partly filled binding is ever returned. All fields are
 * final and set once by the private constructor.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evletor.sdk.R;
import com.evletor.sdk.widget.tab.TabLayout;

public final class MeijActivityMaterialBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivBack;

    public final ImageView ll;

    public final TabLayout tabLayout;

    public final TextView tvTitle;

    public final ViewPager viewPager;

    private MeijActivityMaterialBinding(LinearLayout rootView, ImageView ivBack, ImageView ll,
            TabLayout tabLayout, TextView tvTitle, ViewPager viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ll = ll;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityMaterialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityMaterialBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and then calling addView lets bind run on the same
        // root in both cases. A null parent is only allowed when attachToParent is false.
        View root = inflater.inflate(R.layout.meij_activity_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityMaterialBinding bind(View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        // Lookups run in field order, so when several views are absent only the first one,
        // starting from ivBack, shows up in the exception.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll;
            ImageView ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // rootView is cast without a check, so a non-LinearLayout root fails here with
            // ClassCastException rather than with the missing-view message.
            return new MeijActivityMaterialBinding((LinearLayout) rootView, ivBack, ll, tabLayout,
                    tvTitle, viewPager);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
