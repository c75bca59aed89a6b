/*
 * Draws a saturation/brightness square for one hue and keeps the colour in hsv, shared by drawing,
 * touches and setHue; each touch and each setHue reports the resulting colour through onColor.
 */
package android.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.attach.Call;
import android.view.MotionEvent;
import android.view.View;

/**
 * Saturation (left to right) and brightness (top to bottom) of one hue; touching picks a colour,
 * which goes to onColor. setHue changes the hue and so the picked colour.
 */
public class ColorPickerView extends View {
    private final float[] hsv = new float[3];
    private final Call<Integer> onColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, int color, Call<Integer> onColor) {
        super(context);
        this.onColor = onColor;
        android.graphics.Color.colorToHSV(color, hsv);
    }

    public void setHue(float hue) {
        // Keeps saturation and brightness, so only the hue of the reported colour changes.
        hsv[0] = hue;
        invalidate();
        onColor.run(android.graphics.Color.HSVToColor(hsv));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, w, 0, 0xFFFFFFFF,
                android.graphics.Color.HSVToColor(new float[]{hsv[0], 1, 1}), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        // A transparent-to-black overlay darkens the white-to-hue fill downwards, giving
        // brightness 1 at the top and 0 at the bottom.
        paint.setShader(new LinearGradient(0, 0, 0, h, 0x00000000, 0xFF000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(h / 60f);
        // Black ring on bright colours, white on dark ones, so it stays visible.
        paint.setColor(hsv[2] > 0.5f ? 0xFF000000 : 0xFFFFFFFF);
        // E.g. saturation 0.25 and brightness 0.8 on 200 x 100 px put the ring at (50, 20).
        canvas.drawCircle(hsv[1] * w, (1 - hsv[2]) * h, h / 25f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hsv[1] = Math.max(0, Math.min(1, event.getX() / getWidth()));
        // Brightness is inverted because y grows downwards: the top edge gives 1.
        hsv[2] = 1 - Math.max(0, Math.min(1, event.getY() / getHeight()));
        invalidate();
        onColor.run(android.graphics.Color.HSVToColor(hsv));
        return true;
    }
}
