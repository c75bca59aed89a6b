package com.prilaria.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.custom.TitleActivity;
import android.support.custom.ext;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Str;
import android.support.tool.Thread;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.ScrollView;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.view.View;

import java.io.File;

/**
 * Lists the files of the wanted extensions (lower case) that FileSearch finds on the device
 * (the Download folder first, then the rest of the storage); tapping one hands it to the caller
 * and closes the list.
 */
public class FileSelectActivity extends TitleActivity {
    private static Call<File> onSelect;
    private final ArrayList<File> shown = new ArrayList<>();
    LinearLayout list;
    private TextView textEmpty;

    public static void open(Activity activity, String[] extensions, Call<File> onSelect) {
        FileSelectActivity.onSelect = onSelect;
        activity.startActivity(new Intent(activity, FileSelectActivity.class).putExtra("types", extensions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] types = getIntent().getStringArrayExtra("types");
        fullScreen().setExitButton().setTitle("选择文件");
        list = new LinearLayout(context).vertical();
        list.add(textEmpty = new TextView(context).txt("正在查找" + Str.split(ext.list(types), "、") + "文件，找到的文件会列在这里").color(Color.GRAY).padding(dp(15)));
        setContentView(new ScrollView(context).setContent(list).back(Color.BACK));
        // FileSearch reports cached files at once and then each folder's new ones from its thread;
        // each list is copied before going to the UI thread.
        new FileSearch(context, types, files -> {
            ArrayList<File> found = new ArrayList<File>().add(files);
            Thread.runUI(context, () -> show(found));
        }).startPathAppend(ext.storageFile("")).start();
    }

    private void show(ArrayList<File> files) {
        for (File file : files) {
            if (shown.contains(file)) continue;
            shown.add(file);
            textEmpty.visible(View.GONE);
            list.add(new TextView(context).txt(file.getName() + "\n" + file.getParent() + "  " + Str.sizeFormat(file.length()))
                    .color(Color.FONT).padding(dp(15), dp(12), dp(15), dp(12))
                    .back(new StyleRipple(Color.PRESS, new Style(Color.WHITE).line(Color.MEMO, 0, 0, 0, 1), null))
                    .onClick(v -> {
                        if (onSelect != null) onSelect.run(file);
                        finish();
                    }), new Poi(Poi.MATCH, Poi.CONTENT));
        }
    }
}
