/*
 * Gives typed access to the two RecyclerViews of meij_activity_batch_segment. Inflation always
 * runs through bind, so a layout lacking either list fails at creation with the missing id's name
 * instead of leaving a null field.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.evletor.sdk.R;

/**
 * Holds the views of meij_activity_batch_segment: the background colours and the pictures (their layout managers come from the XML).
 */
public final class MeijActivityBatchSegmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView rvColor;

    public final RecyclerView rvList;

    private MeijActivityBatchSegmentBinding(LinearLayout rootView, RecyclerView rvColor, RecyclerView rvList) {
        this.rootView = rootView;
        this.rvColor = rvColor;
        this.rvList = rvList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into layout params; the
     * container the root is later added to decides them.
     */
    public static MeijActivityBatchSegmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityBatchSegmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.meij_activity_batch_segment, parent, false);
        // A true attachToParent needs a non-null parent, otherwise addView throws. The
        // one-argument overload avoids this by passing null with false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityBatchSegmentBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in this order, so if both lists are missing the message names rv_color.
            id = R.id.rv_color;
            RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
            if (rvColor == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            return new MeijActivityBatchSegmentBinding((LinearLayout) rootView, rvColor, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
