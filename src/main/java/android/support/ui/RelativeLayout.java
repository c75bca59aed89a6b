/*
 * Framework RelativeLayout with chainable add and select, dp/sp helpers handed to Fluent, and a
 * background read from its style_* XML attributes.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.ext.R;
import android.util.AttributeSet;
import android.view.View;

/**
 * Children placed against the parent and each other by Pos.
 */
public class RelativeLayout extends android.widget.RelativeLayout implements Fluent<RelativeLayout> {
    public Context context;

    public RelativeLayout(Context context) {
        this(context, null);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Style.read gives null without attributes or when none of the style_* ones is set, so the
        // existing background stays.
        Drawable back = Style.read(context, attrs, R.styleable.RelativeLayout, R.styleable.RelativeLayout_style_color);
        if (back != null) setBackground(back);
    }

    public static int dp(float value) {
        return Fluent.dp(value);
    }

    public static float sp(float value) {
        return Fluent.sp(value);
    }

    public RelativeLayout add(View view) {
        addView(view);
        return this;
    }

    public RelativeLayout add(View view, Pos pos) {
        // The Pos is used as the child's layout params, so its rules and margins apply.
        addView(view, pos);
        return this;
    }

    public RelativeLayout select(boolean select) {
        setSelected(select);
        return this;
    }
}
