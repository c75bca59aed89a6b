package com.evletor.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletor.sdk.event.EventPointNew;

import org.greenrobot.eventbus.EventBus;

/**
 * The composer of the cut-out screens, which first show the untouched photo while the cut-out is
 * made, then the person on image or zip templates.
 */
public class ReplaceBackgroupFrameLayout extends BackgroupFrameLayout {

    public ReplaceBackgroupFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ReplaceBackgroupFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the picture alone on no background. With touch false it is only shown (the photo before
     * its cut-out): it does not move and its frame is hidden; with touch true it is the person to
     * move, scale and rotate.
     */
    public void addMView(String localPerson, boolean touch) {
        addMView(localPerson);
        if (!touch) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                View picture = findViewWithTag(1);
                if (picture != null) {
                    picture.setOnTouchListener(null);
                }
                EventBus.getDefault().post(new EventPointNew(-1, 0, 0, 0, 0, false, 0f));
            }, PLACE_DELAY);
        }
    }
}
