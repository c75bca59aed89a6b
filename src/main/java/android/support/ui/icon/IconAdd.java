/*
 * Draws a plus sign: a horizontal and a vertical line crossing at the center of the square.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconAdd extends Icon {

    public IconAdd(Context context) {
        super(context);
    }

    public IconAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        // Line ends are pulled in by half the stroke width so the round caps stay inside the
        // square. fitPadding 0.1 keeps a tenth of the side as margin.
        float padding = iconWidth / 2.0f;
        canvas.drawLine(0 + padding, width / 2.0f, width - padding, width / 2.0f, iconPaint);
        canvas.drawLine(width / 2.0f, 0 + padding, width / 2.0f, width - padding, iconPaint);
    }

    @Override
    public float fitPadding() {
        return 0.1f;
    }
}
