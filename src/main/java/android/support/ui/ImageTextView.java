/*
 * Builds a view that shows an icon beside a single-line label inside a LinearLayout centred in
 * this RelativeLayout. The constructor fixes the arrangement once. The icon size and the icon's
 * side of the text are chosen only at construction. Later calls change the content, padding and
 * colours, or the placement of the inner layout, but not the arrangement. Every setter returns
 * this as ImageTextView, so chained calls keep the subtype.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.ui.icon.Icon;
import android.view.View;

public class ImageTextView extends RelativeLayout {

    /**
     * Public container that the constructor fills once with the icon and text, in the order chosen
     * by pos.
     */
    public LinearLayout layoutClient;
    public TextView text;
    public ImageView icon;

    /**
     * pos must be non-null, since a switch on a null enum throws NullPointerException. iconSize
     * sets both the width and height of the icon's Poi, so 32 gives a 32 by 32 icon, and no method
     * of this class changes it later.
     */
    public ImageTextView(Context context, String text, int iconSize, Position pos) {
        super(context);

        add(layoutClient = new LinearLayout(context), new Pos().toCenter());
        icon = new ImageView(context);
        // The label text is set before the view is attached; text(CharSequence) can replace it
        // later.
        this.text = new TextView(context).txt(text).singleLine(true);
        // TOP and BOTTOM call vertical(), while RIGHT and LEFT set no orientation and keep the new
        // LinearLayout as created. The order of the two add calls decides which child comes first.
        switch (pos) {
            case TOP:
                layoutClient.vertical();
                layoutClient.add(icon, new Poi(iconSize, iconSize).toHCenter());
                layoutClient.add(this.text, new Poi().toHCenter());
                break;
            case RIGHT:
                layoutClient.add(this.text, new Poi().toVCenter());
                layoutClient.add(icon, new Poi(iconSize, iconSize).toVCenter());
                break;
            case BOTTOM:
                layoutClient.vertical();
                layoutClient.add(this.text, new Poi().toHCenter());
                layoutClient.add(icon, new Poi(iconSize, iconSize).toHCenter());
                break;
            case LEFT:
                layoutClient.add(icon, new Poi(iconSize, iconSize).toVCenter());
                layoutClient.add(this.text, new Poi().toVCenter());
                break;
            // Any constant not listed here adds neither child, which leaves layoutClient empty.
            default:
                break;
        }
    }

    /**
     * Replaces the centring Pos that the constructor gave layoutClient, so the icon and text pair
     * can be moved off centre within this view.
     */
    public ImageTextView layoutClientPos(Pos pos){
        layoutClient.pos(pos);
        return this;
    }

    public ImageTextView icon(String url) {
        icon.url(url);
        return this;
    }

    public ImageTextView icon(Drawable res) {
        icon.res(res);
        return this;
    }

    public ImageTextView icon(Bitmap res) {
        icon.res(res);
        return this;
    }

    public ImageTextView icon(int resId) {
        icon.res(resId);
        return this;
    }

    public ImageTextView icon(Icon iconObj) {
        icon.res(iconObj);
        return this;
    }

    public ImageTextView icon(int resId, int color) {
        icon.res(resId, color);
        return this;
    }

    public ImageTextView iconPadding(int pad) {
        icon.padding(pad);
        return this;
    }

    public ImageTextView iconPadding(int l, int t, int r, int b) {
        icon.padding(l, t, r, b);
        return this;
    }

    /**
     * Changes only the label's content; the icon and the arrangement stay as they are.
     */
    public ImageTextView text(CharSequence text) {
        this.text.txt(text);
        return this;
    }

    public ImageTextView textPadding(int l, int t, int r, int b) {
        text.padding(l, t, r, b);
        return this;
    }

    public ImageTextView textPadding(int pad) {
        text.padding(pad);
        return this;
    }

    public ImageTextView textColor(int textColor) {
        text.color(textColor);
        return this;
    }

    public ImageTextView iconColor(int color) {
        icon.color(color);
        return this;
    }

    public ImageTextView iconColor(int defaultColor, int highlightColor) {
        icon.color(defaultColor, highlightColor);
        return this;
    }

    public ImageTextView textColor(int defaultColor, int highlightColor) {
        text.color(defaultColor, highlightColor);
        return this;
    }

    public ImageTextView textSize(float size) {
        text.size(size);
        return this;
    }

    /**
     * These overrides forward to the RelativeLayout versions and only narrow the return type.
     * Chains such as onClick(...).icon(...) therefore keep access to this class's setters.
     */
    @Override
    public ImageTextView onClick(View.OnClickListener listener) {
        super.onClick(listener);
        return this;
    }

    @Override
    public ImageTextView onLongClick(View.OnLongClickListener listener) {
        super.onLongClick(listener);
        return this;
    }

    @Override
    public ImageTextView onTouch(View.OnTouchListener listener) {
        super.onTouch(listener);
        return this;
    }

    @Override
    public ImageTextView visible(int visibility) {
        super.visible(visibility);
        return this;
    }

    @Override
    public ImageTextView enabled(boolean enabled) {
        super.enabled(enabled);
        return this;
    }

    @Override
    public ImageTextView clickable(boolean clickable) {
        super.clickable(clickable);
        return this;
    }

    @Override
    public ImageTextView longClickable(boolean longClickable) {
        super.longClickable(longClickable);
        return this;
    }

    @Override
    public ImageTextView rotation(float degree) {
        super.rotation(degree);
        return this;
    }

    @Override
    public ImageTextView alpha(float alpha) {
        super.alpha(alpha);
        return this;
    }

    @Override
    public ImageTextView pos(android.view.ViewGroup.LayoutParams pos) {
        super.pos(pos);
        return this;
    }

    @Override
    public ImageTextView back(int color) {
        super.back(color);
        return this;
    }

    @Override
    public ImageTextView back(int defaultColor, int highlightColor) {
        super.back(defaultColor, highlightColor);
        return this;
    }

    @Override
    public ImageTextView back(Drawable backgroundDrawable) {
        super.back(backgroundDrawable);
        return this;
    }

    @Override
    public ImageTextView back(Drawable backgroundDrawable, Drawable highlightDrawable) {
        super.back(backgroundDrawable, highlightDrawable);
        return this;
    }

    /**
     * This pads the outer view; iconPadding() and textPadding() reach the children instead.
     */
    @Override
    public ImageTextView padding(int l, int t, int r, int b) {
        super.padding(l, t, r, b);
        return this;
    }

    @Override
    public ImageTextView padding(int pad) {
        super.padding(pad);
        return this;
    }

    @Override
    public ImageTextView id(int id) {
        super.id(id);
        return this;
    }

    @Override
    public ImageTextView tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public ImageTextView tag(int key, Object tag) {
        super.tag(key, tag);
        return this;
    }

    @Override
    public ImageTextView minHeight(int minHeight) {
        super.minHeight(minHeight);
        return this;
    }

    @Override
    public ImageTextView minWidth(int minWidth) {
        super.minWidth(minWidth);
        return this;
    }

    @Override
    public ImageTextView ani(Ani animation) {
        super.ani(animation);
        return this;
    }
}
