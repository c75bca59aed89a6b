/*
 * Base for small vector icons drawn on a Panel with one shared stroke paint. The constructors take
 * color and stroke width from defaults or XML attributes and build iconPaint from them; color and
 * width later update that paint and request a redraw. onMeasure stores the smaller measured side
 * in drawWidth. onDraw passes it to drawIcon(canvas, width, view), which removes the fitPadding
 * inset and the view's padding, moves the canvas origin and calls the subclass's drawIcon with the
 * side of the square to fill.
 */
package android.support.ui.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.ext.R;
import android.support.tool.Color;
import android.support.ui.Paint;
import android.support.ui.Panel;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class Icon extends Panel {

    protected int iconColor = Color.BLACK;
    /**
     * fitWidth() runs while the object is being built, so a subclass override cannot rely on its
     * own fields; the overrides here return constants. Example: fitWidth 0.2 gives 80% of dp(2.3).
     */
    protected int iconWidth = (int) (dp(2.3f) * (1.0f - fitWidth()));
    protected Paint iconPaint;
    /**
     * Side of the square icon area, set in onMeasure and read in onDraw.
     */
    protected int drawWidth;

    public Icon(Context context) {
        this(context, null);
    }

    public Icon(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Icon, 0, 0);
            int color = ta.getColor(R.styleable.Icon_color, 0);
            // A color of 0 from XML counts as unset, so the default color stays.
            if (color != 0) {
                iconColor = color;
            }
            float width = ta.getDimension(R.styleable.Icon_width, -1);
            // The XML width gets the same fitWidth scaling as the default, while width(int) sets
            // the stroke width without it.
            if (width > 0) {
                iconWidth = (int) (width * (1.0f - fitWidth()));
            }
            ta.recycle();
        }

        iconPaint = new Paint()
                .color(iconColor)
                .style(Paint.Style.STROKE)
                .strokeWidth(iconWidth)
                .strokeCap(Paint.Cap.ROUND);
    }

    /**
     * Fraction of the side kept as margin around the icon; drawIcon below splits it evenly between
     * the two sides.
     */
    public float fitPadding() {
        return 0.0f;
    }

    /**
     * Fraction by which the default or XML stroke width is thinned for this icon.
     */
    public float fitWidth() {
        return 0.0f;
    }

    @Deprecated
    @Override
    public Panel padding(int l, int t, int r, int b) {
        return super.padding(l, t, r, b);
    }

    @Override
    public Icon padding(int padding) {
        super.padding(padding);
        // invalidate redraws with the new padding, which drawIcon reads on the next draw.
        invalidate();
        return this;
    }

    public Icon color(int color) {
        this.iconColor = color;
        iconPaint.setColor(iconColor);
        invalidate();
        return this;
    }

    public Icon width(int width) {
        this.iconWidth = width;
        iconPaint.setStrokeWidth(iconWidth);
        invalidate();
        return this;
    }

    protected void drawAngle(Canvas canvas, float angle, float x, float y) {
        drawAngle(canvas, angle, x, y, iconPaint);
    }

    /**
     * Draws a rounded corner at the canvas's top-left: a line along the top ending at x, a line
     * down the left ending at y, and a quarter arc joining them. Each stroke sits half the stroke
     * width in from the edge. The arc's radius is iconWidth * (1 + angle) minus half the stroke,
     * so with angle 0.5 it equals iconWidth and meets both lines at 1.5 * iconWidth.
     */
    protected void drawAngle(Canvas canvas, float angle, float x, float y, Paint paint) {
        float position = iconWidth / 2.0f;
        canvas.drawLine(iconWidth * (1.0f + angle), position, x, position, paint);
        canvas.drawLine(position, iconWidth * (1.0f + angle), position, y, paint);
        canvas.drawArc(
                position,
                position,
                iconWidth * 2.0f * (1.0f + angle) - position,
                iconWidth * 2.0f * (1.0f + angle) - position,
                -90, -90, false, paint);
    }

    /**
     * Draws the icon into a square of side width at the canvas origin.
     */
    public abstract void drawIcon(Canvas canvas, int width);

    public void drawIcon(Canvas canvas, int width, View view) {
        // Example: width 100 with fitPadding 0.1 gives inset 10. The icon is drawn in 90 and shifted
        // by 5 from the top-left.
        int inset = (int) (width * fitPadding());
        width -= inset;

        // The height comes from the inset width rather than the view's height, so the area is
        // treated as square, and the smaller padded side is passed on.
        int height = width - (view.getPaddingTop()) - (view.getPaddingBottom());
        width -= (view.getPaddingLeft()) + (view.getPaddingRight());
        canvas.translate(view.getPaddingLeft() + inset / 2.0f, view.getPaddingTop() + inset / 2.0f);
        drawIcon(canvas, Math.min(width, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcon(canvas, drawWidth, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                || getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // If either dimension is wrap_content, the view measures as a 50dp square.
            setMeasuredDimension(dp(50.0f), dp(50.0f));
        }
        drawWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
    }
}
