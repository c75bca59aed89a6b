package com.evletor.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

/**
 * The person-on-background composer of the SDK's template screens: the app's composer (move,
 * scale, rotate, copy or replace the person, replace or drop the background), plus templates made
 * of a background and layers laid over the person.
 */
public class TemplateFrameLayout extends com.welvonix.tuipic.widget.TemplateFrameLayout {
    /** The app's composer places the person this long after laying out the background. */
    static final int PLACE_DELAY = 600;

    public TemplateFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TemplateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * paths[0] is the background the person is placed on; paths[1..] are layers of the background's
     * size drawn over the person (empty ones are skipped). They carry tags above 10, so
     * deleteOtherImage and replaceBg remove them with the background.
     */
    public void addMView(String[] paths, String localPerson) {
        addMView(paths[0], localPerson);
        // Queued after the person's placement, so the layers end up above it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (int i = 1; i < paths.length; i++) {
                if (TextUtils.isEmpty(paths[i])) {
                    continue;
                }
                ImageView layer = new ImageView(getContext());
                layer.setTag(100 + i);
                layer.setLayoutParams(new LayoutParams(getImageWidth(), getImageHeight()));
                Glide.with(getContext()).load(paths[i]).override(getImageWidth(), getImageHeight()).into(layer);
                addView(layer);
            }
        }, PLACE_DELAY);
    }
}
