/*
 * Draws a left-pointing chevron: two diagonal strokes joined by a short arc at the tip. IconDown,
 * IconInto and IconUp rotate the canvas and reuse this drawing.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconBack extends Icon {

    public IconBack(Context context) {
        super(context);
    }

    public IconBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        // padding is half the stroke width measured along a 45 degree line. The arc has radius
        // iconWidth around (2 * padding, width / 2), and its start at -135 degrees falls on
        // (padding, width / 2 - padding), the end of the upper stroke.
        float padding = (float) (iconWidth * Math.sqrt(2) / 2);
        // The chevron spans half the side, so shifting it right by a quarter centers it.
        canvas.translate(width / 4.0f, 0);
        canvas.drawLine(padding, width / 2.0f - padding, width / 2.0f - padding, padding, iconPaint);
        canvas.drawLine(padding, width / 2.0f + padding, width / 2.0f - padding, width - padding, iconPaint);
        canvas.drawArc(
                padding * 2.0f - iconWidth,
                width / 2.0f - iconWidth,
                padding * 2.0f + iconWidth,
                width / 2.0f + iconWidth,
                -135, -90, false, iconPaint);
    }
}
