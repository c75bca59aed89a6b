/*
 * Binds the joined-picture screen's result image and select button to typed fields. inflate builds
 * the layout and hands its root to bind, which either finds both views or throws for the first one
 * absent.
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

import com.evletor.sdk.R;

/**
 * Holds the views of meij_activity_pintu: the joined picture and the button that picks the photos again.
 */
public final class MeijActivityPintuBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivResult;

    public final TextView tvSelect;

    private MeijActivityPintuBinding(LinearLayout rootView, ImageView ivResult, TextView tvSelect) {
        this.rootView = rootView;
        this.ivResult = ivResult;
        this.tvSelect = tvSelect;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityPintuBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the inflated root without a container's layout params, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    public static MeijActivityPintuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meij_activity_pintu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityPintuBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_result;
            ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
            if (ivResult == null) {
                break missingId;
            }

            id = R.id.tv_select;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            // Reached only when both lookups succeed. The root must be a LinearLayout, or this
            // cast throws ClassCastException.
            return new MeijActivityPintuBinding((LinearLayout) rootView, ivResult, tvSelect);
        }
        // Turns the missing id into its resource name, such as the iv_result entry, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
