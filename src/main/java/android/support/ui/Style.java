package android.support.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

/**
 * A background: a colour or gradient with rounded corners, an optional (dashed) stroke and
 * optional lines along single edges.
 */
public class Style extends GradientDrawable {
    private final android.graphics.Paint linePaint = new android.graphics.Paint();
    private int[] lines;

    public Style(int color) {
        setColor(color);
    }

    public Style(Orientation orientation, int[] colors) {
        super(orientation, colors);
    }

    public Style radius(int radius) {
        setCornerRadius(radius);
        return this;
    }

    public Style stroke(int width, int color) {
        setStroke(width, color);
        return this;
    }

    public Style stroke(int width, int color, int dash, int gap) {
        setStroke(width, color, dash, gap);
        return this;
    }

    /** Lines of the colour along the edges, each as thick as given (0 = none). */
    public Style line(int color, int left, int top, int right, int bottom) {
        linePaint.setColor(color);
        lines = new int[]{left, top, right, bottom};
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (lines == null) return;
        Rect b = getBounds();
        canvas.drawRect(b.left, b.top, b.left + lines[0], b.bottom, linePaint);
        canvas.drawRect(b.left, b.top, b.right, b.top + lines[1], linePaint);
        canvas.drawRect(b.right - lines[2], b.top, b.right, b.bottom, linePaint);
        canvas.drawRect(b.left, b.bottom - lines[3], b.right, b.bottom, linePaint);
    }

    /** The drawable, and the highlight one while pressed or selected. */
    static Drawable states(Drawable normal, Drawable highlight) {
        if (highlight == null) return normal;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, highlight);
        states.addState(new int[]{android.R.attr.state_selected}, highlight);
        states.addState(new int[0], normal);
        return states;
    }

    /** The colour, and the highlight one while pressed or selected. */
    static ColorStateList states(int normal, int highlight) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{highlight, highlight, normal});
    }

    /**
     * The background the style_* attributes of a view describe, or null when it sets none.
     * first is the index of style_color in the view's styleable; the other eleven follow it in
     * name order (gradient_color, gradient_orientation, press_color, press_gradient_color,
     * press_stroke_color, radius, ripple_color, stroke_color, stroke_dash, stroke_space,
     * stroke_width).
     */
    static Drawable read(Context context, AttributeSet attrs, int[] styleable, int first) {
        if (attrs == null) return null;
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        try {
            boolean any = false;
            for (int n = 0; n < 12; n++) any |= a.hasValue(first + n);
            if (!any) return null;
            Style normal = read(a, first, first, first + 1, first + 8);
            Drawable back = normal;
            if (a.hasValue(first + 3) || a.hasValue(first + 4) || a.hasValue(first + 5)) {
                back = states(normal, read(a, first, first + 3, first + 4, first + 5));
            }
            if (a.hasValue(first + 7)) back = new StyleRipple(a.getColor(first + 7, 0), back, null);
            return back;
        } finally {
            a.recycle();
        }
    }

    private static Style read(TypedArray a, int first, int color, int gradient, int stroke) {
        int fill = a.getColor(color, a.getColor(first, 0));
        Style style = a.hasValue(gradient)
                ? new Style(Orientation.values()[a.getInt(first + 2, Orientation.LEFT_RIGHT.ordinal())],
                new int[]{fill, a.getColor(gradient, fill)})
                : new Style(fill);
        style.radius(a.getDimensionPixelSize(first + 6, 0));
        int width = a.getDimensionPixelSize(first + 11, 0);
        if (width > 0) {
            style.stroke(width, a.getColor(stroke, a.getColor(first + 8, 0)),
                    a.getDimensionPixelSize(first + 9, 0), a.getDimensionPixelSize(first + 10, 0));
        }
        return style;
    }
}
