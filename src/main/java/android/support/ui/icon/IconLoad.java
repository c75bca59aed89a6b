/*
 * Draws a loading ring: a full circle in the color from Color.setAlpha(iconColor, 50), with a
 * quarter arc in iconPaint drawn over it. Nothing in this class animates it.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.support.tool.Color;
import android.support.ui.Paint;
import android.util.AttributeSet;

public class IconLoad extends Icon {

    public IconLoad(Context context) {
        super(context);
    }

    public IconLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        float position = iconWidth / 2.0f;
        Paint iconBackPaint = new Paint(iconPaint);
        iconBackPaint.setColor(Color.setAlpha(iconColor, 50));
        // Both arcs use the same oval, inset by half the stroke width. A negative sweep runs
        // counter-clockwise, so the top arc goes from 3 o'clock back to 12 o'clock.
        canvas.drawArc(position, position, width - position, width - position, 0, -360, false, iconBackPaint);
        canvas.drawArc(position, position, width - position, width - position, 0, -90, false, iconPaint);
    }

    @Override
    public float fitPadding() {
        return 0.1f;
    }
}
