/*
 * Vertical hue bar whose hue field, set from the initial colour and then by each touch, places a
 * white marker; every touch also reports the hue, so onHue must not be null.
 */
package android.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of all hues from top (0°) to bottom (360°); touching picks a hue, which goes to onHue.
 */
public class ColorHueView extends View {

    public interface OnHue {
        void run(float hue);
    }

    private float hue;
    private final OnHue onHue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorHueView(Context context, int color, OnHue onHue) {
        super(context);
        this.onHue = onHue;
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hue = hsv[0];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int[] hues = new int[7];
        // Stops fall at 0, 60 ... 300, and 360 % 360 = 0, so the bar starts and ends at red.
        for (int n = 0; n < 7; n++) hues[n] = android.graphics.Color.HSVToColor(new float[]{n * 60f % 360, 1, 1});
        paint.setShader(new LinearGradient(0, 0, 0, h, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(null);
        paint.setColor(0xFFFFFFFF);
        // The marker sits at hue / 360 of the height, e.g. hue 180 on a 300 px bar at y = 150.
        float y = hue / 360 * h;
        canvas.drawRect(0, y - 2, w, y + 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch y 75 of 300 gives 90°; a y outside the bar clamps to 0° or 360°.
        hue = Math.max(0, Math.min(1, event.getY() / getHeight())) * 360;
        invalidate();
        onHue.run(hue);
        return true;
    }
}
