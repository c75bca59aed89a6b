package com.rennenor.sticker.base;

import android.support.ui.ImageView;

/**
 * A picture sticker: its content is an ImageView stretched over the sticker.
 */
public class StickerImageView extends StickerBackgroundView {
    public ImageView image;

    public StickerImageView(StickerBackgroundLayout stickerBackgroundLayout) {
        super(stickerBackgroundLayout);
        setContent(image = new ImageView(context).scaleStretch());
    }
}
