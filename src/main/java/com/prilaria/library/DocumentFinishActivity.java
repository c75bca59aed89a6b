/*
 * Shows the result of a conversion and downloads it from the "url" extra into app storage on the
 * first button press. Later presses open the saved file in a viewer chosen by its extension. The
 * flag isSaveFinish switches the button between these two modes.
 */
package com.prilaria.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.custom.TitleActivity;
import android.support.custom.ext;
import android.support.tool.Color;
import android.support.tool.OkHttpDown;
import android.support.tool.Str;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.support.widget.TaskButton;
import android.view.View;

import java.io.File;

public class DocumentFinishActivity extends TitleActivity {
    public LinearLayout layout;
    public TextView textHint;
    private String url;
    private String type;
    private String to;
    private File saveFile;
    /**
     * Set on the UI thread only after saveFile has been assigned, so the open branch always has a
     * file.
     */
    private boolean isSaveFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntentString("url");
        type = getIntentString("type");
        to = getIntentString("to");
        fullScreen().setExitButton().setTitle(intentTitle);
        setContentView(layout = new LinearLayout(context).vertical().back(Color.WHITE));
        layout.add(new ImageView(context).res("icon_to_" + to.toLowerCase() + ".png"), new Poi(dp(80), dp(80)).toHCenter().top(dp(100)));
        layout.add(textHint = new TextView(context).txt("文档转换成功！").color(Color.FONT).size(sp(16)).paintFakeBold(), new Poi().toHCenter().margin(dp(30)));
        layout.add(new SaveButton(context), new Poi(dp(250), dp(44)).toHCenter().top(dp(50)));
    }

    private class SaveButton extends TaskButton {

        public SaveButton(Context context) {
            super(context, "保存到文件", "保存到文件");
            back(new StyleRipple(Color.PRESS, new Style(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF2F54EB, 0xFF5C8DF7}).radius(dp(30)), null));
            color(Color.WHITE).onClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSaveFinish) {
                        ext.error("打开文件：" + saveFile.getPath());
                        // Text goes to ReadActivity and JPG or PNG to PictureActivity, both of
                        // which close this screen. Any other extension is passed to
                        // FileUtils.openFile, and this screen stays open.
                        String fileExt = Str.getFileExtName(saveFile.getName()).toLowerCase();
                        if (fileExt.equals("txt")) {
                            ReadActivity.open(DocumentFinishActivity.this, saveFile);
                            finish();
                        } else if (fileExt.equals("jpg") | fileExt.equals("png")) {
                            PictureActivity.open(DocumentFinishActivity.this, saveFile);
                            finish();
                        } else {
                            FileUtils.openFile(context, saveFile);
                        }
                    } else {
                        // The file name is the MD5 of the current time string plus the lowercased
                        // "type" extra; for example a type of "PDF" gives a ".pdf" file.
                        File destFile = ext.storageFile(Str.getMd5(Str.getCurrentTime()) + "." + type.toLowerCase());
                        new OkHttpDown(url, destFile).onEnd(new Call<OkHttpDown>() {
                            @Override
                            public void run(OkHttpDown okHttpDown) {
                                // onEnd runs off the UI thread, so the view and state changes
                                // below are posted through runUI.
                                saveFile = okHttpDown.file;
                                android.support.tool.Thread.runUI(context, new Runnable() {
                                    @Override
                                    public void run() {
                                        textHint.txt("已保存到文件：" + saveFile.getPath());
                                        message("立即查看", "立即查看").color(0xFF396BFF);
                                        back(new StyleRipple(Color.PRESS, new Style(Color.WHITE).radius(dp(30)).stroke(dp(1), 0xFF396BFF), null));
                                        isSaveFinish = true;
                                    }
                                });
                            }
                        }).start();
                    }
                }
            });
        }
    }
}
