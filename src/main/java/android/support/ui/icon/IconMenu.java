/*
 * Draws three dots in a vertical column at the center.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconMenu extends Icon {

    public IconMenu(Context context) {
        super(context);
    }

    public IconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        // Round-capped points drawn with stroke width 2 * iconWidth become dots of that diameter.
        // The width is set on iconPaint itself at every draw.
        iconPaint.setStrokeWidth(iconWidth * 2.0f);
        // The three dots are separated by four equal gaps. Example: side 100 and iconWidth 2 give
        // a gap of 22 and dot centers at 24, 50 and 76.
        float gap = (width - iconWidth * 6) / 4.0f;
        canvas.drawPoint(width / 2.0f, gap + iconWidth, iconPaint);
        canvas.drawPoint(width / 2.0f, gap * 2.0f + iconWidth * 3, iconPaint);
        canvas.drawPoint(width / 2.0f, gap * 3.0f + iconWidth * 5, iconPaint);
    }

    @Override
    public float fitWidth() {
        return 0.2f;
    }
}
