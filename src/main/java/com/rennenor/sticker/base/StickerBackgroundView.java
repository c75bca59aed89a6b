package com.rennenor.sticker.base;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.view.MotionEvent;
import android.view.View;

import com.rennenor.sticker.control.StickerControlEditView;

/**
 * One sticker on the canvas. Its content fills it; its place is a Pos (size, left and top margin)
 * in the view that holds it. Touching it makes it the active sticker (framed in activeColor, its
 * edit button shown at the top right corner) and dragging moves it.
 */
public class StickerBackgroundView extends RelativeLayout {
    public Activity activity;
    public StickerBackgroundLayout stickerBackgroundLayout;
    public int activeColor = 0xFFFA5959;
    public View contentView;
    public StickerControlEditView controlEditView;
    private final Paint frame = new Paint();
    private boolean isActive;
    private float lastX, lastY;

    public StickerBackgroundView(StickerBackgroundLayout stickerBackgroundLayout) {
        super(stickerBackgroundLayout.context);
        this.stickerBackgroundLayout = stickerBackgroundLayout;
        this.activity = stickerBackgroundLayout.activity;
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(dp(1));
        frame.setColor(activeColor);
    }

    /** Puts the content in, filling the sticker, with the edit button above it. */
    protected void setContent(View view) {
        add(contentView = view, new Pos(Pos.MATCH, Pos.MATCH));
        Pos pos = new Pos(dp(20), dp(20));
        pos.addRule(ALIGN_PARENT_RIGHT);
        add(controlEditView = new StickerControlEditView(this), pos);
    }

    /** Makes this the one active sticker of the canvas. */
    public void active() {
        stickerBackgroundLayout.active(this);
    }

    public boolean isActive() {
        return isActive;
    }

    void setActive(boolean active) {
        isActive = active;
        controlEditView.visible(active ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isActive) {
            float half = frame.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, frame);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Pos pos = (Pos) getLayoutParams();
            pos.leftMargin += Math.round(event.getRawX() - lastX);
            pos.topMargin += Math.round(event.getRawY() - lastY);
            pos(pos);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
