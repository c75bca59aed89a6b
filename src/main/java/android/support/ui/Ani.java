/*
 * A translate animation whose offset runs linearly between two points, configured through setters
 * that each return the same instance. A caller chains move, time, type, inEnd and onEnd and then
 * hands the result to a view's startAnimation, which Fluent.ani does. applyTransformation reads
 * the four coordinate fields on every frame.
 */
package android.support.ui;

import android.support.attach.Call;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * A move animation (pixels, from-to on both axes) with chainable settings.
 */
public class Ani extends Animation {
    /**
     * Offsets are in pixels from the view's laid-out position. All four start at 0, so without
     * move() the view does not move.
     */
    private float fromX, toX, fromY, toY;

    public Ani() {
        // The duration defaults to 300 ms, so a chain that skips time() still animates.
        setDuration(300);
    }

    public Ani time(int millis) {
        setDuration(millis);
        return this;
    }

    public Ani move(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        return this;
    }

    /** Keeps the view where the animation ends. */
    public Ani inEnd() {
        setFillAfter(true);
        return this;
    }

    /** Pace: 2 speeds up (leaving, moving down), 3 slows down (arriving, moving up). */
    public Ani type(int type) {
        // Any other value leaves whatever interpolator was set before.
        if (type == 2) setInterpolator(new AccelerateInterpolator());
        else if (type == 3) setInterpolator(new DecelerateInterpolator());
        return this;
    }

    public Ani onEnd(Call<Animation> onEnd) {
        // Animation holds a single listener, so this replaces any earlier one. Only the end event
        // is passed on.
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onEnd.run(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return this;
    }

    @Override
    protected void applyTransformation(float time, Transformation t) {
        // time is the interpolated fraction from 0 to 1. For example, with move(0, 100, 0, 0) a
        // time of 0.25 gives 0 + (100 - 0) * 0.25 = 25 px on x and 0 on y.
        t.getMatrix().setTranslate(fromX + (toX - fromX) * time, fromY + (toY - fromY) * time);
    }
}
