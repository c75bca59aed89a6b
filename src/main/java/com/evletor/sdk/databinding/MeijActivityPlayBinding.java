/*
 * Gives typed access to the twelve views of the meij_activity_play layout under a RelativeLayout
 * root. The inflate overloads inflate the layout and hand the root to bind. bind walks the ids in
 * a fixed order, from btnDownload through circle, close, download, image, llUser, progressBar,
 * title, tvCommit, tvDesc and tvTitle to video. Each view must have the exact class declared for
 * its field. If one is missing, bind stops there and throws a NullPointerException carrying its
 * resource name. Otherwise all twelve views go into final fields through the private constructor.
 */
package com.evletor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletor.sdk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MeijActivityPlayBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * btnDownload and download are both LinearLayouts with separate ids, so code must pick the
     * right one.
     */
    public final LinearLayout btnDownload;

    /**
     * circle is a CircleImageView from the hdodenhof library, not a platform ImageView.
     */
    public final CircleImageView circle;

    public final ImageView close;

    public final LinearLayout download;

    public final ImageView image;

    public final LinearLayout llUser;

    public final ProgressBar progressBar;

    /**
     * title is a RelativeLayout container, while the title text lives in tvTitle.
     */
    public final RelativeLayout title;

    public final TextView tvCommit;

    public final TextView tvDesc;

    public final TextView tvTitle;

    public final VideoView video;

    private MeijActivityPlayBinding(RelativeLayout rootView, LinearLayout btnDownload,
            CircleImageView circle, ImageView close, LinearLayout download, ImageView image,
            LinearLayout llUser, ProgressBar progressBar, RelativeLayout title, TextView tvCommit,
            TextView tvDesc, TextView tvTitle, VideoView video) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.circle = circle;
        this.close = close;
        this.download = download;
        this.image = image;
        this.llUser = llUser;
        this.progressBar = progressBar;
        this.title = title;
        this.tvCommit = tvCommit;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.video = video;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MeijActivityPlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeijActivityPlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params during inflation. It is attached below only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.meij_activity_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeijActivityPlayBinding bind(View rootView) {
        // id holds the view id last looked up; it is reported if that view is missing.
        int id;
        // The twelve lookups share one id variable. Each break leaves it naming the view that
        // failed, and later views are never searched.
        missingId: {
            id = R.id.btnDownload;
            LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.circle;
            CircleImageView circle = ViewBindings.findChildViewById(rootView, id);
            if (circle == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.download;
            LinearLayout download = ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.llUser;
            LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
            if (llUser == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // progressBar and video are only looked up here, and nothing in this binding shows,
            // hides or starts them.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.title;
            RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvCommit;
            TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
            if (tvCommit == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.video;
            VideoView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            // All twelve lookups have succeeded at this point. The unchecked cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new MeijActivityPlayBinding((RelativeLayout) rootView, btnDownload, circle,
                    close, download, image, llUser, progressBar, title, tvCommit, tvDesc, tvTitle,
                    video);
        }
        // The failing id is turned into its full resource name. For example, a missing video view
        // is reported only after the eleven earlier lookups have passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
