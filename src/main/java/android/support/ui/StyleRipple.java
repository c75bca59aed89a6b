package android.support.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/**
 * A touch ripple of the colour over a background (content); mask limits where it spreads (null:
 * the content's shape).
 */
public class StyleRipple extends RippleDrawable {

    /** A ripple over nothing, filling the view's bounds. */
    public StyleRipple(int color) {
        this(color, null, new ColorDrawable(0xFFFFFFFF));
    }

    public StyleRipple(int color, Drawable content, Drawable mask) {
        super(ColorStateList.valueOf(color), content, mask);
    }
}
