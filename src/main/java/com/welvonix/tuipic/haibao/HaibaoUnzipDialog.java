/*
 * Fetches and unpacks a template's files. The dialog shows a spinner, OkHttpDown fetches the
 * archive into a per-id folder and writes its progress into the spinner text, and unZipFile
 * unpacks it next to the archive. The extracted source/file/config.json marks that an earlier run
 * finished, so show() either skips the download and just waits briefly or starts it. On both
 * success paths a dismiss listener is registered first and then dismiss() runs it, so the detail
 * screen opens only after the dialog has closed.
 */
package com.welvonix.tuipic.haibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Json;
import android.support.tool.OkHttpDown;
import android.support.tool.Thread;
import android.support.ui.CustomDialog;
import android.support.ui.LoadingView;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads a template zip once per id and extracts it into that id's "source" folder. It then
 * opens the detail screen and finishes the calling activity; a failed download or extraction only
 * closes the dialog.
 */
public class HaibaoUnzipDialog extends CustomDialog {
    public RelativeLayout layout;
    public LoadingView loadingView;
    /**
     * Template record: its id names the storage folder, file is the download URL, and the whole
     * object is forwarded to the detail screen as a string.
     */
    public Json json;

    public HaibaoUnzipDialog(Activity activity, Json json) {
        super(activity);
        this.json = json;
        contentView(layout = new RelativeLayout(context).padding(dp(20)).back(new Style(0x55000000).radius(dp(10))));
        layout.add(loadingView = new LoadingView(context), new Pos(dp(70), dp(50)).toCenter());
        loadingView.iconColor(Color.WHITE).textColor(Color.WHITE);
        loadingView.start();
        // Not cancelable, so the user cannot close it while the download or extraction is running.
        cancelable(false).shadow(0);
    }

    //解压zip压缩包文件
    public static void unZipFile(String zipFilePath, String unzipFilePath) throws IOException {
        // ZipFile with a Charset needs API 24; on older devices the method returns without
        // extracting anything, and the caller still treats this as success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Entry names inside the archive are decoded as GBK.
            try (ZipFile zipFile = new ZipFile(zipFilePath, Charset.forName("GBK"))) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                // Canonical path plus a trailing separator, so a sibling folder such as source2
                // does not pass the prefix test for source.
                String targetDir = new File(unzipFilePath).getCanonicalPath() + File.separator;
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    // For example, an entry named ../x resolves to the parent of the target folder
                    // and is skipped by the check below.
                    String entryPath = unzipFilePath + "/" + entryName;
                    // 跳过会解压到目标目录之外的条目
                    if (!new File(entryPath).getCanonicalPath().startsWith(targetDir)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        System.out.println("正在创建解压目录 - " + entryName);
                        File file = new File(entryPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    } else {
                        // entryPath always contains the slash added above, so lastIndexOf never
                        // returns -1; for an entry a/b.png the parent created is unzipFilePath/a.
                        System.out.println("正在创建解压文件 - " + entryName);
                        // 创建父文件夹
                        String parentPath = entryPath.substring(0, entryPath.lastIndexOf("/"));
                        File parentDir = new File(parentPath);
                        if (!parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                        // FileOutputStream overwrites any existing file; try-with-resources closes
                        // both streams even if copying fails, and the IOException reaches the
                        // caller.
                        try (BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(unzipFilePath + "/" + entryName));
                             BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry))) {
                            byte[] buffer = new byte[1024];
                            int readLen = 0;
                            // Copies in 1 KB chunks until read returns -1 at the end of the entry.
                            while ((readLen = is.read(buffer)) != -1) {
                                os.write(buffer, 0, readLen);
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void show() {
        final File zip = ext.externalFile(context, json.s("id"), "source.zip");
        File config = ext.externalFile(context, json.s("id"), "source/file/config.json");

        // The config file exists only after an earlier extraction, so its presence means the
        // download can be skipped.
        if (config.exists()) {
            onDismissFinish(new Call<CustomDialog>() {
                @Override
                public void run(CustomDialog customDialog) {
                    activity.startActivity(new Intent(context, HaibaoDetailActivity.class).putExtra("json", json.toString()));
                    activity.finish();
                }
            });
            // The 500 ms wait on a separate thread lets super.show() below display the dialog
            // before it is dismissed, which then triggers the listener.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.sleep(500);
                    dismiss();
                }
            }).start();
        } else {
            // Otherwise the archive is downloaded to source.zip in the id's folder and extracted
            // into source beside it.
            new OkHttpDown(json.s("file"), zip).onEnd(new Call<OkHttpDown>() {
                @Override
                public void run(OkHttpDown down) {
                    ext.error("下载完成");
                    try {
                        // Extraction runs inside the end callback before the dialog closes; the
                        // listener has to be registered before dismiss() so that it fires.
                        unZipFile(zip.toString(), ext.externalFile(context, json.s("id"), "source").toString());
                        //移除
                        onDismissFinish(new Call<CustomDialog>() {
                            @Override
                            public void run(CustomDialog dialog) {
                                activity.startActivity(new Intent(context, HaibaoDetailActivity.class).putExtra("json", json.toString()));
                                activity.finish();
                            }
                        }).dismiss();
                    } catch (IOException e) {
                        // On an extraction error the dialog closes without opening the detail
                        // screen, and the calling activity stays open.
                        ext.error("解压出错：" + e.getMessage());
                        dismiss();
                    }
                }
            }).onError(new Call<OkHttpDown>() {
                @Override
                public void run(OkHttpDown down) {
                    // A failed download likewise only closes the dialog.
                    dismiss();
                }
            }).onProgress(new Call<Integer>() {
                @Override
                public void run(Integer progress) {
                    // Progress callbacks are posted to the UI thread before the loading text is
                    // changed.
                    Thread.runUI(context, new Runnable() {
                        @Override
                        public void run() {
                            loadingView.text(progress + "%");
                        }
                    });
                }
            }).start();
        }
        // Runs for both branches; the work started above completes asynchronously and dismisses
        // the dialog later.
        super.show();
    }

}
