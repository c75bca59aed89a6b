/*
 * A horizontal scroller with a hidden scroll bar that holds one child at a time.
 */
package android.support.ui;

import android.content.Context;
import android.view.View;

/**
 * Horizontal scrolling around one content view as tall as itself.
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView implements Fluent<HorizontalScrollView> {
    public Context context;

    public HorizontalScrollView(Context context) {
        super(context);
        this.context = context;
        setHorizontalScrollBarEnabled(false);
    }

    public HorizontalScrollView setContent(View view) {
        removeAllViews();
        // The child wraps its width, so it can be wider than the viewport and scroll, and it fills
        // the height.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return this;
    }
}
