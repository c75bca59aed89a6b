/*
 * A Paint whose no-argument constructor turns on anti-aliasing, while the copy constructor takes
 * all settings and flags from the given paint. The setters return the paint for chaining.
 */
package android.support.ui;

/**
 * Anti-aliased Paint with chainable setters.
 */
public class Paint extends android.graphics.Paint {

    public Paint() {
        super(ANTI_ALIAS_FLAG);
    }

    public Paint(android.graphics.Paint paint) {
        super(paint);
    }

    public Paint color(int color) {
        setColor(color);
        return this;
    }

    public Paint style(android.graphics.Paint.Style style) {
        setStyle(style);
        return this;
    }

    public Paint strokeWidth(float width) {
        setStrokeWidth(width);
        return this;
    }

    public Paint strokeCap(android.graphics.Paint.Cap cap) {
        setStrokeCap(cap);
        return this;
    }
}
