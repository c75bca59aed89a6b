package com.evletor.sdk.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evletor.sdk.event.EventPointNew;

import org.greenrobot.eventbus.EventBus;

/**
 * The festival avatar editor: the photo (or its cut-out on a colour) fills the frame, and stickers
 * laid on it can be moved, scaled, rotated and deleted like the composer's persons.
 */
public class HeadDayFrameLayout extends TemplateFrameLayout {
    private static final Integer PHOTO = 99;

    public HeadDayFrameLayout(@NonNull Context context) {
        super(context);
    }

    public HeadDayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the photo fitted to the screen and posts its size with flag -1, so the screen sizes the
     * frame to it.
     */
    @Override
    public void addMView(String path) {
        removeAllViews();
        replaceBg(path);
        EventBus.getDefault().post(new EventPointNew(-1, 0, 0, getImageWidth(), getImageHeight(), false, 0f));
    }

    /**
     * Puts the photo or its cut-out (same size) in place of the shown one; null changes nothing.
     */
    public void replaceBackgroupImg(String path) {
        View photo = findViewWithTag(PHOTO);
        if (path != null && photo != null) {
            Glide.with(getContext()).load(path).override(getImageWidth(), getImageHeight()).into((ImageView) photo);
        }
    }

    /**
     * The colour seen through the transparent part of a cut-out.
     */
    public void replaceBackgroupColor(int color) {
        View photo = findViewWithTag(PHOTO);
        if (photo != null) {
            photo.setBackgroundColor(color);
        }
    }

    /**
     * Lays a sticker half as wide as the photo in its middle and selects it.
     */
    public void addImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = getImageWidth() / 2;
        int h = options.outWidth > 0 ? w * options.outHeight / options.outWidth : w;
        ImageView sticker = new ImageView(getContext());
        sticker.setTag(getImgCount() + 1);
        LayoutParams lp = new LayoutParams(w, h);
        lp.leftMargin = (getImageWidth() - w) / 2;
        lp.topMargin = (getImageHeight() - h) / 2;
        sticker.setLayoutParams(lp);
        Glide.with(getContext()).load(path).override(w, h).into(sticker);
        sticker.setOnTouchListener(this::mOnTouch);
        addView(sticker);
        curImageView = sticker;
        EventBus.getDefault().post(new EventPointNew(1, lp.leftMargin, lp.topMargin, w, h, true, 0f));
    }

    /**
     * The number of stickers on the photo.
     */
    public int getImgCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if ((int) getChildAt(i).getTag() <= 10) {
                count++;
            }
        }
        return count;
    }
}
