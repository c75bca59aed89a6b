/*
 * Draws a horizontal slider and turns touches into a value in 0..1; progress, clamped by
 * setProgress, is the state both onDraw and onTouchEvent read, and each touch passes the new value
 * to onProgress if one is set.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.attach.Call;
import android.support.tool.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider from 0 to 1: a track, its filled part and a knob; dragging reports the new value.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint();
    private int color = Color.BLACK;
    private float progress;
    private Call<Float> onProgress;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView setColor(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    public ProgressView setProgress(float progress) {
        // Clamps to 0..1, e.g. 1.4 becomes 1.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
        return this;
    }

    public ProgressView setOnProgress(Call<Float> onProgress) {
        this.onProgress = onProgress;
        return this;
    }

    private float knob() {
        return getHeight() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 30 dp of height, which resolveSize lets the parent's spec override.
        int height = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The knob centre runs from r to width - r; e.g. width 200, height 40: r = 20, and
        // progress 0.5 gives x = 20 + 160 * 0.5 = 100.
        float r = knob(), y = getHeight() / 2f, x = r + (getWidth() - 2 * r) * progress;
        paint.setStrokeWidth(r / 3);
        paint.setColor(Color.setAlpha(color, 60));
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(color);
        canvas.drawLine(r, y, x, y, paint);
        canvas.drawCircle(x, y, r * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = knob();
        // Inverts the drawing map (x 100 gives 0.5 in that example); max(1, ..) keeps the divisor
        // positive on a view narrower than its knob.
        setProgress((event.getX() - r) / Math.max(1, getWidth() - 2 * r));
        if (onProgress != null) onProgress.run(progress);
        return true;
    }
}
