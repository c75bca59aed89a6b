/*
 * Draws a filled triangular arrow centered in the square, pointing left before rotation. Its base
 * length and depth are fractions of the side, and the shape turns by arrowRotate degrees about the
 * center. These values come from XML or from rotate and size, both of which redraw.
 */
package android.support.ui.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.ext.R;
import android.support.ui.Paint;
import android.util.AttributeSet;

public class IconAllow extends Icon {

    /**
     * Rotation in degrees about the center; XML supplies it as an int.
     */
    public float arrowRotate = 0.0f;
    /**
     * Base length of the triangle as a fraction of the side.
     */
    public float arrowWidth = 1.0f;
    /**
     * Depth from tip to base as a fraction of the side.
     */
    public float arrowHeight = (float) (1.0 / Math.sqrt(2));

    public IconAllow(Context context) {
        this(context, null);
    }

    public IconAllow(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IconAllow, 0, 0);
            arrowRotate = ta.getInt(R.styleable.IconAllow_arrow_rotate, 0);
            float width = ta.getFloat(R.styleable.IconAllow_arrow_width, -1);
            // Values of 0 or below from XML keep the default, while size() accepts any value.
            if (width > 0) {
                arrowWidth = width;
            }
            float height = ta.getFloat(R.styleable.IconAllow_arrow_height, -1);
            if (height > 0) {
                arrowHeight = height;
            }
            ta.recycle();
        }
    }

    public IconAllow rotate(float rotate) {
        this.arrowRotate = rotate;
        invalidate();
        return this;
    }

    public IconAllow size(float width, float height) {
        this.arrowWidth = width;
        this.arrowHeight = height;
        invalidate();
        return this;
    }

    @Override
    public void drawIcon(Canvas canvas, int width) {
        // The fill style is set on a new Paint built from iconPaint for this draw.
        Paint iconFillPaint = new Paint(iconPaint);
        iconFillPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        // The tip is at the left middle and the base is on the right, both centered. Example: side
        // 100 with the defaults puts the tip at (14.6, 50) and the base at x 85.4, running from y
        // 0 to y 100. The last point's y simplifies to width * (1 + arrowWidth) / 2.
        path.moveTo(width * (1.0f - arrowHeight) / 2.0f, width / 2.0f);
        path.lineTo(width * (1.0f + arrowHeight) / 2.0f, width * (1.0f - arrowWidth) / 2.0f);
        path.lineTo(width * (1.0f + arrowHeight) / 2.0f, width * (arrowWidth + (1.0f - arrowWidth) / 2.0f));
        path.close();
        canvas.rotate(arrowRotate, width / 2.0f, width / 2.0f);
        canvas.drawPath(path, iconFillPaint);
    }

    @Override
    public float fitPadding() {
        return 0.1f;
    }
}
