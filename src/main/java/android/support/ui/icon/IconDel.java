/*
 * Draws a cross made of two diagonals running corner to corner.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconDel extends Icon {

    public IconDel(Context context) {
        super(context);
    }

    public IconDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        // Ends are inset by half the stroke width so the round caps stay inside the square.
        // fitPadding 0.2 leaves a wider margin than the plus sign's 0.1.
        float position = iconWidth / 2.0f;
        canvas.drawLine(0 + position, 0 + position, width - position, width - position, iconPaint);
        canvas.drawLine(width - position, 0 + position, 0 + position, width - position, iconPaint);
    }

    @Override
    public float fitPadding() {
        return 0.2f;
    }
}
