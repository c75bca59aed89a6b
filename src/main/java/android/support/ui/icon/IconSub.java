/*
 * Draws a minus sign: one horizontal line through the center, inset by half the stroke width so
 * the round caps stay inside. fitPadding 0.2 keeps a fifth of the side as margin.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconSub extends Icon {

    public IconSub(Context context) {
        super(context);
    }

    public IconSub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        float padding = iconWidth / 2.0f;
        canvas.drawLine(0 + padding, width / 2.0f, width - padding, width / 2.0f, iconPaint);
    }

    @Override
    public float fitPadding() {
        return 0.2f;
    }
}
