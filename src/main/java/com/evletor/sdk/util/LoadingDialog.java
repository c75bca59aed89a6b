package com.evletor.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one "please wait" spinner of the SDK screens. Both calls may come from any thread; showing a
 * new one replaces the old, and cancelling with nothing shown does nothing.
 */
public class LoadingDialog {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Dialog dialog;

    /**
     * Shows the spinner over the activity (nothing when context is null, not an activity or
     * finishing). It cannot be cancelled by the user.
     */
    public static void showLoading(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> showLoading(context));
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        cancelLoading();
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(context));
        d.setCancelable(false);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.show();
        dialog = d;
    }

    public static void cancelLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(LoadingDialog::cancelLoading);
            return;
        }
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the activity's window is already gone
            }
            dialog = null;
        }
    }
}
