package android.support.tool;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and the factors that turn dp and sp into pixels.
 */
public class Screen {
    public int width, height;
    /** Pixels per sp (text). */
    public float scaledDensity;
    /** Pixels per dp. */
    public float dpv;

    public Screen(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        width = m.widthPixels;
        height = m.heightPixels;
        scaledDensity = m.scaledDensity;
        dpv = m.density;
    }

    public int dp(float value) {
        return (int) (value * dpv + 0.5f);
    }
}
