/*
 * Turns the IconBack chevron -90 degrees, counter-clockwise, about the center so it points down.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconDown extends IconBack {

    public IconDown(Context context) {
        super(context);
    }

    public IconDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        canvas.rotate(-90, width / 2.0f, width / 2.0f);
        super.drawIcon(canvas, width);
    }
}
