/*
 * Lets the user pick a source document or photos for a conversion chosen by the "from" and "to"
 * intent extras, then runs it and hands the result to DocumentFinishActivity. The picker in
 * FromLayout and the click handler in ConvertButton test the same format pairs, so a pick stores
 * its input in the field that the matching convert route later reads: fromFile for single files,
 * images for multi-photo picks. Image to Word or Excel uploads the photos to Qiniu and converts
 * them by URL. PDF to Word, Excel or Image sends the local PDF to AliyunConfig. Every other pair
 * uploads the file through OssConvert and polls the conversion task. A route shows an error and
 * stops when its field is still empty.
 */
package com.prilaria.library;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.attach.HttpBack;
import android.support.attach.OnActivityResultListener;
import android.support.custom.TitleActivity;
import android.support.custom.ext;
import android.support.dev.activity.ImageSelectActivity;
import android.support.tool.ArrayList;
import android.support.tool.Bytes;
import android.support.tool.Color;
import android.support.tool.Image;
import android.support.tool.Json;
import android.support.tool.ShareAlbum;
import android.support.tool.Str;
import android.support.tool.Sys;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.support.widget.TaskButton;
import android.view.View;

import com.qiniu.library.Qiniu;

import java.io.File;

public class DocumentConvertActivity extends TitleActivity {
    public LinearLayout layout;
    /**
     * Format keys such as "PDF", "Image" or "Word". Both the picker and the convert routes branch
     * on exact string equality with these.
     */
    public String from;
    public String to;
    /**
     * The input for single-file routes. It is set by the picker callbacks and read by
     * ConvertButton.
     */
    public File fromFile;
    /**
     * The photo files for the multi-image route. Each new pick replaces the whole list.
     */
    public ArrayList<File> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntentString("from");
        to = getIntentString("to");
        // The title joins the display names of both formats. It is passed on to the finish screen
        // as "title".
        intentTitle = AliyunConfig.getName(from) + "转" + AliyunConfig.getName(to);
        fullScreen().setExitButton().setTitle(intentTitle);
        setContentView(layout = new LinearLayout(context).vertical().back(Color.WHITE));
        layout.add(new ConvertLayout(context), new Poi().toHCenter().top(dp(80)));
        layout.add(new ConvertButton(context), new Poi(dp(250), dp(44)).toHCenter().top(dp(50)));
    }

    private class ConvertLayout extends LinearLayout {

        public ConvertLayout(Context context) {
            super(context);
            add(new FromLayout(context), new Poi().toVCenter());
            add(new ImageView(context).res(R.mipmap.icon_convert).padding(dp(25)), new Poi(dp(70), dp(70)).top(dp(25)));
            add(new ToLayout(context), new Poi().toVCenter());
        }

        private class FromLayout extends LinearLayout {
            public TextView info;

            public FromLayout(Context context) {
                super(context);
                vertical();
                // The icon asset name comes from the lowercased source key; for example "PDF"
                // gives icon_from_pdf.png.
                add(new ImageView(context).res("icon_from_" + from.toLowerCase() + ".png").padding(dp(30))
                        .back(new StyleRipple(Color.PRESS, new Style(0xFFF7F9FF).radius(dp(15)).stroke(dp(3), 0xFF3B85FF, dp(10), dp(5)), null)).onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A single photo is re-encoded as a JPEG at quality 80 into a temp file
                        // and stored in fromFile. ConvertButton has no Image-to-PDF branch of its
                        // own, so this file goes through the OssConvert route with target
                        // extension "pdf".
                        if (from.equals("Image") && to.equals("PDF")) {
                            DocumentConfig.get().onImagePermissionDialog(DocumentConvertActivity.this, true, new Runnable() {
                                @Override
                                public void run() {
                                    ImageSelectActivity.selectFile(DocumentConvertActivity.this, new Call<ShareAlbum.Photo>() {
                                        @Override
                                        public void run(ShareAlbum.Photo photo) {
                                            fromFile = ext.tempFile(context, photo.name, "jpg");
                                            new Image(new File(photo.path)).saveJPEG(fromFile, 80, true);
                                            info.txt(photo.name);
                                        }
                                    });
                                }
                            });
                        } else if (from.equals("Image") && (to.equals("PDF") || to.equals("Excel") || to.equals("Word"))) {
                            // Up to 5 photos can be picked. Only their paths are kept, without
                            // re-encoding, and the Qiniu route uploads them as they are.
                            DocumentConfig.get().onImagePermissionDialog(DocumentConvertActivity.this, true, new Runnable() {
                                @Override
                                public void run() {
                                    ImageSelectActivity.selectFiles(DocumentConvertActivity.this, 5, new Call<ArrayList<ShareAlbum.Photo>>() {
                                        @Override
                                        public void run(ArrayList<ShareAlbum.Photo> photos) {
                                            info.txt(photos.size() + "张图片");
                                            images = new ArrayList<>();
                                            for (ShareAlbum.Photo photo : photos) images.add(new File(photo.path));
                                        }
                                    });
                                }
                            });
                        } else if (from.equals("PDF") && (to.equals("Word") || to.equals("Excel") || to.equals("Image"))) {
                            // The size cap of 104857600 bytes is 100 × 1024 × 1024, so 100 MiB.
                            // Only the "pdf" extension is offered here.
                            selectFileEx(true, 104857600L, new String[]{"pdf"}, new Call<File>() {
                                @Override
                                public void run(File file) {
                                    info.txt(file.getName());
                                    fromFile = file;
                                }
                            });
                        } else {
                            // Other sources take their allowed extensions from getFileFromExt; for
                            // example "PPT" allows twelve extensions.
                            selectFileEx(true, 104857600L, getFileFromExt(from), new Call<File>() {
                                @Override
                                public void run(File file) {
                                    info.txt(file.getName());
                                    fromFile = file;
                                }
                            });
                        }
                    }
                }), new Poi(dp(120), dp(120)));
                // The label starts as a prompt, and each picker callback above overwrites it with
                // the chosen file name or the photo count.
                add(info = new TextView(context).txt("选择文件").color(0xFF3B85FF).singleLine(true).maxWidth(dp(120)), new Poi().toHCenter().top(dp(10)));
            }
        }

        private class ToLayout extends LinearLayout {

            public ToLayout(Context context) {
                super(context);
                vertical();
                add(new ImageView(context).res("icon_to_" + to.toLowerCase() + ".png").padding(dp(30)).back(new Style(0xFFF8F9FA).radius(dp(15))), new Poi(dp(120), dp(120)));
                add(new TextView(context).txt(AliyunConfig.getName(to).toUpperCase() + "文件").color(Color.FONT), new Poi().toHCenter().top(dp(10)));
            }
        }
    }

    /**
     * Maps a source format to the extensions its picker accepts. Any key not listed, "PDF"
     * included, falls back to {"pdf"}.
     */
    private String[] getFileFromExt(String format) {
        switch (format) {
            case "Word":
                return new String[]{"doc", "docx", "wps", "wpss", "docm", "dotm", "dot", "dotx"};
            case "Excel":
                return new String[]{"xls", "xlt", "et", "ett", "xlsx", "xltx", "csv", "xlsb", "xlsm", "xltm", "ets"};
            case "PPT":
                return new String[]{"pptx", "ppt", "pot", "potx", "pps", "ppsx", "dps", "dpt", "pptm", "potm", "ppsm", "dpss"};
            case "Image":
                return new String[]{"jpg"};
            case "HTML":
                return new String[]{"html"};
            default:
                return new String[]{"pdf"};
        }
    }

    /**
     * Gives the output extension for the OssConvert route. "Text" gives "txt" and "Image" gives
     * "png". Any other target, such as "PDF" or "Word", gives "pdf".
     */
    private String getFileToExt(String format) {
        switch (format) {
            case "Text":
                return "txt";
            case "Image":
                return "png";
            default:
                return "pdf";
        }
    }

    private class ConvertButton extends TaskButton {

        public ConvertButton(Context context) {
            super(context, "开始转换", "转换中...");
            back(new StyleRipple(Color.PRESS, new Style(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF2F54EB, 0xFF5C8DF7}).radius(dp(30)), null));
            color(Color.WHITE).onClick(new Call<TaskButton>() {
                @Override
                public void run(TaskButton taskButton) {
                    // The Qiniu route needs a non-empty images list. The response's "list" holds
                    // the uploaded keys, and each key is prefixed with Qiniu.documentHost to form
                    // a URL that AliyunConfig can fetch.
                    if (from.equals("Image") && (to.equals("Excel") || to.equals("Word"))) {
                        if (images != null && images.size() > 0) {
                            Qiniu.upload(Qiniu.documentBucket, images, new HttpBack() {
                                @Override
                                public void run(int userCode, String message, Json json) {
                                    // userCode is the upload's HTTP status; without 200 nothing was stored.
                                    if (userCode != 200) {
                                        show("转换失败:" + message);
                                        return;
                                    }
                                    ArrayList<String> imageFiles = new ArrayList<>();
                                    for (String file : json.getStringList("list")) imageFiles.add(Qiniu.documentHost + file);
                                    switch (to) {
                                        case "Word":
                                            // convertResultGet receives the task from the convert
                                            // call and reports back through onFinish, which opens
                                            // the finish screen or shows a failure.
                                            AliyunConfig.convertResultGet(AliyunConfig.convertImagesToWord(imageFiles), onFinish());
                                            break;
                                        case "Excel":
                                            AliyunConfig.convertResultGet(AliyunConfig.convertImagesToExcel(imageFiles), onFinish());
                                            break;
                                        case "PDF":
                                            AliyunConfig.convertResultGet(AliyunConfig.convertImagesToPdf(imageFiles), onFinish());
                                            break;
                                    }
                                }
                            });
                        } else {
                            show("请先选择文件！");
                        }
                    } else if (from.equals("PDF") && (to.equals("Word") || to.equals("Excel") || to.equals("Image"))) {
                        // The PDF route checks that the picked file still exists on disk before
                        // converting, since it may have been removed after selection.
                        if (fromFile != null && fromFile.exists()) {
                            switch (to) {
                                case "Word":
                                    AliyunConfig.convertResultGet(AliyunConfig.convertPdfToWord(fromFile), onFinish());
                                    break;
                                case "Excel":
                                    AliyunConfig.convertResultGet(AliyunConfig.convertPdfToExcel(fromFile), onFinish());
                                    break;
                                case "Image":
                                    AliyunConfig.convertResultGet(AliyunConfig.convertPdfToImage(fromFile), onFinish());
                                    break;
                            }
                        } else {
                            show("请先选择文件！");
                        }
                    } else {
                        if (fromFile != null && fromFile.exists()) {
                            // The upload gives an OSS key. The conversion is built from that key
                            // and the target extension, and convertOssTask delivers the task's
                            // final JSON.
                            OssConvert.upload(context, fromFile, new Call<String>() {
                                @Override
                                public void run(String ossKey) {
                                    ext.error("上传完成：" + ossKey);
                                    OssConvert.convertOssTask(OssConvert.convertOssFile(ossKey, getFileToExt(to)), new Call<Json>() {
                                        @Override
                                        public void run(Json json) {
                                            // Only the status "Succeeded" counts as success. A
                                            // null JSON or any other status goes to the failure
                                            // branch.
                                            if (json != null && json.s("status").equals("Succeeded")) {
                                                ext.error("转换完成：" + json);
                                                // userData carries the stored result's key. Its
                                                // extension becomes the "type" extra, and the key
                                                // joined to a fixed host becomes the download "url".
                                                String target = json.s("userData");
                                                startActivity(new Intent(context, DocumentFinishActivity.class).putExtra("to", to)
                                                        .putExtra("type", Str.getFileExtName(target)).putExtra("url", "https://files.example/" + target)
                                                        .putExtra("title", intentTitle));
                                                finish();
                                            } else {
                                                // When the JSON is null, the message text shows as
                                                // "null".
                                                String message = json == null ? null : json.s("message");
                                                ext.log("转换失败:" + message);
                                                show("转换失败:" + message);
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            show("请先选择文件！");
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the shared completion callback for the AliyunConfig routes. A non-null JSON must
     * supply "type" and "url", which are forwarded to the finish screen before this screen closes;
     * a null JSON shows a generic failure.
     */
    private Call<Json> onFinish() {
        return new Call<Json>() {
            @Override
            public void run(Json json) {
                if (json != null) {
                    startActivity(new Intent(context, DocumentFinishActivity.class).putExtra("to", to)
                            .putExtra("type", json.s("type")).putExtra("url", json.s("url")).putExtra("title", intentTitle));
                    finish();
                } else {
                    show("转换失败！");
                }
            }
        };
    }

    /**
     * Asks through the permission dialog first, then checks file access again inside the callback,
     * because the dialog may have changed it. With access it opens FileSelectActivity filtered by
     * extName and rejects files above maxSize. Without access it opens the system permission
     * screen only when showDialog is set.
     */
    public void selectFileEx(boolean showDialog, long maxSize, String[] extName, Call<File> onSelect) {
        DocumentConfig.get().onFilePermissionDialog(this, Sys.checkFilesAccessPermission(), new Runnable() {
            @Override
            public void run() {
                if (Sys.checkFilesAccessPermission()) {
                    FileSelectActivity.open(DocumentConvertActivity.this, extName, new Call<File>() {
                        @Override
                        public void run(File file) {
                            if (file.length() > maxSize) show("文件大小限制: " + Str.sizeFormat(maxSize));
                            else onSelect.run(file);
                        }
                    });
                } else if (showDialog) {
                    Sys.openFilesAccessPermission(DocumentConvertActivity.this, R.id.ACTION_FILE_ACCESS);
                }
            }
        });
    }

    /**
     * Uses the system file picker instead of FileSelectActivity and waits for the results through
     * a one-shot result listener.
     */
    public void selectFile(boolean showDialog, long maxSize, String[] extName, Call<File> onSelect) {
        DocumentConfig.get().onFilePermissionDialog(this, true, new Runnable() {
            @Override
            public void run() {
                // The listener is registered before either activity is started, so neither result
                // is missed. It removes itself on the first matching request code.
                addOnActivityResultListener(new OnActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                        if (requestCode == R.id.ACTION_FILE_ACCESS) {
                            removeOnActivityResultListener(this);
                            // After returning from the permission screen, the whole flow runs
                            // again with showDialog false, so a denied permission does not reopen
                            // the settings screen in a loop.
                            selectFile(false, maxSize, extName, onSelect);
                        } else if (requestCode == R.id.ACTION_FILE_SELECT) {
                            removeOnActivityResultListener(this);
                            if (resultCode == RESULT_OK) selectFile(intent, maxSize, extName, onSelect);
                        }
                    }
                });
                if (Sys.checkFilesAccessPermission()) {
                    Sys.selectFile(DocumentConvertActivity.this, R.id.ACTION_FILE_SELECT);
                } else if (showDialog) {
                    Sys.openFilesAccessPermission(DocumentConvertActivity.this, R.id.ACTION_FILE_ACCESS);
                }
            }
        });
    }

    /**
     * Resolves a picked URI to a File and checks its size and extension before calling okCall. Any
     * exception during this is shown as a read failure rather than thrown.
     */
    private void selectFile(Intent intent, long maxSize, String[] extNames, Call<File> okCall) {
        Uri uri = intent.getData();
        ext.log("原始路径: " + uri.getPath());
        try {
            File file = new File(uri.getPath());
            // When the raw URI path is not a real file, it is resolved through ext.getUriFilePath.
            if (!file.exists()) file = new File(ext.getUriFilePath(context, uri));
            ext.log("转换路径: " + file.getPath());
            ext.log("文件名称: " + file.getName());
            // The extension is lowercased so that the check against extNames ignores case. When
            // the resolved path is blank, the URI path is used instead.
            String real = Str.getFileExtName(file.getPath().trim().equals("") ? uri.getPath() : file.getPath()).toLowerCase();
            ext.log("文件类型: " + real);
            long size;
            // With no usable path, the size is measured by reading the whole content into memory.
            if (file.getPath().trim().equals("")) size = new Bytes().fromUri(context, uri).bytes.length;
            else size = file.length();
            ext.log("文件大小: " + Str.sizeFormat(size));
            if (size > maxSize) {
                show("文件大小限制: " + Str.sizeFormat(maxSize));
            } else if (ext.list(extNames).contains(real)) {
                okCall.run(file);
            } else {
                show("文件类型仅支持: " + Str.split(ext.list(extNames), "、"));
            }
        } catch (Exception e) {
            show("文件读取失败：" + e.getMessage());
        }
    }

}
