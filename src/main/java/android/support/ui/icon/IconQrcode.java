/*
 * Draws a scan frame: a rounded bracket in each corner and a horizontal line across the middle.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconQrcode extends Icon {

    public IconQrcode(Context context) {
        super(context);
    }

    public IconQrcode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        float padding = iconWidth / 2.0f;

        for (int i = 0; i < 4; i++) {
            // Each pass turns the canvas a further -90 degrees, so the top-left bracket from
            // drawAngle lands in each corner in turn. The four passes total -360, which leaves the
            // canvas upright for the middle line.
            canvas.rotate(-90, width / 2.0f, width / 2.0f);
            drawAngle(canvas, 0.5f, width / 3.3f - padding, width / 3.3f - padding);
        }

        // The middle line leaves a fifth of the side free at each end.
        float side = width * 0.2f;
        canvas.drawLine(side + padding, width / 2.0f, width - side - padding, width / 2.0f, iconPaint);
    }

    @Override
    public float fitPadding() {
        return 0.1f;
    }

    @Override
    public float fitWidth() {
        return 0.08f;
    }
}
