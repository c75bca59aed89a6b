/*
 * Framework ScrollView with a chainable way to set its single child.
 */
package android.support.ui;

import android.content.Context;
import android.view.View;

/**
 * Vertical scrolling around one content view as wide as itself.
 */
public class ScrollView extends android.widget.ScrollView implements Fluent<ScrollView> {
    public Context context;

    public ScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollView setContent(View view) {
        removeAllViews();
        // Full width, own height: the child can grow taller than the view and be scrolled.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }
}
