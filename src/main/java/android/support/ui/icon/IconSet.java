/*
 * Turns IconMenu's dots -90 degrees about the center, making a horizontal row.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconSet extends IconMenu {

    public IconSet(Context context) {
        super(context);
    }

    public IconSet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        canvas.rotate(-90, width / 2.0f, width / 2.0f);
        super.drawIcon(canvas, width);
    }
}
