/*
 * Drops any tap that comes within MIN_CLICK_DELAY_TIME ms of the last accepted one; accepted taps
 * go to onSingleClick.
 */
package com.welvonix.tuipic.editimg.adapter;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener{
    public static final int MIN_CLICK_DELAY_TIME = 100;
    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // For example, taps at 1000 and 1050 ms: the second one is ignored.
        if (currentTime - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    /**
     * 点击事件
     */
    protected abstract void onSingleClick(View v);
}
