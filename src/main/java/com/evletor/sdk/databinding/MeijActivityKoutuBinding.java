/*
 * Binds the cut-out screen's picture view and segmented switch to typed fields. inflate builds the
 * layout and passes its root to bind, which either finds both views or throws, naming the first
 * one absent.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dld.view.SegmentedControlView;
import com.evletor.sdk.R;

/**
 * Holds the views of meij_activity_koutu: the picture and the original/cut-out switch, both required.
 */
public final class MeijActivityKoutuBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivKoutu;

    public final SegmentedControlView scvTab;

    private MeijActivityKoutuBinding(LinearLayout rootView, ImageView ivKoutu, SegmentedControlView scvTab) {
        this.rootView = rootView;
        this.ivKoutu = ivKoutu;
        this.scvTab = scvTab;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityKoutuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityKoutuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the layout's root comes back rather than parent. A true
        // attachToParent adds the root afterwards and then requires a non-null parent.
        View root = inflater.inflate(R.layout.meij_activity_koutu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityKoutuBinding bind(View rootView) {
        int id;
        // iv_koutu is checked before scv_tab, so when both are missing the message names iv_koutu.
        // After a break, id holds the view that was found missing.
        missingId: {
            id = R.id.iv_koutu;
            ImageView ivKoutu = ViewBindings.findChildViewById(rootView, id);
            if (ivKoutu == null) {
                break missingId;
            }

            id = R.id.scv_tab;
            SegmentedControlView scvTab = ViewBindings.findChildViewById(rootView, id);
            if (scvTab == null) {
                break missingId;
            }

            return new MeijActivityKoutuBinding((LinearLayout) rootView, ivKoutu, scvTab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
