/*
 * An image view whose res overloads each replace the image, and whose color variants tint it
 * through a colour filter or a tint list. The XML constructor applies a background read by Style
 * from style_color. If srcPress is given, it wraps the current image in a state drawable that
 * swaps to the press image. url and urlRound hand loading to Glide, which fills the view
 * asynchronously.
 */
package android.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.custom.ext;
import android.support.ext.R;
import android.support.tool.Screen;
import android.support.ui.icon.Icon;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image from a resource, an asset, a bitmap, a drawn Icon or a URL, with chainable tint and
 * scaling. XML may give srcPress, the image shown while pressed.
 */
public class ImageView extends android.widget.ImageView implements Fluent<ImageView> {
    public Context context;
    /**
     * A Screen helper built from the same context at construction.
     */
    public Screen screen;

    public ImageView(Context context) {
        this(context, null);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.screen = new Screen(context);
        // Only a non-null result replaces the background inflated from XML.
        Drawable back = Style.read(context, attrs, R.styleable.ImageView, R.styleable.ImageView_style_color);
        if (back != null) setBackground(back);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageView);
            Drawable press = a.getDrawable(R.styleable.ImageView_srcPress);
            // The src image is read first so it becomes the normal state. Without one, a
            // transparent drawable fills that state so the pressed image still has a partner.
            if (press != null) setImageDrawable(Style.states(getDrawable() == null ? new ColorDrawable(Color.TRANSPARENT) : getDrawable(), press));
            // After recycle the TypedArray goes back to the framework and must not be read again.
            a.recycle();
        }
    }

    public static int dp(float value) {
        // Rounds to the nearest pixel. At density 2, dp(1.3) is (int)(2.6 + 0.5) = 3.
        return Fluent.dp(value);
    }

    public static float sp(float value) {
        return Fluent.sp(value);
    }

    public ImageView res(int resId) {
        setImageResource(resId);
        return this;
    }

    /** An image file of the app's assets, by name. */
    public ImageView res(String assetName) {
        // try-with-resources closes the stream on both paths. A missing asset is only logged
        // through ext.error, and the earlier image stays.
        try (InputStream in = context.getAssets().open(assetName)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            ext.error("asset " + assetName + ": " + e.getMessage());
        }
        return this;
    }

    public ImageView res(Bitmap bitmap) {
        setImageBitmap(bitmap);
        return this;
    }

    public ImageView res(Drawable drawable) {
        setImageDrawable(drawable);
        return this;
    }

    /** Shows the icon's drawing, scaled to the view; color() tints it. */
    public ImageView res(Icon icon) {
        // The drawable draws the icon on every draw call, so it follows the view's bounds rather
        // than a fixed bitmap.
        setImageDrawable(new Drawable() {
            private final android.graphics.Paint layer = new android.graphics.Paint();

            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                // Drawing into a layer with this paint applies alpha and colour filter to the
                // whole icon when the layer is composited, including strokes the icon draws with
                // its own paints.
                int save = canvas.saveLayer(new RectF(b), layer);
                canvas.translate(b.left, b.top);
                // The size passed is the shorter side, so the icon stays square. For example,
                // 120x80 bounds draw an 80 px icon at the top-left.
                icon.drawIcon(canvas, Math.min(b.width(), b.height()), icon);
                canvas.restoreToCount(save);
            }

            @Override
            public void setAlpha(int alpha) {
                layer.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter filter) {
                layer.setColorFilter(filter);
                // The filter is only read at draw time, so a redraw is requested.
                invalidateSelf();
            }

            @Override
            public int getOpacity() {
                // The icon leaves transparent areas, so the drawable cannot report itself opaque.
                return PixelFormat.TRANSLUCENT;
            }
        });
        return this;
    }

    public ImageView res(int resId, int color) {
        return res(resId).color(color);
    }

    public ImageView url(String url) {
        Glide.with(this).load(url).into(this);
        return this;
    }

    /** Loads the URL with rounded corners, showing the placeholder resource until it comes. */
    public ImageView urlRound(String url, int placeholder, int radius) {
        // Glide's RoundedCorners rejects a radius of 0 or less, so the radius is clamped to at
        // least 1.
        Glide.with(this).load(url).placeholder(placeholder).transform(new RoundedCorners(Math.max(radius, 1))).into(this);
        return this;
    }

    /** Paints the image in the colour, keeping its shape. */
    public ImageView color(int color) {
        // SRC_IN keeps the image's alpha and replaces its colours, so the image is painted in one
        // flat colour.
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return this;
    }

    /** Tint, and another while pressed or selected. */
    public ImageView color(int color, int highlightColor) {
        // A filter left over from color(int) would win over the tint list, so it is cleared first.
        clearColorFilter();
        setImageTintMode(PorterDuff.Mode.SRC_IN);
        setImageTintList(Style.states(color, highlightColor));
        return this;
    }

    public ImageView scaleStretch() {
        // FIT_XY fills both axes and ignores the aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        return this;
    }

    public ImageView scaleZoomCenter() {
        // CENTER_CROP keeps the ratio, fills the view and cuts off what overflows.
        setScaleType(ScaleType.CENTER_CROP);
        return this;
    }
}
