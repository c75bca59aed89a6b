/*
 * Builds one IconView row for each list value and keeps the rows in items so choose can recolour
 * them by index. Set onText, onIcon, onItemView and onDefault before setList, since they are read
 * while the rows are built; onSelect is read at tap time.
 */
package android.support.custom;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.IconView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Position;
import android.support.ui.StyleRipple;
import android.support.ui.icon.IconRight;
import android.view.View;

/**
 * A column of items, one row a value, labelled by onText. One row is chosen: first the one
 * onDefault picks, then the tapped one, which onSelect hears. With onIcon a check mark follows
 * the chosen row; onItemView styles each row.
 */
public class SelectItemLayout<T> extends LinearLayout {

    public interface OnText<T> {
        CharSequence run(T item);
    }

    public interface OnDefault<T> {
        boolean run(T item);
    }

    public interface OnSelect<T> {
        void run(T item, int index);
    }

    /**
     * Colour of the chosen row's text and of its check mark.
     */
    private static final int CHOSEN = 0xFF396BFF;
    /**
     * By default a null item is labelled "null".
     */
    private OnText<T> onText = String::valueOf;
    private OnDefault<T> onDefault;
    private OnSelect<T> onSelect;
    private Call<IconView> onItemView;
    private boolean icon;
    /**
     * Rows in list order, so a row's index here equals its value's index in the last list given to
     * setList.
     */
    private final java.util.ArrayList<IconView> items = new java.util.ArrayList<>();

    public SelectItemLayout(Context context) {
        super(context);
        vertical();
    }

    public SelectItemLayout<T> onText(OnText<T> onText) {
        this.onText = onText;
        return this;
    }

    public SelectItemLayout<T> onDefault(OnDefault<T> onDefault) {
        this.onDefault = onDefault;
        return this;
    }

    public SelectItemLayout<T> onIcon() {
        icon = true;
        return this;
    }

    public SelectItemLayout<T> onItemView(Call<IconView> onItemView) {
        this.onItemView = onItemView;
        return this;
    }

    public SelectItemLayout<T> onSelect(OnSelect<T> onSelect) {
        this.onSelect = onSelect;
        return this;
    }

    public SelectItemLayout<T> setList(ArrayList<T> list) {
        removeAllViews();
        items.clear();
        int chosen = -1;
        for (int n = 0; n < list.size(); n++) {
            final T value = list.get(n);
            // Copies the click lambda captures for this row.
            final int index = n;
            IconView item = new IconView(context).position(Position.RIGHT).text(onText.run(value));
            if (icon) item.icon(new IconRight(context)).iconWidth(dp(18)).iconPadding(dp(2)).iconColor(CHOSEN);
            else item.icon.visible(View.GONE);
            item.back(new StyleRipple(Color.PRESS)).onClick(v -> {
                // Recolours before onSelect runs; tapping the row already chosen still calls
                // onSelect.
                choose(index);
                if (onSelect != null) onSelect.run(value, index);
            });
            // Runs after the default setup so it can override it, but choose later resets the text
            // colour.
            if (onItemView != null) onItemView.run(item);
            items.add(item);
            add(item, new Poi(Poi.MATCH, Poi.CONTENT));
            // Only the first accepted value counts: if onDefault accepts values 1 and 3, row 1 is
            // chosen.
            if (chosen < 0 && onDefault != null && onDefault.run(value)) chosen = n;
        }
        // With no match or no onDefault, chosen stays -1, which matches no row, so every row gets
        // the plain colour and any mark is hidden.
        choose(chosen);
        return this;
    }

    private void choose(int index) {
        for (int n = 0; n < items.size(); n++) {
            IconView item = items.get(n);
            item.textColor(n == index ? CHOSEN : Color.FONT);
            if (icon) item.icon.visible(n == index ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
