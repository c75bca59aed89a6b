/*
 * Keeps the current colour in the hsv array, holding hue, saturation and value. onDraw paints from
 * it and onTouchEvent rewrites it, then redraws and reports. The square fills the height above a
 * gap and the hue bar. onMeasure makes that square 60% of the width.
 */
package com.zenrolin.mycommon.selectColor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker: a saturation/brightness square for the current hue above a hue bar. Touching
 * either picks a new colour, and the listener gets the old colour and the new one.
 */
public class ColorPicker1View extends View {
    public interface OnColorChangedListener {
        void onColorChanged(int oldColor, int newColor);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at hue 0 with full saturation and value.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private final float barHeight, gap;
    /**
     * Reported as the previous colour on every touch until setColor replaces it.
     */
    private int oldColor;
    /**
     * Chosen only on ACTION_DOWN, so a drag keeps editing the part where it began even if it
     * crosses into the other.
     */
    private boolean touchHue;
    private OnColorChangedListener listener;

    public ColorPicker1View(Context context) {
        this(context, null);
    }

    public ColorPicker1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Both sizes are dp converted to pixels, for example density 2 gives a 48 px bar and a 24
        // px gap.
        barHeight = 24 * density;
        gap = 12 * density;
    }

    /**
     * Shows color as the picked colour; oldColor is what the listener reports as the previous one.
     */
    public void setColor(int color, int oldColor, boolean notify) {
        Color.colorToHSV(color, hsv);
        this.oldColor = oldColor;
        invalidate();
        if (notify && listener != null) listener.onColorChanged(oldColor, color);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Example: width 1000 at density 2 asks for 600 + 24 + 48 = 672 px, leaving a 600 px
        // square.
        setMeasuredDimension(width, resolveSize((int) (width * 0.6f + gap + barHeight), heightMeasureSpec));
    }

    private float squareBottom() {
        return getHeight() - gap - barHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), bottom = squareBottom();
        // The current hue at full saturation and value gives the colour of the square's right
        // edge.
        int hue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        paint.setStyle(Paint.Style.FILL);
        // Multiplying the white-to-hue gradient across by the white-to-black gradient down puts
        // saturation on x and value on y.
        paint.setShader(new ComposeShader(
                new LinearGradient(0, 0, w, 0, Color.WHITE, hue, Shader.TileMode.CLAMP),
                new LinearGradient(0, 0, 0, bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP),
                PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, w, bottom, paint);
        int[] hues = new int[7];
        // The seven stops step by 60° and the last wraps back to the first red, so the bar runs
        // 0–360° evenly.
        for (int i = 0; i < hues.length; i++) hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        hues[6] = hues[0];
        float barTop = getHeight() - barHeight;
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, barTop, w, getHeight(), paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(gap / 4);
        // The ring is black over bright colours and white over dark ones so it stays visible.
        paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        // Example: saturation 0.5 and value 0.25 put the ring at half the width and three quarters
        // of the square's height.
        canvas.drawCircle(hsv[1] * w, (1 - hsv[2]) * bottom, gap * 0.8f, paint);
        paint.setColor(Color.BLACK);
        float x = hsv[0] / 360f * w;
        canvas.drawRect(x - gap / 4, barTop, x + gap / 4, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The split is the middle of the gap between the square and the bar.
        if (event.getAction() == MotionEvent.ACTION_DOWN) touchHue = event.getY() > squareBottom() + gap / 2;
        // Touch x is clamped to the 0–1 fraction of the width, so dragging past either edge pins
        // the value.
        float fx = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        if (touchHue) {
            // Scaling by 359.9 rather than 360 keeps the hue below 360. For example, the middle of
            // the bar gives 179.95°.
            hsv[0] = fx * 359.9f;
        } else {
            hsv[1] = fx;
            // Value falls from 1 at the top to 0 at the square's bottom, clamped the same way as
            // x.
            hsv[2] = 1f - Math.max(0f, Math.min(1f, event.getY() / squareBottom()));
        }
        invalidate();
        // Called on every event, moves included, with the fixed oldColor and the colour just
        // picked.
        if (listener != null) listener.onColorChanged(oldColor, Color.HSVToColor(hsv));
        // Calling performClick on release lets click listeners and accessibility see the completed
        // tap.
        if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        return true;
    }
}
