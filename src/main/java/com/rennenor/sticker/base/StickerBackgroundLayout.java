package com.rennenor.sticker.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.view.ViewGroup;

import java.io.File;

/**
 * The canvas of a sticker editor. Stickers are placed on it (or on a white board sticker) by size
 * and left/top position in pixels; listSticker holds them all, bottom to top. A tap on the bare
 * canvas (or callOnClick) leaves no sticker active. The host supplies the cut-out service.
 */
public abstract class StickerBackgroundLayout extends RelativeLayout {
    public Activity activity;
    public ArrayList<StickerBackgroundView> listSticker = new ArrayList<>();
    public StickerBackgroundView activeView;

    public StickerBackgroundLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        back(Color.WHITE).onClick(v -> active(null));
    }

    /** Cuts the person out of the bitmap; call gets the URL of the cut-out picture. */
    public abstract void aiBitmap(Bitmap bitmap, Call<String> call);

    public StickerImageView addImageView(int width, int height, int x, int y, File file) {
        return addImage(this, width, height, x, y, BitmapFactory.decodeFile(file.getPath()), null);
    }

    public StickerTextView addTextView(int width, int height, int x, int y, String text) {
        return addText(this, width, height, x, y, text);
    }

    /** Makes the sticker the active one (null: none). */
    public void active(StickerBackgroundView view) {
        activeView = view;
        for (StickerBackgroundView sticker : listSticker) sticker.setActive(sticker == view);
    }

    /** A picture sticker in the holder, showing the bitmap or else the picture at url. */
    StickerImageView addImage(ViewGroup holder, int width, int height, int x, int y, Bitmap bitmap, String url) {
        StickerImageView view = place(holder, new StickerImageView(this), width, height, x, y);
        if (url == null) view.image.res(bitmap);
        else view.image.url(url);
        return view;
    }

    StickerTextView addText(ViewGroup holder, int width, int height, int x, int y, String text) {
        return place(holder, new StickerTextView(this, text), width, height, x, y);
    }

    StickerBoxView addBox(int width, int height, int x, int y) {
        return place(this, new StickerBoxView(this), width, height, x, y);
    }

    private <T extends StickerBackgroundView> T place(ViewGroup holder, T sticker, int width, int height, int x, int y) {
        holder.addView(sticker, new Pos(width, height).left(x).top(y));
        listSticker.add(sticker);
        return sticker;
    }
}
