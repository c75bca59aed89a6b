/*
 * Turns the IconBack chevron 180 degrees about the center so it points right.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class IconInto extends IconBack {

    public IconInto(Context context) {
        super(context);
    }

    public IconInto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        canvas.rotate(180, width / 2.0f, width / 2.0f);
        super.drawIcon(canvas, width);
    }
}
