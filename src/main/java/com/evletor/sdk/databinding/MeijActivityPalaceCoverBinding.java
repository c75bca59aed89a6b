/*
 * Wraps the meij_activity_palace_cover layout, whose root is a RelativeLayout, in a binding with
 * typed fields. The inflate overloads create the tree and pass its root to bind. bind finds
 * fl_content, ll_bottom, tab_palace and viewpage_palace in that order and keeps each under a
 * camel-case field name. A missing view ends the search and raises a NullPointerException naming
 * its resource id, so every returned instance has all four views set.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evletor.sdk.R;
import com.evletor.sdk.widget.MFrameLayout;

public final class MeijActivityPalaceCoverBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final MFrameLayout flContent;

    public final LinearLayout llBottom;

    /**
     * This is the Material Components TabLayout, not the com.evletor.sdk.widget.tab.TabLayout used
     * by other bindings in this package. Code that casts between them will fail.
     */
    public final TabLayout tabPalace;

    public final ViewPager2 viewpagePalace;

    private MeijActivityPalaceCoverBinding(RelativeLayout rootView, MFrameLayout flContent,
            LinearLayout llBottom, TabLayout tabPalace, ViewPager2 viewpagePalace) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.llBottom = llBottom;
        this.tabPalace = tabPalace;
        this.viewpagePalace = viewpagePalace;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MeijActivityPalaceCoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityPalaceCoverBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params during inflation; it is added to parent
        // afterwards and only when attachToParent is true.
        View root = inflater.inflate(R.layout.meij_activity_palace_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityPalaceCoverBinding bind(View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        // Each step sets id before searching, so when the block is left early id still names the
        // view that was not found.
        missingId: {
            id = R.id.fl_content;
            MFrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.tab_palace;
            TabLayout tabPalace = ViewBindings.findChildViewById(rootView, id);
            if (tabPalace == null) {
                break missingId;
            }

            id = R.id.viewpage_palace;
            ViewPager2 viewpagePalace = ViewBindings.findChildViewById(rootView, id);
            if (viewpagePalace == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
            return new MeijActivityPalaceCoverBinding((RelativeLayout) rootView, flContent,
                    llBottom, tabPalace, viewpagePalace);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
