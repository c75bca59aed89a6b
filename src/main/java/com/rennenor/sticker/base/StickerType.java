package com.rennenor.sticker.base;

/**
 * Kinds of sticker a user can add: a picture, a cut-out of a picture, a text, or a white board
 * that holds stickers of its own.
 */
public enum StickerType {
    IMAGE, IMAGEAI, TEXT, BOX
}
