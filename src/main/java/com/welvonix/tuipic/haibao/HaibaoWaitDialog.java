/*
 * Shows a non-cancelable spinner while a task runs on a background thread, then dismisses itself
 * on the UI thread when the task returns.
 */
package com.welvonix.tuipic.haibao;

import android.app.Activity;
import android.graphics.Color;
import android.support.tool.Thread;
import android.support.ui.CustomDialog;
import android.support.ui.LoadingView;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;

public class HaibaoWaitDialog extends CustomDialog {

    public RelativeLayout layout;
    public LoadingView loadingView;

    public HaibaoWaitDialog(Activity activity, Runnable runnable) {
        super(activity);
        contentView(layout = new RelativeLayout(context).padding(dp(20)).back(new Style(0x88000000).radius(dp(10))));
        layout.add(loadingView = new LoadingView(context), new Pos(dp(70), dp(50)).toCenter());
        loadingView.iconColor(Color.WHITE).textColor(Color.WHITE);
        loadingView.start();
        cancelable(false);
        // The task starts as soon as the dialog is constructed, not when it is shown.
        new Thread(() -> {
            runnable.run();
            // dismiss is posted to the UI thread because it changes views.
            Thread.runUI(context, () -> dismiss());
        }).start();
    }
}
