/*
 * ViewPager whose swipe paging is off until setScroll(true). While the flag is false it never
 * intercepts, so children still get their touches. It also consumes its own touch events without
 * passing them to ViewPager, so a swipe does not change the page.
 */
package com.welvonix.tuipic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    private boolean isScroll = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll){
            return super.onInterceptTouchEvent(ev);
        }else{
            return  false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll){
            return super.onTouchEvent(ev);
        }else{
            return  true;
        }
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
