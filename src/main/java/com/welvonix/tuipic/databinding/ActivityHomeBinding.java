/*
 * Wraps activity_home's FrameLayout root and its iv_person view; both inflate calls end in bind,
 * which checks the view exists.
 */
package com.welvonix.tuipic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvonix.tuipic.R;

/**
 * Views of activity_home (HomeActivity): the photo being cut out.
 */
public final class ActivityHomeBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView ivPerson;

    private ActivityHomeBinding(FrameLayout rootView, ImageView ivPerson) {
        this.rootView = rootView;
        this.ivPerson = ivPerson;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand, so the returned root is the layout's own;
        // parent is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHomeBinding bind(View rootView) {
        // id is the view last looked up, named in the exception when it is missing.
        int id;
        // Breaking out of this block on a failed lookup lands on the throw below; success returns
        // from inside, so the throw is reached only on failure.
        missingId: {
            id = R.id.iv_person;
            ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
            if (ivPerson == null) {
                break missingId;
            }

            // Casts the root, so activity_home's root must be a FrameLayout.
            return new ActivityHomeBinding((FrameLayout) rootView, ivPerson);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
