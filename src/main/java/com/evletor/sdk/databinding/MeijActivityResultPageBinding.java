/*
 * Binds the four views of the result page to typed fields. The inflate overloads build the layout
 * and pass its root to bind. bind looks the views up in the order iv_result, tv_reset, tv_save,
 * tv_tip and stops at the first absent one with a NullPointerException that names it.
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
 * Holds the views of meij_activity_result_page: the picture, the tip of a format change, redo and save.
 */
public final class MeijActivityResultPageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivResult;

    public final TextView tvReset;

    public final TextView tvSave;

    public final TextView tvTip;

    private MeijActivityResultPageBinding(LinearLayout rootView, ImageView ivResult, TextView tvReset, TextView tvSave, TextView tvTip) {
        this.rootView = rootView;
        this.ivResult = ivResult;
        this.tvReset = tvReset;
        this.tvSave = tvSave;
        this.tvTip = tvTip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityResultPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityResultPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns this layout's root. When
        // attachToParent is true, the root is added to parent by hand, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.meij_activity_result_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityResultPageBinding bind(View rootView) {
        int id;
        // A break out of this labeled block skips the return, so control reaches the throw only
        // with id holding the view just found missing.
        missingId: {
            id = R.id.iv_result;
            ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
            if (ivResult == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // No null field can reach the constructor, because each view was checked above. The
            // root is cast to LinearLayout here.
            return new MeijActivityResultPageBinding((LinearLayout) rootView, ivResult, tvReset, tvSave, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
