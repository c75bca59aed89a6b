/*
 * Full-screen viewer for one picture file, decoded from the path in the launching intent and
 * titled with the file's name.
 */
package com.prilaria.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.custom.TitleActivity;
import android.support.tool.Color;
import android.support.ui.ImageView;

import java.io.File;

/**
 * Shows a picture file whole, centred on black, titled with the file's name.
 */
public class PictureActivity extends TitleActivity {

    public static void open(Activity activity, File file) {
        // Only the path travels in the intent; the file is read again in onCreate.
        activity.startActivity(new Intent(activity, PictureActivity.class).putExtra("path", file.getPath()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getIntentString("path"));
        fullScreen().setExitButton().setTitle(file.getName());
        // The whole file is decoded at full size before it is shown.
        ImageView image = new ImageView(context).res(BitmapFactory.decodeFile(file.getPath())).back(Color.BLACK);
        // FIT_CENTER scales the whole picture to fit inside the view, keeping its aspect ratio,
        // and centres it.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
    }
}
