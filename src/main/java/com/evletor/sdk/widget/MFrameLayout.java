/*
 * Holds a picture with a rows-by-columns grid drawn over it. The constructor adds a single
 * cropping ImageView child, and onMeasure sets the height from the width. dispatchDraw paints the
 * white cutting lines after the children, so they lie on top. setGrid changes the counts and asks
 * for both a new measure and a redraw.
 */
package com.evletor.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The stage of the grid cover: as tall as rows/columns of its width, so every piece of the grid is
 * square; the picture fills it cropped about its centre and the cutting lines are drawn over it.
 */
public class MFrameLayout extends FrameLayout {
    private final ImageView imageView;
    private final Paint line = new Paint();
    /**
     * Both counts start at 3, which gives a square stage; columns must not be 0, since onMeasure
     * divides by it.
     */
    private int rows = 3;
    private int columns = 3;

    public MFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        line.setColor(Color.WHITE);
        // Lines are 2 dp thick, so 6 pixels on a screen of density 3.
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setGrid(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer maths: a width of 1080 with 4 rows and 3 columns gives a height of 1440; the
        // height spec from the parent is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * rows / columns, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only the inner lines are drawn: 3 columns give lines at one third and two thirds of the
        // width.
        for (int i = 1; i < columns; i++) {
            float x = (float) getWidth() * i / columns;
            canvas.drawLine(x, 0, x, getHeight(), line);
        }
        for (int i = 1; i < rows; i++) {
            float y = (float) getHeight() * i / rows;
            canvas.drawLine(0, y, getWidth(), y, line);
        }
    }
}
