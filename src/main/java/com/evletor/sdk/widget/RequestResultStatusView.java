/*
 * Shows a centred message above a reload text and starts in the "no data" state. badNetwork
 * switches to the network error text and shows reload; empty switches back and hides it.
 */
package com.evletor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stands in for a list that has nothing to show: "no data", or a failed request with a button
 * that asks again.
 */
public class RequestResultStatusView extends LinearLayout {
    private final TextView message;
    private final TextView reload;

    public interface OnReloadListener {
        void onReload();
    }

    public RequestResultStatusView(@NonNull Context context) {
        this(context, null);
    }

    public RequestResultStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        message = new TextView(context);
        reload = new TextView(context);
        reload.setText("重新加载");
        // 12 dp of padding on each side gives the reload text a larger area to tap.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        reload.setPadding(pad, pad, pad, pad);
        addView(message);
        addView(reload);
        empty();
    }

    public void empty() {
        message.setText("暂无数据");
        reload.setVisibility(GONE);
    }

    public void badNetwork(OnReloadListener listener) {
        message.setText("网络不给力，请稍后重试");
        reload.setVisibility(VISIBLE);
        // Each call replaces the earlier listener; the listener stays set after empty, but reload
        // is then gone and cannot be tapped.
        reload.setOnClickListener(v -> listener.onReload());
    }
}
