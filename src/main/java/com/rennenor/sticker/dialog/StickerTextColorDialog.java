/*
 * Lets the user recolor a sticker's text live and puts the starting color back on cancel. The
 * constructor records the text's current color. getContent places a picker and a hue bar side by
 * side. The hue bar pushes each hue into the picker, and each color the picker reports is written
 * to the text at once.
 */
package com.rennenor.sticker.dialog;

import android.support.attach.Call;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.widget.ColorHueView;
import android.support.widget.ColorPickerView;
import android.view.View;

import com.rennenor.sticker.base.StickerTextView;

public class StickerTextColorDialog extends StickerConfirmDialog {
    public StickerTextView stickerTextView;
    private LinearLayout layout;
    private ColorPickerView colorPickerView;
    private ColorHueView colorHueView;
    /**
     * Text color captured before any edit; it seeds both widgets and is what cancelClick restores.
     */
    private int color;

    public StickerTextColorDialog(StickerTextView stickerTextView) {
        super(stickerTextView, "编辑颜色");
        this.stickerTextView = stickerTextView;
        color = stickerTextView.text.getCurrentTextColor();
    }

    @Override
    public View getContent() {
        layout = new LinearLayout(context).padding(dp(20));
        layout.add(colorPickerView = new ColorPickerView(context, color, new Call<Integer>() {
            @Override
            public void run(Integer showColor) {
                stickerTextView.text.color(showColor);
            }
        }), new Poi(dp(250), dp(200)));
        // The hue bar is 50x200dp and sits 20dp to the right of the 250x200dp picker.
        layout.add(colorHueView = new ColorHueView(context, color, hue -> colorPickerView.setHue(hue)),
                new Poi(dp(50), dp(200)).left(dp(20)));
        return new RelativeLayout(context).add(layout, new Pos().toHCenter());
    }

    /**
     * Nothing to do here because every pick was already applied to the text while the dialog was
     * open.
     */
    @Override
    public void okClick() {

    }

    @Override
    public void cancelClick() {
        stickerTextView.text.color(color);
    }
}
