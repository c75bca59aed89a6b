/*
 * A LinearLayout with chainable setters and static dp/sp helpers. The XML constructor applies a
 * background built by Style from style_color. Orientation stays horizontal unless vertical() is
 * called, and children come in through add, with or without Poi params.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.ext.R;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row (default) or column of children placed by Poi.
 */
public class LinearLayout extends android.widget.LinearLayout implements Fluent<LinearLayout> {
    public Context context;

    public LinearLayout(Context context) {
        this(context, null);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Drawable back = Style.read(context, attrs, R.styleable.LinearLayout, R.styleable.LinearLayout_style_color);
        // Only a non-null result replaces the background inflated from XML.
        if (back != null) setBackground(back);
    }

    public static int dp(float value) {
        return Fluent.dp(value);
    }

    public static float sp(float value) {
        return Fluent.sp(value);
    }

    public LinearLayout vertical() {
        setOrientation(VERTICAL);
        return this;
    }

    public LinearLayout horizontal() {
        setOrientation(HORIZONTAL);
        return this;
    }

    public LinearLayout add(View view) {
        // Without params, the layout's defaults apply: both sizes wrap content in a row, while a
        // column makes children match its width.
        addView(view);
        return this;
    }

    public LinearLayout add(View view, Poi poi) {
        // Poi is a LinearLayout.LayoutParams, so its weight, gravity and margins are read directly
        // by this layout.
        addView(view, poi);
        return this;
    }

    public LinearLayout elevation(int elevation) {
        setElevation(elevation);
        return this;
    }

    public LinearLayout select(boolean select) {
        // A ViewGroup passes the selected state down to its children, so their state backgrounds
        // switch too.
        setSelected(select);
        return this;
    }
}
