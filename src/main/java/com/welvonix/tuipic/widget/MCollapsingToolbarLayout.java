/*
 * CollapsingToolbarLayout that hands horizontal swipes to an HViewPager set through setHViewPager.
 * onTouchEvent records the x of the down event. Once a move drifts more than 60 px sideways from
 * it, the pager is marked as scrolling and gets the event; when a pager is set, every other event
 * clears its flag. The method always returns true, so this view receives the rest of each gesture.
 */
package com.welvonix.tuipic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class MCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public MCollapsingToolbarLayout(@NonNull Context context) {
        super(context);
    }

    public MCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private HViewPager  parent;
    public void setHViewPager(HViewPager  parent){
        this.parent=parent;
    }

    private boolean isScrollH=false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i("MyTAG", "-----------------dispatchTouchEvent22");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("MyTAG", "-----------------onInterceptTouchEvent22");
        return super.onInterceptTouchEvent(ev);
    }
    private float lastX = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("MyTAG", "-----------------onTouchEvent22");

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastX is set only here, so distances are measured from the down point, not from
                // the last move. Down at 100 and a move to 170 gives 70, which is forwarded; a
                // later move back to 150 gives 50, which clears the flag.
                lastX = event.getX();
                isScrollH=false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (parent!=null&&Math.abs(event.getX() - lastX) > 60) {
                    Log.i("MyTAG", "-----------------166666666");
                    parent.setScroll(true);
                    parent.dispatchTouchEvent(event);
                    isScrollH=true;
                    return true;
                }
        }
        if (parent != null) {
            parent.setScroll(false);
        }
        return  true;
    }
}
