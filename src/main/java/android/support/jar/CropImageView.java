/*
 * Keeps the frame in bitmap pixels and converts it for each use. The image matrix plus padding
 * maps the frame to view coordinates for drawing and hit tests, and its inverse maps touch points
 * back to bitmap pixels. setImageBitmap resets the frame. A down touch picks what to drag, move
 * events change the frame within the bitmap and redraw, and any other action ends the drag.
 */
package android.support.jar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop frame over it; the frame's corners are dragged to resize it and its
 * inside to move it. cropBitmap() cuts the framed part out (the whole bitmap at first).
 */
public class CropImageView extends ImageView {
    /** Frame in bitmap pixels. */
    private final RectF crop = new RectF();
    private final Paint shade = new Paint(), frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Finger reach around a corner: 24dp, so 72 px at density 3.
     */
    private final float touch;
    /** 0..3 the corner dragged (left-top, right-top, right-bottom, left-bottom), 4 the frame, -1 none. */
    private int drag = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        touch = 24 * density;
        setScaleType(ScaleType.FIT_CENTER);
        shade.setColor(0x88000000);
        frame.setColor(0xFFFFFFFF);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A new bitmap always starts with the whole picture framed; null gives an empty frame.
        crop.set(0, 0, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
    }

    private Bitmap bitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        // The image matrix places the bitmap inside the padding, while canvas and touch
        // coordinates start at the view's edge, so the padding is added on top.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        toView().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap() == null) return;
        RectF r = new RectF();
        toView().mapRect(r, crop);
        // Four bands darken everything outside the frame: full-width strips above and below it,
        // then the left and right strips between its top and bottom.
        canvas.drawRect(0, 0, getWidth(), r.top, shade);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, r.top, r.left, r.bottom, shade);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shade);
        canvas.drawRect(r, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = bitmap();
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF r = new RectF();
                toView().mapRect(r, crop);
                float[][] corners = {{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}, {r.left, r.bottom}};
                drag = -1;
                // Corners are tried in order and the first one within reach wins, so a small frame
                // grabs its left-top corner before the others.
                for (int n = 0; n < 4 && drag < 0; n++) {
                    if (Math.hypot(x - corners[n][0], y - corners[n][1]) < touch) drag = n;
                }
                // A touch inside the frame but away from every corner moves the whole frame.
                if (drag < 0 && r.contains(x, y)) drag = 4;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY are updated after every event, down included, so the two points
                // give the step since the previous event, in bitmap pixels.
                float[] now = toBitmap(x, y), last = toBitmap(lastX, lastY);
                // The frame can't shrink below a tenth of the bitmap's shorter side, e.g. 60 px
                // for an 800x600 bitmap.
                float w = bitmap.getWidth(), h = bitmap.getHeight(), min = Math.min(w, h) / 10;
                if (drag == 4) {
                    // The step is limited so that no edge leaves the bitmap: with left at 10 and a
                    // step of -30, it moves only -10.
                    crop.offset(clamp(now[0] - last[0], -crop.left, w - crop.right), clamp(now[1] - last[1], -crop.top, h - crop.bottom));
                } else if (drag >= 0) {
                    // Corners 0 and 3 own the left edge and 1 and 2 the right; corners 0 and 1 own
                    // the top.
                    if (drag == 0 || drag == 3) crop.left = clamp(now[0], 0, crop.right - min);
                    else crop.right = clamp(now[0], crop.left + min, w);
                    if (drag < 2) crop.top = clamp(now[1], 0, crop.bottom - min);
                    else crop.bottom = clamp(now[1], crop.top + min, h);
                }
                invalidate();
                break;
            // Up, cancel and any other action end the drag.
            default:
                drag = -1;
        }
        lastX = x;
        lastY = y;
        // True only while dragging, so a down touch outside the frame is not kept and later events
        // of that gesture go elsewhere.
        return drag >= 0;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The framed part of the bitmap. */
    public Bitmap cropBitmap() {
        Bitmap bitmap = bitmap();
        Rect r = new Rect();
        crop.round(r);
        // Rounding can reach just past the bitmap, so the rectangle is cut to its bounds, and each
        // side is kept at least 1 px because createBitmap rejects empty sizes.
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }
}
