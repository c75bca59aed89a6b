/*
 * Gives typed access to the eight required views of meij_activity_crop_set. Callers reach it
 * through either inflate overload or through bind on a tree they already hold. bind checks the
 * views in the order of their ids below and returns only once all are found, so every public field
 * is non-null for the instance's lifetime.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dld.view.SegmentedControlView;
import com.evletor.sdk.R;

/**
 * Holds the views of meij_activity_crop_set: the picture, its size, the preset/custom tabs, the preset list, the custom width and height fields and the go-on button.
 */
public final class MeijActivityCropSetBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText etHeight;

    public final EditText etWidth;

    public final ImageView ivOriginal;

    public final LinearLayout llCoustomSize;

    public final RecyclerView rvSize;

    public final SegmentedControlView scvTab;

    public final TextView tvHandle;

    public final TextView tvImageInfo;

    /**
     * Private; instances come only from bind, after each argument has been looked up and checked.
     */
    private MeijActivityCropSetBinding(LinearLayout rootView, EditText etHeight, EditText etWidth, ImageView ivOriginal, LinearLayout llCoustomSize, RecyclerView rvSize, SegmentedControlView scvTab, TextView tvHandle, TextView tvImageInfo) {
        this.rootView = rootView;
        this.etHeight = etHeight;
        this.etWidth = etWidth;
        this.ivOriginal = ivOriginal;
        this.llCoustomSize = llCoustomSize;
        this.rvSize = rvSize;
        this.scvTab = scvTab;
        this.tvHandle = tvHandle;
        this.tvImageInfo = tvImageInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to passing no parent and false, so the root is neither attached nor given layout
     * params from its own XML attributes.
     */
    public static MeijActivityCropSetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityCropSetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always detached, because inflate with true would return parent rather than the layout
        // root. Attaching, when asked, is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.meij_activity_crop_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityCropSetBinding bind(View rootView) {
        int id;
        missingId: {
            // Each step assigns id before searching. If a later step fails, id already holds that
            // view's id for the message below.
            id = R.id.et_height;
            EditText etHeight = ViewBindings.findChildViewById(rootView, id);
            if (etHeight == null) {
                break missingId;
            }

            id = R.id.et_width;
            EditText etWidth = ViewBindings.findChildViewById(rootView, id);
            if (etWidth == null) {
                break missingId;
            }

            id = R.id.iv_original;
            ImageView ivOriginal = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginal == null) {
                break missingId;
            }

            // findChildViewById is generic, so if ll_coustom_size were not a LinearLayout this
            // assignment would fail with a ClassCastException rather than a missing-view error.
            id = R.id.ll_coustom_size;
            LinearLayout llCoustomSize = ViewBindings.findChildViewById(rootView, id);
            if (llCoustomSize == null) {
                break missingId;
            }

            id = R.id.rv_size;
            RecyclerView rvSize = ViewBindings.findChildViewById(rootView, id);
            if (rvSize == null) {
                break missingId;
            }

            id = R.id.scv_tab;
            SegmentedControlView scvTab = ViewBindings.findChildViewById(rootView, id);
            if (scvTab == null) {
                break missingId;
            }

            id = R.id.tv_handle;
            TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
            if (tvHandle == null) {
                break missingId;
            }

            id = R.id.tv_image_info;
            TextView tvImageInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvImageInfo == null) {
                break missingId;
            }

            return new MeijActivityCropSetBinding((LinearLayout) rootView, etHeight, etWidth, ivOriginal, llCoustomSize, rvSize, scvTab, tvHandle, tvImageInfo);
        }
        // For example, a layout without scv_tab passes the first five checks and breaks at the
        // sixth, and the message names scv_tab. tv_handle and tv_image_info are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
