package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.ext.R;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view: a block of colour, a line, or the base of a view that draws itself.
 */
public class Panel extends View implements Fluent<Panel> {
    public Context context;

    public Panel(Context context) {
        this(context, null);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Drawable back = Style.read(context, attrs, R.styleable.Panel, R.styleable.Panel_style_color);
        if (back != null) setBackground(back);
    }

    public static int dp(float value) {
        return Fluent.dp(value);
    }

    public static float sp(float value) {
        return Fluent.sp(value);
    }
}
