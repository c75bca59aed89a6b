/*
 * Arranges children left to right and starts a new row when the next child would pass the right
 * padding. onMeasure and onLayout walk the children in the same order with the same row-breaking
 * test, so the rows placed in onLayout match the height reserved in onMeasure. Both reuse the
 * public maxHeight field for the tallest child of the current row and reset it to 0 before each
 * walk. Every child keeps its own measured size.
 */
package android.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WrapLayout extends ViewGroup {

    /**
     * Gap in pixels, used both between children in a row and between rows.
     */
    private final int spacing;
    public int maxHeight;

    public WrapLayout(Context context, int spacing) {
        this(context, null, spacing);
    }

    public WrapLayout(Context context, AttributeSet attrs, int spacing) {
        super(context, attrs);
        this.spacing = spacing;
    }

    public WrapLayout add(View view) {
        super.addView(view);
        return this;
    }

    public WrapLayout add(View view, int index) {
        super.addView(view, index);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec of 0 is UNSPECIFIED with size 0, so each child first reports the size it wants.
        // measureChild below measures it again with the parent's specs, and those later sizes are
        // the ones used.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(0, 0);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is taken from the spec whatever its mode, and it is also the measured width
        // set at the end.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int left = getPaddingLeft();
        int top = getPaddingTop();

        // With no children the height stays 0, so padding alone adds no height.
        maxHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int h = child.getMeasuredHeight();
            int w = child.getMeasuredWidth();

            // The row breaks when this child's right edge would pass the right padding.
            if (left + w > width - getPaddingRight()) {
                // On a break the next row starts at the left padding, below the tallest child so
                // far plus spacing, and maxHeight restarts at this child's height. Example: width
                // 300, no padding, spacing 10 and three children 120 wide give lefts 0 and 130.
                // Then 260 + 120 = 380 > 300, so the third child starts row two at left 0.
                left = getPaddingLeft();
                top += maxHeight + spacing;
                maxHeight = h;
            }
            // The measured height is the bottom edge of the last row, plus the bottom padding.
            height = top + Math.max(h, maxHeight) + getPaddingBottom();
            // Spacing follows every child, including the last in a row, but it only affects the
            // break test for the next child.
            left = left + w + spacing;

            maxHeight = Math.max(h, maxHeight);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width between the paddings. The break test below, paddingLeft + width, is the right edge
        // minus the right padding. That is the same limit onMeasure uses when the laid-out width
        // equals the measured width.
        int width = (r - l) - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();

        maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            if (left + w > getPaddingLeft() + width) {
                left = getPaddingLeft();
                top += maxHeight + spacing;
                maxHeight = h;
            }
            // Children are top-aligned in a row, and shorter ones leave space below.
            child.layout(left, top, left + w, top + h);
            left = left + w + spacing;

            maxHeight = Math.max(h, maxHeight);
        }
    }
}
