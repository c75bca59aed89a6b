/*
 * Builds a composite view that shows an icon next to a single-line label, both held in an inner
 * LinearLayout centred in this RelativeLayout. The constructor reads the text, icon, text size,
 * icon width and placement from XML attributes and applies them through the same fluent setters
 * callers use. position() rebuilds the inner layout and reads the stored iconWidth each time it
 * runs. iconWidth() resizes the icon already in place and records the width for later rebuilds.
 * Every setter returns this as IconView, so chained calls keep the subtype.
 */
package android.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.ui.icon.Icon;
import android.support.ext.R;
import android.util.AttributeSet;
import android.view.View;

public class IconView extends RelativeLayout {

    /**
     * Inner container for the icon and label. position() clears and refills it, so any view a
     * caller adds here is lost on the next position() call.
     */
    public LinearLayout content;
    public TextView text;
    public ImageView icon;
    /**
     * Side length of the square icon, used when position() creates the icon's Poi. It stays
     * Poi.CONTENT until iconWidth() sets a size.
     */
    private int iconWidth = Poi.CONTENT;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        add(content = new LinearLayout(context), new Pos().toCenter());
        // The icon and text views are created here but are attached only when position() runs
        // below.
        icon = new ImageView(context);
        text = new TextView(context).singleLine(true);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IconView, 0, 0);

        String textValue = a.getString(R.styleable.IconView_text);
        Drawable iconDrawable = a.getDrawable(R.styleable.IconView_icon);
        // The values 1 to 4 select LEFT, TOP, RIGHT and BOTTOM in the switch below. A missing
        // attribute gives 1, and any other number also falls to LEFT.
        int position = a.getInt(R.styleable.IconView_position, 1);
        // -1 marks an absent attribute; then the icon keeps its default size.
        float iconWidth = a.getDimension(R.styleable.IconView_icon_width, -1);
        float textSize = a.getDimension(R.styleable.IconView_text_size, -1);

        // The text and icon are passed on even when their attributes are absent, so an unset
        // attribute reaches the child views as null.
        text(textValue).icon(iconDrawable);
        // Without this check an absent text_size would pass -1 to the label; skipping the call
        // keeps the TextView's own size.
        if(textSize != -1) {
            textSize(textSize);
        }
        switch (position) {
            case 2:
                this.position(Position.TOP);
                break;
            case 3:
                this.position(Position.RIGHT);
                break;
            case 4:
                this.position(Position.BOTTOM);
                break;
            case 1:
            default:
                this.position(Position.LEFT);
                break;
        }

        // This must come after position(), because iconWidth() reads the icon's layout params,
        // which exist only once the icon has been added with a Poi. The local float shadows the
        // field, and the cast drops any fraction, so 47.6 becomes 47.
        if(iconWidth != -1) {
            iconWidth((int) iconWidth);
        }

        // Releases the TypedArray for reuse; nothing may be read from it after this call.
        a.recycle();
    }

    /**
     * Each case empties content and re-adds both children in the order and orientation it needs,
     * so calling this again moves the icon without duplicating views. The icon gets a fresh Poi
     * sized by the stored iconWidth. For example, after iconWidth(48), a switch to TOP places a 48
     * by 48 icon above the centred text.
     */
    public IconView position(Position pos) {
        switch (pos) {
            case TOP:
                content.removeAllViews();
                content.vertical();
                content.add(icon, new Poi(iconWidth, iconWidth).toHCenter());
                content.add(text, new Poi().toHCenter());
                break;
            case RIGHT:
                content.removeAllViews();
                content.horizontal();
                content.add(text, new Poi().toVCenter());
                content.add(icon, new Poi(iconWidth, iconWidth).toVCenter());
                break;
            case BOTTOM:
                content.removeAllViews();
                content.vertical();
                content.add(text, new Poi().toHCenter());
                content.add(icon, new Poi(iconWidth, iconWidth).toHCenter());
                break;
            case LEFT:

                content.removeAllViews();
                content.horizontal();
                content.add(icon, new Poi(iconWidth, iconWidth).toVCenter());
                content.add(text, new Poi().toVCenter());
                break;
        }
        return this;
    }

    /**
     * Updates the stored width, so later position() calls keep it, and also the current layout
     * params, so the change shows now. It assumes the icon already sits in content with Poi
     * params, and it passes the edited params back through icon.pos().
     */
    public IconView iconWidth(int width) {
        iconWidth = width;
        Poi lp = (Poi) icon.getLayoutParams();
        lp.width = width;
        lp.height = width;
        icon.pos(lp);
        return this;
    }

    public IconView icon(String url) {
        icon.url(url);
        return this;
    }

    public IconView icon(Drawable res) {
        icon.res(res);
        return this;
    }

    public IconView icon(Bitmap res) {
        icon.res(res);
        return this;
    }

    public IconView icon(int resId) {
        icon.res(resId);
        return this;
    }

    public IconView icon(Icon iconObj) {
        icon.res(iconObj);
        return this;
    }

    public IconView icon(int resId, int color) {
        icon.res(resId, color);
        return this;
    }

    public IconView iconPadding(int pad) {
        icon.padding(pad);
        return this;
    }

    public IconView iconPadding(int l, int t, int r, int b) {
        icon.padding(l, t, r, b);
        return this;
    }

    public IconView text(CharSequence text) {
        this.text.txt(text);
        return this;
    }

    public IconView textPadding(int l, int t, int r, int b) {
        text.padding(l, t, r, b);
        return this;
    }

    public IconView textPadding(int pad) {
        text.padding(pad);
        return this;
    }

    public IconView textColor(int textColor) {
        text.color(textColor);
        return this;
    }

    public IconView iconColor(int color) {
        icon.color(color);
        return this;
    }

    public IconView iconColor(int defaultColor, int highlightColor) {
        icon.color(defaultColor, highlightColor);
        return this;
    }

    public IconView textColor(int defaultColor, int highlightColor) {
        text.color(defaultColor, highlightColor);
        return this;
    }

    public IconView textSize(float size) {
        text.size(size);
        return this;
    }

    /**
     * The overrides from here on forward to the RelativeLayout versions and only narrow the return
     * type. A chain such as onClick(...).text(...) therefore still reaches this class's setters.
     */
    @Override
    public IconView onClick(View.OnClickListener listener) {
        super.onClick(listener);
        return this;
    }

    @Override
    public IconView onLongClick(View.OnLongClickListener listener) {
        super.onLongClick(listener);
        return this;
    }

    @Override
    public IconView onTouch(View.OnTouchListener listener) {
        super.onTouch(listener);
        return this;
    }

    @Override
    public IconView visible(int visibility) {
        super.visible(visibility);
        return this;
    }

    @Override
    public IconView enabled(boolean enabled) {
        super.enabled(enabled);
        return this;
    }

    @Override
    public IconView clickable(boolean clickable) {
        super.clickable(clickable);
        return this;
    }

    @Override
    public IconView longClickable(boolean longClickable) {
        super.longClickable(longClickable);
        return this;
    }

    @Override
    public IconView rotation(float degree) {
        super.rotation(degree);
        return this;
    }

    @Override
    public IconView alpha(float alpha) {
        super.alpha(alpha);
        return this;
    }

    @Override
    public IconView pos(android.view.ViewGroup.LayoutParams pos) {
        super.pos(pos);
        return this;
    }

    @Override
    public IconView back(int color) {
        super.back(color);
        return this;
    }

    @Override
    public IconView back(int defaultColor, int highlightColor) {
        super.back(defaultColor, highlightColor);
        return this;
    }

    @Override
    public IconView back(Drawable backgroundDrawable) {
        super.back(backgroundDrawable);
        return this;
    }

    @Override
    public IconView back(Drawable backgroundDrawable, Drawable highlightDrawable) {
        super.back(backgroundDrawable, highlightDrawable);
        return this;
    }

    /**
     * This pads the outer view; iconPadding() and textPadding() reach the children instead.
     */
    @Override
    public IconView padding(int l, int t, int r, int b) {
        super.padding(l, t, r, b);
        return this;
    }

    @Override
    public IconView padding(int pad) {
        super.padding(pad);
        return this;
    }

    @Override
    public IconView id(int id) {
        super.id(id);
        return this;
    }

    @Override
    public IconView tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public IconView tag(int key, Object tag) {
        super.tag(key, tag);
        return this;
    }

    @Override
    public IconView minHeight(int minHeight) {
        super.minHeight(minHeight);
        return this;
    }

    @Override
    public IconView minWidth(int minWidth) {
        super.minWidth(minWidth);
        return this;
    }

    @Override
    public IconView ani(Ani animation) {
        super.ani(animation);
        return this;
    }
}
