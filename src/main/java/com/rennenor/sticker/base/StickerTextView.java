package com.rennenor.sticker.base;

import android.support.attach.Call;
import android.support.tool.Color;
import android.support.ui.VerticalTextView;

/**
 * A text sticker. txt is the committed text (an edit previews on `text` and is committed with
 * setText); leftToRight orders the columns of vertical text; spacingLine is the gap between
 * lines (columns when vertical) in pixels.
 */
public class StickerTextView extends StickerBackgroundView {
    public String txt;
    public VerticalTextView text;
    public boolean leftToRight;
    public float spacingLine;

    public StickerTextView(StickerBackgroundLayout stickerBackgroundLayout, String txt) {
        super(stickerBackgroundLayout);
        setContent(text = new VerticalTextView(context));
        text.color(Color.FONT);
        setText(txt);
    }

    public void setText(String txt) {
        this.txt = txt;
        text.txt(txt);
    }

    public StickerTextView leftToRight(boolean leftToRight) {
        this.leftToRight = leftToRight;
        text.leftToRight(leftToRight);
        return this;
    }

    public StickerTextView spacingLine(float spacingLine) {
        this.spacingLine = spacingLine;
        text.lineSpacing(spacingLine, 1f);
        return this;
    }

    /** Hands the text view to the call to set it up. */
    public StickerTextView update(Call<VerticalTextView> call) {
        call.run(text);
        return this;
    }
}
