/*
 * Opens an image picker in one of three modes (cropped bitmap, one photo, or up to a given number
 * of photos), using the AlbumActivity base class. Each static entry point stores its callback and
 * limit in static fields, clears the other callbacks, and starts this activity. The base class
 * then reads the limit through setMaxSelect and the crop callback through onFinishCrop, and hands
 * the chosen photos to onFinish. Because the state is static, only the most recent entry point's
 * callback is kept.
 */
package android.support.dev.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.support.tool.ShareAlbum.Photo;
import android.support.ui.Panel;
import android.support.ui.Poi;
import android.support.ui.Style;
import android.support.widget.AlbumActivity;

/**图片选择界面
 */

@SuppressLint("Registered")
public class ImageSelectActivity extends AlbumActivity {

    private static Call<Photo> onSelectFile;
    private static Call<ArrayList<Photo>> onSelectFiles;
    /**
     * Upper bound on how many photos can be picked; defaults to 1 and is overwritten by every
     * entry point.
     */
    private static int selectCount = 1;
    private static Call<Bitmap> onCropBitmap;

    /** 打开图片选择界面--裁剪 **/
    public static void selectCropBitmap(Activity currentActivity , Call<Bitmap> call){
        selectCount = 1;
        onCropBitmap = call;
        onSelectFile = null;
        onSelectFiles = null;
        currentActivity.startActivity(new Intent(currentActivity, ImageSelectActivity.class));
    }

    /** 打开图片选择界面 -- 单张 **/
    public static void selectFile(Activity currentActivity , Call<Photo> call){
        selectCount = 1;
        onCropBitmap = null;
        onSelectFile = call;
        onSelectFiles = null;
        currentActivity.startActivity(new Intent(currentActivity, ImageSelectActivity.class));
    }

    /** 打开图片选择界面 -- 多张 **/
    public static void selectFiles(Activity currentActivity , int count, Call<ArrayList<Photo>> call){
        // The count is passed through unchecked as the maximum returned by setMaxSelect.
        selectCount = count;
        onCropBitmap = null;
        onSelectFile = null;
        onSelectFiles = call;
        currentActivity.startActivity(new Intent(currentActivity, ImageSelectActivity.class));
    }

    @Override protected int setMaxSelect() { return selectCount; }
    @Override protected Style getStyle() { return new Style(Color.BLACK); }
    @Override protected int setFontColor() { return super.setFontColor(); }

    /**
     * Returns null unless selectCropBitmap was the last entry point called.
     */
    @Override
    protected Call<Bitmap> onFinishCrop() {
        return onCropBitmap;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onFinish(ArrayList<Photo> list) {
        // The single-photo callback gets the first element only when it is set and the limit is 1.
        // Otherwise the whole list goes to onSelectFiles, so selectFiles(activity, 1, call) still
        // receives a one-element list.
        if(onSelectFile != null && selectCount == 1) onSelectFile.run(list.get(0));
        else onSelectFiles.run(list);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(true);
        // After going full screen, adds a black bar of full width and status-bar height.
        layoutState.add(new Panel(context).back(Color.BLACK), new Poi(Poi.MATCH,getStatusBarHeight()));
    }

}
