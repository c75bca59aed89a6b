/*
 * Framework TextView whose setters return the view for chaining; built from XML it also takes a
 * styled background and an optional pressed text colour.
 */
package android.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.ext.R;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * A label with chainable text, colour and size (pixels) setters.
 */
public class TextView extends android.widget.TextView implements Fluent<TextView> {
    public Context context;

    public TextView(Context context) {
        this(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Drawable back = Style.read(context, attrs, R.styleable.TextView, R.styleable.TextView_style_color);
        if (back != null) setBackground(back);
        // textColorPress turns the text colour already set by the super constructor into a state
        // list, with the press colour for the pressed and selected states.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextView);
            if (a.hasValue(R.styleable.TextView_textColorPress)) {
                color(getCurrentTextColor(), a.getColor(R.styleable.TextView_textColorPress, 0));
            }
            // A TypedArray is pooled and must be recycled after use.
            a.recycle();
        }
    }

    public TextView txt(CharSequence text) {
        setText(text);
        return this;
    }

    /** Shows the value's text (a number as digits). */
    public TextView txt(Object value) {
        // A null value shows the text "null".
        return txt(String.valueOf(value));
    }

    /** One line, cut with an ellipsis at the end. */
    public TextView singleLine(boolean single) {
        setSingleLine(single);
        // Clears the ellipsis when going back to several lines.
        setEllipsize(single ? TextUtils.TruncateAt.END : null);
        return this;
    }

    public TextView color(int color) {
        setTextColor(color);
        return this;
    }

    /** Text colour, and another while pressed or selected. */
    public TextView color(int color, int highlightColor) {
        setTextColor(Style.states(color, highlightColor));
        return this;
    }

    /** Text size in pixels (callers pass sp(..)). */
    public TextView size(float px) {
        // COMPLEX_UNIT_PX takes the value as it is; plain setTextSize(float) would read it as sp
        // and scale it again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public TextView maxWidth(int width) {
        setMaxWidth(width);
        return this;
    }

    public TextView paintFakeBold() {
        // Fake bold only changes the paint, so invalidate is needed to redraw.
        getPaint().setFakeBoldText(true);
        invalidate();
        return this;
    }

    public TextView paintNormal() {
        getPaint().setFakeBoldText(false);
        invalidate();
        return this;
    }

    public TextView toCenter() {
        // Centres the text both ways inside the view's own bounds.
        setGravity(Gravity.CENTER);
        return this;
    }

    public TextView lineSpacing(float add, float multiplier) {
        // add is extra pixels; multiplier scales the font's line height.
        setLineSpacing(add, multiplier);
        return this;
    }
}
