/*
 * Album picker built on AlbumActivity that serves three kinds of request: one cropped bitmap, one
 * photo, or a list of photos up to a given count. Each static entry point stores its callback and
 * count in static fields, clears the other two callbacks, then starts the activity. The overridden
 * hooks read those fields back to set the selection limit and to route the result.
 */
package com.rennenor.sticker.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.support.tool.ShareAlbum;
import android.support.ui.Panel;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.Style;
import android.support.widget.AlbumActivity;

public class ImageSelectActivity extends AlbumActivity {

    private static Call<Bitmap> onSelectBitmap;
    private static Call<ShareAlbum.Photo> onSelectFile;
    private static Call<ArrayList<ShareAlbum.Photo>> onSelectFiles;

    /**
     * Upper limit of photos the user may pick, read through setMaxSelect. The single-result entry
     * points reset it to 1.
     */
    private static int selectCount = 1;

    /** The callbacks under the names the home page passes them as. */
    public interface OnSelectBack extends Call<ShareAlbum.Photo> {
    }

    /**
     * List form of the callback, matching onSelectFiles.
     */
    public interface OnSelectsBack extends Call<ArrayList<ShareAlbum.Photo>> {
    }

    public static void selectCropBitmap(Activity activity, Call<Bitmap> onSelect) {
        selectCount = 1;
        onSelectBitmap = onSelect;
        onSelectFile = null;
        onSelectFiles = null;
        activity.startActivity(new Intent(activity, ImageSelectActivity.class));
    }

    public static void selectFilePath(Activity activity, Call<ShareAlbum.Photo> onSelect) {
        selectCount = 1;
        onSelectBitmap = null;
        onSelectFile = onSelect;
        onSelectFiles = null;
        activity.startActivity(new Intent(activity, ImageSelectActivity.class));
    }

    public static void selectFilesPath(Activity activity, int count, Call<ArrayList<ShareAlbum.Photo>> onSelect) {
        selectCount = count;
        onSelectBitmap = null;
        onSelectFile = null;
        onSelectFiles = onSelect;
        activity.startActivity(new Intent(activity, ImageSelectActivity.class));
    }

    @Override
    protected int setMaxSelect() {
        return selectCount;
    }

    @Override
    protected Style getStyle() {
        return new Style(Color.DKGRAY);
    }

    @Override
    protected int setFontColor() {
        return super.setFontColor();
    }

    @Override
    protected Call<Bitmap> onFinishCrop() {
        // Set only by selectCropBitmap, so the bitmap callback is handed over only in that mode
        // and is null otherwise.
        return onSelectBitmap;
    }

    @Override
    protected void onFinish(ArrayList<ShareAlbum.Photo> list) {
        // The single photo goes out only when selectFilePath set its callback with a count of 1.
        // Any other case goes to the list callback, for example selectFilesPath with a count of 5.
        if (onSelectFile != null && selectCount == 1) {
            onSelectFile.run(list.get(0));
        } else {
            onSelectFiles.run(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(true);
        // A dark gray panel as tall as the status bar is added across the top of layoutState,
        // matching the page style.
        layoutState.add(new Panel(context).back(Color.DKGRAY), new Poi(Pos.MATCH, getStatusBarHeight()));
    }
}
