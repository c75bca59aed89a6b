/*
 * Full-screen crop screen that gets its source bitmap and result callback through static fields
 * set by open. It hands the cropped bitmap back when the title bar's confirm text is tapped. open
 * must run before the activity is created, because onCreate reads the bitmap and the confirm click
 * reads the callback.
 */
package com.rennenor.sticker.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.custom.TitleActivity;
import android.support.jar.CropImageView;
import android.support.tool.Color;
import android.view.View;

public class ImageCropActivity extends TitleActivity {

    /**
     * Only one crop can be pending at a time, because a second open call replaces the first
     * caller's bitmap and callback.
     */
    private static Call<Bitmap> onCrop;
    private static Bitmap bitmap;

    public static void open(Activity activity, Bitmap bitmap, Call<Bitmap> onCrop) {
        ImageCropActivity.bitmap = bitmap;
        ImageCropActivity.onCrop = onCrop;
        activity.startActivity(new Intent(activity, ImageCropActivity.class));
    }

    public CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setExitButton().setTitle("剪切图片");

        titleLayout.layoutTitle.rightText("确定",dp(80)).size(sp(16)).onClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before finish, so the caller gets the crop while this screen
                // is still closing.
                onCrop.run(cropImageView.cropBitmap());
                finish();
            }
        });

        setContent(cropImageView = new CropImageView(context));

        cropImageView.setBackgroundColor(Color.BACK);
        cropImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released once the screen is done; one re-created after a configuration change still needs them.
        if (isFinishing()) {
            bitmap = null;
            onCrop = null;
        }
    }


    @Override
    public void initOnCreate() {
        fullScreen();
    }

}
