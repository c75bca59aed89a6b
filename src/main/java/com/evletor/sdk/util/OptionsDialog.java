package com.evletor.sdk.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A question with 确定 (and 取消) buttons, answered through a PopupDialogListener.
 */
public class OptionsDialog {
    private final AlertDialog dialog;

    private OptionsDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * showCancel adds the 取消 button; cancelable lets back or a tap outside close the dialog
     * without an answer.
     */
    public static OptionsDialog create(Context context, String title, String message, boolean showCancel,
                                       boolean cancelable, PopupDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", (d, which) -> listener.onDialogSure());
        if (showCancel) {
            builder.setNegativeButton("取消", (d, which) -> listener.onDialogCancel());
        }
        return new OptionsDialog(builder.create());
    }

    public void show() {
        dialog.show();
    }
}
