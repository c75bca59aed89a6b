package com.prilaria.library;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The document tools' permission notices: before a picker needs photos or all-files access that
 * is not granted yet, a dialog says why, and OK goes on (to the picker or the system's grant
 * screen); cancel stops there. Already granted goes on at once.
 */
public class DocumentConfig {
    private static DocumentConfig config;

    public static DocumentConfig get() {
        if (config == null) config = new DocumentConfig();
        return config;
    }

    public void onImagePermissionDialog(Activity activity, boolean granted, Runnable onGo) {
        onPermissionDialog(activity, granted, "选择图片需要访问您的相册，请在接下来的提示中允许。", onGo);
    }

    public void onFilePermissionDialog(Activity activity, boolean granted, Runnable onGo) {
        onPermissionDialog(activity, granted, "选择文档需要访问设备上的所有文件，请在接下来的设置页中允许。", onGo);
    }

    private void onPermissionDialog(Activity activity, boolean granted, String message, Runnable onGo) {
        if (granted) {
            onGo.run();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("权限说明").setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> onGo.run())
                .setNegativeButton("取消", null).show();
    }
}
