/*
 * Keeps a vertical LinearLayout as the scroll view's content, and both add methods append views to
 * that column and return this for chaining.
 */
package android.support.custom;

import android.content.Context;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.ScrollView;
import android.view.View;

/**
 * A vertical column that scrolls.
 */
public class ScrollBox extends ScrollView {
    private final LinearLayout box;

    public ScrollBox(Context context) {
        super(context);
        setContent(box = new LinearLayout(context).vertical());
    }

    public ScrollBox add(View view) {
        box.add(view);
        return this;
    }

    public ScrollBox add(View view, Poi poi) {
        box.add(view, poi);
        return this;
    }
}
