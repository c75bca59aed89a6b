package android.support.tool;

import android.content.Context;
import android.os.Bundle;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.view.View;
import android.view.WindowInsets;

/**
 * Base screen: a vertical root holding a top strip (layoutState, the status-bar area a screen may
 * fill) and the content set with setContentView, which takes the rest of the height.
 */
public class Activity extends android.app.Activity {
    public Context context;
    public Screen screen;
    public LinearLayout layoutState;
    protected LinearLayout layoutRoot;
    private View content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        screen = new Screen(this);
        layoutRoot = new LinearLayout(this).vertical();
        layoutRoot.add(layoutState = new LinearLayout(this).vertical(), new Poi(Poi.MATCH, Poi.CONTENT));
        super.setContentView(layoutRoot);
    }

    /** Puts the view below the top parts, in place of the content set before. */
    @Override
    public void setContentView(View view) {
        if (content != null) layoutRoot.removeView(content);
        layoutRoot.add(content = view, new Poi(Poi.MATCH, 0, 1));
    }

    /** Lets the screen reach under a transparent status bar (true) or ends that (false). */
    public void fullScreen(boolean full) {
        getWindow().setStatusBarColor(full ? android.graphics.Color.TRANSPARENT : Color.BLACK);
        getWindow().getDecorView().setSystemUiVisibility(full
                ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public int dp(float value) {
        return screen.dp(value);
    }

    public float sp(float value) {
        return value * screen.scaledDensity;
    }

    public int getStatusBarHeight() {
        return getStatusBarHeight(this);
    }

    public int getNavigationHeight() {
        return getNavigationHeight(this);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height of the navigation bar the window shows at the bottom now (0 when none). */
    public static int getNavigationHeight(android.app.Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }

    /** The view holding the screen's content (moved as a whole by the bottom sheets). */
    public static View getRootView(android.app.Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
