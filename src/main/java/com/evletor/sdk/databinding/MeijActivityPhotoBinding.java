/*
 * Exposes the views of the meij_activity_photo layout as typed final fields under a LinearLayout
 * root. The inflate overloads inflate the layout and pass the root to bind. bind resolves ivClose
 * and then three Lottie animation views, lottie_rxxf, lottie_zpqw and lottie_zpss, in that order.
 * The first view it cannot find ends the lookups, and its resource name goes into a
 * NullPointerException. A returned binding therefore has no null fields.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evletor.sdk.R;

public final class MeijActivityPhotoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivClose;

    /**
     * The three LottieAnimationView fields only hold references, and nothing here loads or starts
     * an animation.
     */
    public final LottieAnimationView lottieRxxf;

    public final LottieAnimationView lottieZpqw;

    public final LottieAnimationView lottieZpss;

    private MeijActivityPhotoBinding(LinearLayout rootView, ImageView ivClose,
            LottieAnimationView lottieRxxf, LottieAnimationView lottieZpqw,
            LottieAnimationView lottieZpss) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.lottieRxxf = lottieRxxf;
        this.lottieZpqw = lottieZpqw;
        this.lottieZpss = lottieZpss;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeijActivityPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params without being attached by the inflater. Attachment
        // happens below and only when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.meij_activity_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityPhotoBinding bind(View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        // Leaving this labeled block early skips the constructor and falls through to the error
        // path with id still set.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.lottie_rxxf;
            LottieAnimationView lottieRxxf = ViewBindings.findChildViewById(rootView, id);
            if (lottieRxxf == null) {
                break missingId;
            }

            id = R.id.lottie_zpqw;
            LottieAnimationView lottieZpqw = ViewBindings.findChildViewById(rootView, id);
            if (lottieZpqw == null) {
                break missingId;
            }

            id = R.id.lottie_zpss;
            LottieAnimationView lottieZpss = ViewBindings.findChildViewById(rootView, id);
            if (lottieZpss == null) {
                break missingId;
            }

            // The root is cast to LinearLayout unchecked, so binding a different root type throws
            // ClassCastException here.
            return new MeijActivityPhotoBinding((LinearLayout) rootView, ivClose, lottieRxxf,
                    lottieZpqw, lottieZpss);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
