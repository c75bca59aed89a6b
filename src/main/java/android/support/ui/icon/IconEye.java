/*
 * Fills an eye shape in the icon color, using no strokes.
 */
package android.support.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;

public class IconEye extends Icon {

    public IconEye(Context context) {
        super(context);
    }

    public IconEye(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        // Intersecting two circles of radius width / 2, centered a quarter above and a quarter
        // below the middle, leaves a lens from y width / 4 to 3 * width / 4. The DIFFERENCE clip
        // then cuts a round pupil of radius width / 6 at the center, and drawColor fills only the
        // remaining area.
        Path upperCircle = new Path();
        upperCircle.addCircle(width / 2.0f, width / 4.0f, width / 2.0f, Path.Direction.CCW);
        canvas.clipPath(upperCircle);
        Path lowerCircle = new Path();
        lowerCircle.addCircle(width / 2.0f, width * 0.75f, width / 2.0f, Path.Direction.CCW);
        canvas.clipPath(lowerCircle);
        Path hole = new Path();
        hole.addCircle(width / 2.0f, width / 2.0f, width / 6.0f, Path.Direction.CCW);
        canvas.clipPath(hole, Region.Op.DIFFERENCE);
        canvas.drawColor(iconColor);
    }
}
