package android.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.io.File;

/**
 * A label that can also write top to bottom, in columns from right to left (or, with
 * leftToRight, from left to right).
 */
public class VerticalTextView extends TextView {
    private boolean vertical, leftToRight;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView vertical(boolean vertical) {
        this.vertical = vertical;
        invalidate();
        return this;
    }

    public boolean vertical() {
        return vertical;
    }

    /** Orders the columns of vertical text from left to right (else right to left). */
    public VerticalTextView leftToRight(boolean leftToRight) {
        this.leftToRight = leftToRight;
        invalidate();
        return this;
    }

    /** Uses the font file; a missing file keeps the current font. */
    public VerticalTextView font(File file) {
        if (file.isFile()) setTypeface(Typeface.createFromFile(file));
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!vertical) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float size = getTextSize(), column = size + getLineSpacingExtra();
        float x = leftToRight ? getPaddingLeft() : getWidth() - getPaddingRight() - size, y = getPaddingTop();
        String text = getText().toString();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            String ch = new String(Character.toChars(text.codePointAt(i)));
            boolean newline = ch.equals("\n");
            if (newline || y + size > getHeight() - getPaddingBottom()) {
                x += leftToRight ? column : -column;
                y = getPaddingTop();
                if (newline) continue;
            }
            canvas.drawText(ch, x + (size - paint.measureText(ch)) / 2, y - paint.ascent(), paint);
            y += size;
        }
    }
}
