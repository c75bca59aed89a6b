/*
 * Draws a check mark.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconRight extends Icon {

    public IconRight(Context context) {
        super(context);
    }

    public IconRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        // drawAngle's top-left corner has a shorter arm toward x and a longer one toward y.
        // Turning it -135 degrees points the corner down with both arms rising, and the translate
        // runs in these turned coordinates.
        canvas.rotate(-135, width / 2.0f, width / 2.0f);

        canvas.translate(width / 4.0f, width / 20.0f);
        drawAngle(canvas, 0.5f,
                width * 0.52f - iconWidth / 2.0f,
                width * 0.92f - iconWidth / 2.0f);
    }

    @Override
    public float fitPadding() {
        return 0.05f;
    }
}
