/*
 * Draws a magnifying glass: a circle in the upper-left part with a handle running to the
 * bottom-right corner.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconSearch extends Icon {

    public IconSearch(Context context) {
        super(context);
    }

    public IconSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        float position = iconWidth / 2.0f;
        // The circle's box runs to 93% of the side, giving radius (0.93 * width - iconWidth) / 2
        // around 0.465 * width.
        canvas.drawArc(
                position,
                position,
                width * 0.93f - position,
                width * 0.93f - position,
                0, -360, false, iconPaint);
        // The handle starts where the circle meets the 45 degree diagonal, at the center plus
        // radius / sqrt(2). Example: side 100 and iconWidth 2 give radius 45.5 around 46.5, so the
        // handle runs from about 78.7 to 99.
        canvas.drawLine(
                position + (float) ((width * 0.93f - iconWidth) / 2 * (1.0 / Math.sqrt(2) + 1.0)),
                position + (float) ((width * 0.93f - iconWidth) / 2 * (1.0 / Math.sqrt(2) + 1.0)),
                width - position,
                width - position, iconPaint);
    }

    @Override
    public float fitPadding() {
        return 0.1f;
    }

    @Override
    public float fitWidth() {
        return 0.1f;
    }
}
