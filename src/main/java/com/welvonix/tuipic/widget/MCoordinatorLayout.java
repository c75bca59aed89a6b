/*
 * CoordinatorLayout that takes no part in touch handling. It never intercepts a touch from its
 * children and never consumes one itself, so unhandled events go back up to its parent. Neither
 * override calls super, so CoordinatorLayout's behaviors do not get their own intercept and touch
 * callbacks through these paths.
 */
package com.welvonix.tuipic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MCoordinatorLayout extends CoordinatorLayout {
    public MCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public MCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private HViewPager parent;

    public void setHViewPager(HViewPager parent) {
        this.parent = parent;
    }

    private boolean isScroll = false;
    private boolean isScrollH = false;
    private float lastX = 0;
    private float lastY = 0;
    private final int DIS = 60;
    private int maxH = 0;
    private int minH = 0;

    /**
     * Stores and logs the two heights; in this class they are read only by that log line.
     */
    public void sethH(int minH, int maxH) {
        this.minH = minH;
        this.maxH = maxH;
        Log.i("MyTAG", "-----------------sethH:" + minH + "," + maxH);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("MyTAG", "--------------------onInterceptTouchEvent");
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("MyTAG", "--------------------onTouchEvent");
        return false;
    }

}
