package android.support.custom;

import android.content.Context;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A vertical column that scrolls and shares its scrolling with a CollapsingLayout around it.
 */
public class NestedScrollBox extends NestedScrollView {
    private final LinearLayout box;

    public NestedScrollBox(Context context) {
        super(context);
        addView(box = new LinearLayout(context).vertical(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public NestedScrollBox add(View view, Poi poi) {
        box.add(view, poi);
        return this;
    }
}
