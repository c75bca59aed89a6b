package com.evletor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The canvas of the person screens, around their composer (the TemplateFrameLayout child, which
 * centres itself). Every other child is laid out from the composer's corner, in the coordinates the
 * composer reports its person in, and a match_parent one takes the composer's size. The canvas
 * keeps its own size, so a child can be tapped wherever it lies on it.
 */
public class ComposerCanvas extends FrameLayout {

    public ComposerCanvas(@NonNull Context context) {
        super(context);
    }

    public ComposerCanvas(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private View composer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TemplateFrameLayout) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View composer = composer();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != composer && child.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(composer.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(composer.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View composer = composer();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != composer) {
                child.offsetLeftAndRight(composer.getLeft());
                child.offsetTopAndBottom(composer.getTop());
            }
        }
    }
}
