package com.evletor.sdk.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletor.sdk.util.ScreenUtils;

/**
 * The material tab strip with an indicator of fixed width under the selected tab, and the listener
 * types the SDK screens name through this class (Kotlin sees no nested type of a superclass).
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    private int indicatorWidth;

    public TabLayout(@NonNull Context context) {
        super(context);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The selected tab as listeners see it.
     */
    public static class Tab {
        private final com.google.android.material.tabs.TabLayout.Tab tab;

        Tab(com.google.android.material.tabs.TabLayout.Tab tab) {
            this.tab = tab;
        }

        public int getPosition() {
            return tab.getPosition();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Keeps the strip on the pager's page while the user swipes.
     */
    public static class TabLayoutOnPageChangeListener
            extends com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener {
        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        });
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    /**
     * The indicator becomes a bar this many px wide, centred under the selected tab.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        setSelectedTabIndicator(new FixedWidthIndicator(indicatorWidth, ScreenUtils.dp2px(3f)));
    }

    /**
     * Draws a bar of its own width in the middle of the bounds the strip gives the indicator, in
     * the strip's indicator colour (its tint).
     */
    private static class FixedWidthIndicator extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int width;
        private final int height;

        FixedWidthIndicator(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            int w = Math.min(width, b.width());
            float left = b.exactCenterX() - w / 2f;
            float r = b.height() / 2f;
            canvas.drawRoundRect(left, b.top, left + w, b.bottom, r, r, paint);
        }

        @Override
        public void setTintList(@Nullable ColorStateList tint) {
            if (tint != null) {
                paint.setColor(tint.getDefaultColor());
                invalidateSelf();
            }
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
