/*
 * Stand-in for the before/after view library (com.mobiai.views.beforeafter is served by no
 * registry): the before image left of a vertical divider and the after image right of it, both
 * filling the view; dragging moves the divider.
 */
package com.mobiai.views.beforeafter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BeforeAfter extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap before;
    private Bitmap after;
    /** x of the divider in px */
    protected float sliderX;
    protected boolean moveEnabled = true;

    public BeforeAfter(Context context) {
        this(context, null);
    }

    public BeforeAfter(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.WHITE);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBeforeImage(Bitmap bitmap) {
        before = bitmap;
        invalidate();
    }

    public void setAfterImage(Bitmap bitmap) {
        after = bitmap;
        invalidate();
    }

    /** The farthest right the divider may go. */
    protected float maxX() {
        return getWidth();
    }

    protected void moveSliderTo(float x) {
        sliderX = Math.max(0, Math.min(x, maxX()));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!moveEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                moveSliderTo(event.getX());
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.save();
        canvas.clipRect(0, 0, sliderX, h);
        drawFilled(canvas, before, w, h);
        canvas.restore();
        canvas.save();
        canvas.clipRect(sliderX, 0, w, h);
        drawFilled(canvas, after, w, h);
        canvas.restore();
        canvas.drawLine(sliderX, 0, sliderX, h, line);
    }

    /** Draws the bitmap centre-cropped to fill w x h. */
    private void drawFilled(Canvas canvas, Bitmap bitmap, int w, int h) {
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        int srcW = Math.round(w / scale);
        int srcH = Math.round(h / scale);
        int left = (bitmap.getWidth() - srcW) / 2;
        int top = (bitmap.getHeight() - srcH) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + srcW, top + srcH), new Rect(0, 0, w, h), paint);
    }
}
