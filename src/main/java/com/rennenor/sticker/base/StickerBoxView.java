/*
 * Gives the board a white RelativeLayout as its content and forwards each add call to the shared
 * StickerBackgroundLayout with that layout as parent, so children are made by the same code as
 * canvas stickers.
 */
package com.rennenor.sticker.base;

import android.graphics.Bitmap;
import android.support.tool.Color;
import android.support.ui.RelativeLayout;

/**
 * A white board sticker holding stickers of its own, placed on it as on the canvas.
 */
public class StickerBoxView extends StickerBackgroundView {
    public RelativeLayout box;

    public StickerBoxView(StickerBackgroundLayout stickerBackgroundLayout) {
        super(stickerBackgroundLayout);
        setContent(box = new RelativeLayout(context).back(Color.WHITE));
    }

    public StickerImageView addImageView(int width, int height, int x, int y, Bitmap bitmap) {
        // The bitmap overload passes a null url and the url overload a null bitmap, so each call
        // hands addImage one image source.
        return stickerBackgroundLayout.addImage(box, width, height, x, y, bitmap, null);
    }

    public StickerImageView addImageView(int width, int height, int x, int y, String url) {
        return stickerBackgroundLayout.addImage(box, width, height, x, y, null, url);
    }

    public StickerTextView addTextView(int width, int height, int x, int y, String text) {
        return stickerBackgroundLayout.addText(box, width, height, x, y, text);
    }
}
