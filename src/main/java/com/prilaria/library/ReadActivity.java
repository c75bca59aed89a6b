/*
 * Full-screen text reader: the file path arrives as an intent extra, and the file is handed to an
 * EbookReaderView as UTF-8, titled with its name.
 */
package com.prilaria.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.custom.TitleActivity;

import java.io.File;

/**
 * Reads a text file (UTF-8) in the e-book reader, titled with the file's name.
 */
public class ReadActivity extends TitleActivity {

    public static void open(Activity activity, File file) {
        // Only the path is passed in the intent; onCreate rebuilds the File from it.
        activity.startActivity(new Intent(activity, ReadActivity.class).putExtra("path", file.getPath()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getIntentString("path"));
        fullScreen().setExitButton().setTitle(file.getName());
        // The charset is fixed, so files in other encodings are read as UTF-8.
        setContentView(new EbookReaderView(this).setText(file, "UTF-8"));
    }
}
