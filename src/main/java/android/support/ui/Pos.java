/*
 * Layout parameters for a child of a RelativeLayout, built by chaining: each method adds a rule or
 * sets margins on this same object and returns it, so one expression can size, place and space a
 * view.
 */
package android.support.ui;

/**
 * Place of a child in a RelativeLayout: size, centring, bottom alignment and margins, set by
 * chaining.
 */
public class Pos extends android.widget.RelativeLayout.LayoutParams {
    public static final int MATCH = MATCH_PARENT;
    public static final int CONTENT = WRAP_CONTENT;

    public Pos() {
        // With no size given, the child wraps its content both ways.
        this(CONTENT, CONTENT);
    }

    public Pos(int width, int height) {
        super(width, height);
    }

    public Pos toCenter() {
        addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        return this;
    }

    public Pos toHCenter() {
        addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
        return this;
    }

    public Pos toVCenter() {
        addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
        return this;
    }

    public Pos toBottom() {
        addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
        return this;
    }

    public Pos top(int margin) {
        // Sets only the top margin; margin(...) sets all four at once.
        topMargin = margin;
        return this;
    }

    public Pos left(int margin) {
        leftMargin = margin;
        return this;
    }

    public Pos right(int margin) {
        rightMargin = margin;
        return this;
    }

    public Pos margin(int left, int top, int right, int bottom) {
        setMargins(left, top, right, bottom);
        return this;
    }
}
