/*
 * Checks this package's layouts and layout params under Robolectric. Pos and Poi place children in
 * RelativeLayout and LinearLayout, IconView, IconAllow and Panel read their styleable attributes,
 * and WrapLayout fits its rows inside its padding. Every check measures and lays views out by hand
 * at a fixed size.
 */
package android.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.ext.R;
import android.support.ui.icon.IconAllow;
import android.util.AttributeSet;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Views outside a window are never measured, so this forces an exact measure and layout at the
     * origin.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void childrenSitWherePosAndPoiPutThem() {
        RelativeLayout box = new RelativeLayout(context);
        Panel center = new Panel(context), bottom = new Panel(context), free = new Panel(context);
        Pos pos = new Pos(20, 20).left(5);
        box.add(center, new Pos(100, 50).toCenter()).add(bottom, new Pos(Pos.MATCH, 40).toBottom()).add(free, pos);
        // add keeps the very Pos object as the child's layout params.
        assertSame(pos, free.getLayoutParams());
        layout(box, 400, 400);
        // A 100 × 50 child centred in 400 × 400 lands at (400 − 100) / 2 = 150 across and (400 −
        // 50) / 2 = 175 down.
        assertEquals(150, center.getLeft());
        assertEquals(175, center.getTop());
        // A 40-high child at the bottom of 400 starts at 360.
        assertEquals(360, bottom.getTop());

        LinearLayout column = new LinearLayout(context).vertical(), row = new LinearLayout(context);
        Panel left = new Panel(context), right = new Panel(context), below = new Panel(context);
        row.add(left, new Poi(Poi.MATCH, Poi.CONTENT, 1)).add(right, new Poi(Poi.MATCH, Poi.CONTENT, 1));
        column.add(row, new Poi(Poi.MATCH, 60)).add(below, new Poi(100, 20).toHCenter().top(30));
        layout(column, 400, 400);
        // Two children of weight 1 share the 400 px row, giving 200 each.
        assertEquals(200, left.getWidth());
        assertEquals(200, right.getLeft());
        // A 100 px child centred across 400 starts at 150.
        assertEquals(150, below.getLeft());
        // Its top is the 60 px row plus its 30 px top margin, which is 90.
        assertEquals(90, below.getTop());
        // params changed in place and handed back move the child (sticker dialogs do this)
        pos.leftMargin = 10;
        free.pos(pos);
        layout(box, 400, 400);
        // The left margin was 5 and is now 10.
        assertEquals(10, free.getLeft());
    }

    @Test
    public void viewsReadTheirStyleableAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "导出").addAttribute(R.attr.position, "TOP")
                .addAttribute(R.attr.icon_width, "30px").addAttribute(R.attr.style_color, "#ff112233")
                .addAttribute(R.attr.arrow_width, "0.5").build();
        IconView icon = new IconView(context, attrs);
        assertEquals("导出", icon.text.getText().toString());
        assertEquals(LinearLayout.VERTICAL, icon.content.getOrientation());
        assertSame(icon.icon, icon.content.getChildAt(0));
        assertEquals(30, icon.icon.getLayoutParams().width);
        // Without an icon_width attribute the icon wraps its content.
        assertEquals(Poi.CONTENT, new IconView(context).icon.getLayoutParams().width);
        assertEquals(0.5f, new IconAllow(context, attrs).arrowWidth, 0f);
        layout(icon, 200, 200);
        // With position TOP the icon sits above the text.
        assertTrue(icon.icon.getBottom() <= icon.text.getTop());

        Panel panel = new Panel(context, attrs);
        // style_color becomes the default colour of the Panel's Style background.
        assertEquals(0xff112233, ((Style) panel.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void wrapLayoutMeasuresEveryRowInsideItsPadding() {
        WrapLayout wrap = new WrapLayout(context, 0);
        wrap.setPadding(20, 20, 20, 20);
        int[][] sizes = {{40, 10}, {40, 30}, {40, 10}};
        for (int[] size : sizes) {
            View child = new View(context);
            child.setLayoutParams(new android.view.ViewGroup.LayoutParams(size[0], size[1]));
            wrap.add(child);
        }
        // 60 px between the paddings hold one child a row; the tall one sits alone in its row
        wrap.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        // Top padding 20, then rows of 10, 30 and 10, then bottom padding 20 gives 90. A height
        // spec of 0 means UNSPECIFIED, so the height comes only from the content.
        assertEquals(20 + 10 + 30 + 10 + 20, wrap.getMeasuredHeight());
        wrap.setPadding(0, 0, 0, 20);
        // no padding left or right: two a row, the tall one first, so the last row is 30 high
        wrap.removeViewAt(0);
        // With the 40 × 30 and 40 × 10 children side by side in 100 px, the height is the 30 px
        // row plus the 20 px bottom padding.
        wrap.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        assertEquals(30 + 20, wrap.getMeasuredHeight());
    }
}
