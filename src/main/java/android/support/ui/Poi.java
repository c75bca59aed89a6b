/*
 * Layout params for a child of a LinearLayout, set by chaining. The default size wraps content
 * both ways. The weight constructor shares leftover space: for example, new Poi(0, MATCH, 1) on
 * two children of a row gives each half of the width.
 */
package android.support.ui;

import android.view.Gravity;

/**
 * Place of a child in a LinearLayout: size, weight, gravity and margins, set by chaining.
 */
public class Poi extends android.widget.LinearLayout.LayoutParams {
    public static final int MATCH = MATCH_PARENT;
    public static final int CONTENT = WRAP_CONTENT;

    public Poi() {
        this(CONTENT, CONTENT);
    }

    public Poi(int width, int height) {
        super(width, height);
    }

    public Poi(int width, int height, float weight) {
        super(width, height, weight);
    }

    public Poi toCenter() {
        // This gravity places the child inside the layout, not the child's own content.
        gravity = Gravity.CENTER;
        return this;
    }

    public Poi toHCenter() {
        gravity = Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public Poi toVCenter() {
        gravity = Gravity.CENTER_VERTICAL;
        return this;
    }

    public Poi top(int margin) {
        // Each single-side setter changes only its own margin and leaves the others as they were.
        topMargin = margin;
        return this;
    }

    public Poi left(int margin) {
        leftMargin = margin;
        return this;
    }

    public Poi right(int margin) {
        rightMargin = margin;
        return this;
    }

    public Poi margin(int margin) {
        return margin(margin, margin, margin, margin);
    }

    public Poi margin(int left, int top, int right, int bottom) {
        setMargins(left, top, right, bottom);
        return this;
    }
}
