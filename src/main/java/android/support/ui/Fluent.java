package android.support.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The chainable setters every view of this framework answers, each returning the view itself
 * (T, the view's own type).
 */
public interface Fluent<T extends View> {

    private View view() {
        return (View) this;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** dp in pixels; the views offer it as their own static dp (usable before super() ends). */
    static int dp(float value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** sp in pixels. */
    static float sp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    default T onClick(View.OnClickListener listener) {
        view().setOnClickListener(listener);
        return self();
    }

    default T onLongClick(View.OnLongClickListener listener) {
        view().setOnLongClickListener(listener);
        return self();
    }

    default T onTouch(View.OnTouchListener listener) {
        view().setOnTouchListener(listener);
        return self();
    }

    default T visible(int visibility) {
        view().setVisibility(visibility);
        return self();
    }

    default T enabled(boolean enabled) {
        view().setEnabled(enabled);
        return self();
    }

    default T clickable(boolean clickable) {
        view().setClickable(clickable);
        return self();
    }

    default T longClickable(boolean longClickable) {
        view().setLongClickable(longClickable);
        return self();
    }

    default T rotation(float degree) {
        view().setRotation(degree);
        return self();
    }

    default T alpha(float alpha) {
        view().setAlpha(alpha);
        return self();
    }

    /** Installs these very params (callers keep and change them, then pass them again). */
    default T pos(ViewGroup.LayoutParams params) {
        view().setLayoutParams(params);
        return self();
    }

    default T back(int color) {
        view().setBackgroundColor(color);
        return self();
    }

    /** Background colour, and another while pressed or selected. */
    default T back(int color, int highlightColor) {
        view().setBackground(Style.states(new Style(color), new Style(highlightColor)));
        return self();
    }

    default T back(Drawable drawable) {
        view().setBackground(drawable);
        return self();
    }

    /** Background, and another while pressed or selected (null: none). */
    default T back(Drawable drawable, Drawable highlight) {
        view().setBackground(Style.states(drawable, highlight));
        return self();
    }

    default T padding(int left, int top, int right, int bottom) {
        view().setPadding(left, top, right, bottom);
        return self();
    }

    default T padding(int padding) {
        view().setPadding(padding, padding, padding, padding);
        return self();
    }

    default T id(int id) {
        view().setId(id);
        return self();
    }

    default T tag(Object tag) {
        view().setTag(tag);
        return self();
    }

    default T tag(int key, Object tag) {
        view().setTag(key, tag);
        return self();
    }

    default T minHeight(int minHeight) {
        view().setMinimumHeight(minHeight);
        return self();
    }

    default T minWidth(int minWidth) {
        view().setMinimumWidth(minWidth);
        return self();
    }

    default T ani(Ani animation) {
        view().startAnimation(animation);
        return self();
    }
}
