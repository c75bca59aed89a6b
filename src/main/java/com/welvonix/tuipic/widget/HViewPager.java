/*
 * ViewPager that sets its height to its tallest child when the parent does not fix the height. It
 * logs each stage of touch handling but leaves the handling itself to ViewPager. The scroll flag
 * that MCollapsingToolbarLayout sets from outside is read only by those logs.
 */
package com.welvonix.tuipic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class HViewPager extends ViewPager {
    public HViewPager(@NonNull Context context) {
        super(context);
    }

    public HViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isScroll = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An AT_MOST spec is negative as an int, because its mode bits set the sign bit, and an
        // UNSPECIFIED spec of size 0 equals 0, so both take this path. EXACTLY specs keep the
        // first measurement.
        if (heightMeasureSpec <= 0) {
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // Children are measured with unlimited height to get their natural size. With
                // children of 200 and 350 px, the pager is measured again at exactly 350.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = view.getMeasuredHeight();
                if (height > maxHeight) {
                    maxHeight = height;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i("MyTAG", "-----------------H:dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("MyTAG", "-----------------H:onInterceptTouchEvent");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.i("MyTAG", "-----------------H:onTouchEvent:" + isScroll);

        return super.onTouchEvent(ev);
    }
}
