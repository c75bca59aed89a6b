/*
 * Binds the views of the ID-photo save screen to typed fields. Both inflate overloads build the
 * layout and pass its root to bind. bind looks up each view in a fixed order and throws on the
 * first one that is absent. The private constructor runs only after every lookup succeeds, so no
 * field of a binding is ever null.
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
 * Holds the views of meij_activity_idphoto_save: the finished photo, its size and colour texts and
 * the save button.
 */
public final class MeijActivityIdphotoSaveBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivIdphoto;

    public final TextView tvBgcolor;

    public final TextView tvMm;

    public final TextView tvName;

    public final TextView tvOk;

    public final TextView tvPx;

    private MeijActivityIdphotoSaveBinding(LinearLayout rootView, ImageView ivIdphoto, TextView tvBgcolor, TextView tvMm, TextView tvName, TextView tvOk, TextView tvPx) {
        this.rootView = rootView;
        this.ivIdphoto = ivIdphoto;
        this.tvBgcolor = tvBgcolor;
        this.tvMm = tvMm;
        this.tvName = tvName;
        this.tvOk = tvOk;
        this.tvPx = tvPx;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityIdphotoSaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityIdphotoSaveBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root itself rather than
        // parent, and attaching happens by hand below. A non-null parent still supplies layout
        // params. If attachToParent is true while parent is null, the call throws at addView.
        View root = inflater.inflate(R.layout.meij_activity_idphoto_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityIdphotoSaveBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so leaving the block early leaves id on the missing view.
        // If tv_mm and tv_ok were both absent, tv_mm is reported because it is checked first.
        missingId: {
            id = R.id.iv_idphoto;
            ImageView ivIdphoto = ViewBindings.findChildViewById(rootView, id);
            if (ivIdphoto == null) {
                break missingId;
            }

            id = R.id.tv_bgcolor;
            TextView tvBgcolor = ViewBindings.findChildViewById(rootView, id);
            if (tvBgcolor == null) {
                break missingId;
            }

            id = R.id.tv_mm;
            TextView tvMm = ViewBindings.findChildViewById(rootView, id);
            if (tvMm == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_px;
            TextView tvPx = ViewBindings.findChildViewById(rootView, id);
            if (tvPx == null) {
                break missingId;
            }

            // The LinearLayout cast comes last, so a root of another type fails with
            // ClassCastException only after all six views are found.
            return new MeijActivityIdphotoSaveBinding((LinearLayout) rootView, ivIdphoto, tvBgcolor, tvMm, tvName, tvOk, tvPx);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
