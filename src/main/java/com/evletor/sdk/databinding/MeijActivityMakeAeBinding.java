/*
 * Binds the views of the meij_activity_make_ae layout to typed public fields. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up back, tabLayout,
 * tvTitle and viewPager in that fixed order. It stores them with the root in an immutable
 * instance. If any id is missing, bind stops at that id and throws a NullPointerException naming
 * it, so a binding always holds all four views.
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

public final class MeijActivityMakeAeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView back;

    public final TabLayout tabLayout;

    public final TextView tvTitle;

    public final ViewPager viewPager;

    private MeijActivityMakeAeBinding(LinearLayout rootView, ImageView back, TabLayout tabLayout,
            TextView tvTitle, ViewPager viewPager) {
        this.rootView = rootView;
        this.back = back;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityMakeAeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityMakeAeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent but always false for attaching, so it can still build layout
        // params from the parent without adding the view. Attaching is done by hand on the next
        // lines, so a true flag with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.meij_activity_make_ae, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityMakeAeBinding bind(View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        // Each lookup breaks out of this labeled block on the first null, so later ids are never
        // checked once one is missing.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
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

            // The cast throws ClassCastException when bind is given a root that is not a
            // LinearLayout.
            return new MeijActivityMakeAeBinding((LinearLayout) rootView, back, tabLayout, tvTitle,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
