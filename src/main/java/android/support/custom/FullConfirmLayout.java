/*
 * Builds a rounded white column whose first child is a 50 dp bar, with cancel on the left, the
 * title centred and confirm on the right. setContent fills the area under the bar, and the setters
 * return this for chaining.
 */
package android.support.custom;

import android.content.Context;
import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.View;

/**
 * A white sheet: a bar with 取消, the title and 确定, then the content below it.
 */
public class FullConfirmLayout extends LinearLayout {
    private final TextView textCancel, textTitle, textOk;
    private View content;

    public FullConfirmLayout(Context context) {
        super(context);
        vertical().back(new Style(Color.WHITE).radius(dp(10)));
        RelativeLayout bar = new RelativeLayout(context);
        // Each button fills the bar's height and is as wide as its text plus 20 dp on either side.
        bar.add(textCancel = button("取消", Color.GRAY), new Pos(Pos.CONTENT, Pos.MATCH));
        // Centred on the whole bar, not on the gap between the buttons.
        bar.add(textTitle = new TextView(context).size(sp(16)).color(Color.FONT).paintFakeBold(), new Pos().toCenter());
        Pos okPos = new Pos(Pos.CONTENT, Pos.MATCH);
        // Only OK needs a rule; cancel sits on the left by default.
        okPos.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.add(textOk = button("确定", 0xFF396BFF), okPos);
        add(bar, new Poi(Poi.MATCH, dp(50)));
    }

    private TextView button(String text, int color) {
        return new TextView(context).txt(text).size(sp(15)).color(color).toCenter().padding(dp(20), 0, dp(20), 0);
    }

    public FullConfirmLayout title(String title) {
        textTitle.txt(title);
        return this;
    }

    public FullConfirmLayout cancelClick(View.OnClickListener listener) {
        textCancel.onClick(listener);
        return this;
    }

    public FullConfirmLayout okClick(View.OnClickListener listener) {
        textOk.onClick(listener);
        return this;
    }

    /** Shows the view below the bar, in place of the content set before. */
    public FullConfirmLayout setContent(View view) {
        // Removes the earlier content so the column holds only the bar and at most one content
        // view.
        if (content != null) removeView(content);
        add(content = view, new Poi(Poi.MATCH, Poi.CONTENT));
        return this;
    }
}
