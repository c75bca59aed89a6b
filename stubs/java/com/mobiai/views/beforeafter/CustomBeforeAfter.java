/*
 * Stand-in for the before/after view library's CustomBeforeAfter (com.mobiai.views.beforeafter is
 * served by no registry): a BeforeAfter whose divider starts at the left edge, is moved step by step
 * from code (the intro sweep), may be kept short of the right edge, and can be dragged only once
 * setMoveEnabled(true) is called.
 */
package com.mobiai.views.beforeafter;

import android.content.Context;
import android.util.AttributeSet;

public class CustomBeforeAfter extends BeforeAfter {
    private int distanceMax;

    public CustomBeforeAfter(Context context) {
        this(context, null);
    }

    public CustomBeforeAfter(Context context, AttributeSet attrs) {
        super(context, attrs);
        moveEnabled = false;
    }

    /** The farthest right, in px, the divider may go (0: the view's width). */
    public void setDistanceMax(int distanceMax) {
        this.distanceMax = distanceMax;
    }

    /** Moves the divider right by dx px, as the sweep calls it once per step. */
    public void setBeforeAfterSliderX(float dx) {
        moveSliderTo(sliderX + dx);
    }

    public void setMoveEnabled(boolean enabled) {
        moveEnabled = enabled;
    }

    @Override
    protected float maxX() {
        return distanceMax > 0 ? distanceMax : getWidth();
    }
}
