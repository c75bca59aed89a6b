/*
 * Stacks a header and a title inside an AppBarLayout above a body view in a CoordinatorLayout, so
 * scrolling inside the body moves the bar first. The constructor does all the layout, and each
 * onScroll call adds one more listener.
 */
package android.support.custom;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A header above a scrolling body: scrolling the body up first folds the header away. The title
 * view sits below the header and stays when pinTitle is true. onScroll hears how far the header
 * is folded (0 open .. 1 folded).
 */
public class CollapsingLayout extends CoordinatorLayout {

    public interface OnCoordinatorScroll {
        void onScroll(View header, View title, View body, float percent);
    }

    private final AppBarLayout bar;
    private final View header, title, body;

    public CollapsingLayout(Activity activity, View header, View title, View body, boolean pinTitle) {
        super(activity);
        this.header = header;
        this.title = title;
        this.body = body;
        bar = new AppBarLayout(activity);
        bar.setBackgroundColor(Color.TRANSPARENT);
        bar.setOutlineProvider(null);
        AppBarLayout.LayoutParams headerPos = new AppBarLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With SCROLL alone, the header leaves fully on scroll up and returns only once the body
        // is back at its top.
        headerPos.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(header, headerPos);
        AppBarLayout.LayoutParams titlePos = new AppBarLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // AppBarLayout stops scrolling at its first child without SCROLL, so the header must stay
        // ahead of the title for a pinned title to remain.
        titlePos.setScrollFlags(pinTitle ? AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(title, titlePos);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams bodyPos = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Places the body below the bar and passes its nested scrolls to the bar.
        bodyPos.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        addView(body, bodyPos);
    }

    public CollapsingLayout onScroll(OnCoordinatorScroll onScroll) {
        // Offset runs from 0 down to minus the total range; with a 300 px range, -150 gives 0.5. A
        // zero range reports 0 rather than dividing by zero.
        bar.addOnOffsetChangedListener((appBar, offset) -> onScroll.onScroll(header, title, body,
                appBar.getTotalScrollRange() == 0 ? 0 : -offset / (float) appBar.getTotalScrollRange()));
        return this;
    }
}
