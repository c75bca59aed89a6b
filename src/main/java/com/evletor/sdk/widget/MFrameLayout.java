package com.evletor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The square stage of the nine-grid cover: as tall as it is wide, so its pieces come out square.
 */
public class MFrameLayout extends FrameLayout {

    public MFrameLayout(@NonNull Context context) {
        super(context);
    }

    public MFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
