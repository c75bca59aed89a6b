/*
 * Shows a picture under a fixed crop frame and lets the user pan and pinch-zoom it, always keeping
 * the frame covered. addBitmap records the target proportions, reads only the bitmap's dimensions,
 * loads the picture into a child ImageView, and calls fit once the view has a size. fit sizes and
 * centres the frame, then zoomTo and moveTo place the child; touch input goes through the same two
 * methods, so every position passes the same clamp. The getters expose the frame's and the
 * picture's geometry in view pixels.
 */
package com.evletor.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

/**
 * The crop stage: a fixed crop frame of the target's proportions in the middle, and the picture
 * under it, which one finger drags and two fingers zoom. The picture always covers the frame, so
 * the frame lies inside the picture as displayed.
 */
public class ZoomImageView extends FrameLayout {
    private final ImageView imageView;
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Target proportions; only their ratio shapes the frame.
     */
    private int w;
    private int h;
    /**
     * Dimensions of the file itself, from a bounds-only decode, independent of what the ImageView
     * loader does.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Crop frame in view pixels; cropWidth stays 0 until fit runs.
     */
    private int cropLeft;
    private int cropTop;
    private int cropWidth;
    private int cropHeight;
    private int imageViewLeft;
    private int imageViewTop;
    private int imageViewWidth;
    private int imageViewHeight;
    /**
     * View pixels per bitmap pixel. It is 0 until the first fit, which makes zoomTo centre instead
     * of scaling about a point and makes onTouchEvent ignore input.
     */
    private float imageViewScale;
    private float lastX;
    private float lastY;
    /**
     * Finger spread at the last pinch step; 0 means no pinch is under way.
     */
    private float lastDistance;

    public ZoomImageView(@NonNull Context context) {
        this(context, null);
    }

    public ZoomImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // FIT_XY stretches the drawable to the layout size, which moveTo always sets to the bitmap
        // size times one scale, so the aspect ratio is kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Zero size until fit gives the child its real size and place.
        addView(imageView, new LayoutParams(0, 0));
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        // The outline is 2dp thick at any screen density.
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the picture at path under a frame of the proportions w:h (the size it will be saved at).
     */
    public void addBitmap(String path, int w, int h) {
        this.w = w;
        this.h = h;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        bitmapWidth = options.outWidth;
        bitmapHeight = options.outHeight;
        Glide.with(getContext()).load(path).into(imageView);
        // fit needs the view's size; before the first layout the width is 0, so the call is posted
        // to run later on the UI thread.
        if (getWidth() > 0) {
            fit();
        } else {
            post(this::fit);
        }
    }

    /**
     * The frame takes the view less a tenth of its width on each side; the picture starts scaled
     * to just cover it, centred on it.
     */
    private void fit() {
        // Example: view 1000x1600, target 300x400. The margin is 100, and frameScale =
        // min(800/300, 1400/400) = 2.667, giving a frame of 800x1067 at left 100, top 266.
        int margin = getWidth() / 10;
        float frameScale = Math.min((getWidth() - 2f * margin) / w, (getHeight() - 2f * margin) / h);
        cropWidth = Math.round(w * frameScale);
        cropHeight = Math.round(h * frameScale);
        cropLeft = (getWidth() - cropWidth) / 2;
        cropTop = (getHeight() - cropHeight) / 2;
        zoomTo(minScale(), cropLeft + cropWidth / 2f, cropTop + cropHeight / 2f);
        invalidate();
    }

    /**
     * The smaller scale at which the picture still covers the frame. Example: a 2000x1500 bitmap
     * under an 800x1067 frame gives max(0.4, 0.711) = 0.711, so the picture is 1422x1067.
     */
    private float minScale() {
        return Math.max((float) cropWidth / bitmapWidth, (float) cropHeight / bitmapHeight);
    }

    /**
     * Scales the picture keeping the point (px, py) of the view where it is, then keeps the frame
     * covered.
     */
    private void zoomTo(float scale, float px, float py) {
        // ratio rescales the focal point's offset from the picture's left and top edges. Example:
        // px 500, old left 100, ratio 2 gives a new left of 500 - 400*2 = -300.
        float ratio = imageViewScale == 0 ? 0 : scale / imageViewScale;
        float left = imageViewScale == 0 ? px - bitmapWidth * scale / 2 : px - (px - imageViewLeft) * ratio;
        float top = imageViewScale == 0 ? py - bitmapHeight * scale / 2 : py - (py - imageViewTop) * ratio;
        imageViewScale = scale;
        imageViewWidth = Math.round(bitmapWidth * scale);
        imageViewHeight = Math.round(bitmapHeight * scale);
        moveTo(Math.round(left), Math.round(top));
    }

    private void moveTo(int left, int top) {
        // The left edge may not pass right of cropLeft, and the right edge may not pass left of
        // the frame's right edge. Example: frame 100..900 with a picture 1422 wide allows left in
        // -522..100, so 200 becomes 100.
        imageViewLeft = Math.max(Math.min(left, cropLeft), cropLeft + cropWidth - imageViewWidth);
        imageViewTop = Math.max(Math.min(top, cropTop), cropTop + cropHeight - imageViewHeight);
        // New layout params are set each time, so the child is laid out again at the new size and
        // place.
        LayoutParams lp = new LayoutParams(imageViewWidth, imageViewHeight);
        lp.leftMargin = imageViewLeft;
        lp.topMargin = imageViewTop;
        imageView.setLayoutParams(lp);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before fit there is nothing to move, so the gesture is left to other views.
        if (imageViewScale == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinch only after ACTION_POINTER_DOWN set a spread. Scale follows the spread
                // ratio and is floored at minScale, and the focus is the midpoint of the first two
                // pointers.
                if (event.getPointerCount() > 1 && lastDistance > 0) {
                    float distance = distance(event);
                    zoomTo(Math.max(minScale(), imageViewScale * distance / lastDistance),
                            (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastDistance = distance;
                } else {
                    // Drag by how far the first pointer moved since the last event.
                    moveTo(Math.round(imageViewLeft + event.getX() - lastX), Math.round(imageViewTop + event.getY() - lastY));
                }
                // Updated after a pinch as well, so a later drag starts from the current finger
                // position without a jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen drags from where it is now.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                // Ends the pinch; further moves drag until another finger comes down.
                lastDistance = 0;
                break;
        }
        // Consuming ACTION_DOWN is what makes the rest of the gesture arrive here.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Darkens what lies outside the frame and outlines it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the shade and outline lie over the picture.
        super.dispatchDraw(canvas);
        // No frame has been set until fit runs, so nothing is drawn.
        if (cropWidth == 0) {
            return;
        }
        int right = cropLeft + cropWidth;
        int bottom = cropTop + cropHeight;
        // The top and bottom bands span the full width, while the side bands span only the frame's
        // height, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), cropTop, shade);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, cropTop, cropLeft, bottom, shade);
        canvas.drawRect(right, cropTop, getWidth(), bottom, shade);
        canvas.drawRect(cropLeft, cropTop, right, bottom, border);
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    /**
     * Together with the scale, this maps the frame onto the bitmap: (cropLeft - imageViewLeft) /
     * imageViewScale. Example: (100 - (-200)) / 0.711 is about 422 bitmap pixels.
     */
    public int getImageViewLeft() {
        return imageViewLeft;
    }

    public int getImageViewTop() {
        return imageViewTop;
    }

    public int getImageViewWidth() {
        return imageViewWidth;
    }

    public int getImageViewHeight() {
        return imageViewHeight;
    }

    public float getImageViewScale() {
        return imageViewScale;
    }
}
