package com.evletor.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletor.sdk.entity.TemplateEntity;
import com.evletor.sdk.event.EventPointNew;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The composer for zip templates: the layers of an unzipped template.json put together around the
 * person.
 */
public class BackgroupFrameLayout extends TemplateFrameLayout {

    public BackgroupFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BackgroupFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The "bg" layer is the background the person stands on, the "person" layer the place the person
     * is fitted into; every other layer goes over the person in file order. Images are resolved in
     * dir. Without a background only the person shows.
     */
    public void addMView(TemplateEntity[] layers, String dir, String localPerson) {
        List<String> paths = new ArrayList<>();
        paths.add(null);
        TemplateEntity place = null;
        for (TemplateEntity layer : layers) {
            String path = dir + File.separator + layer.getImage();
            if ("bg".equals(layer.getType())) {
                paths.set(0, path);
            } else if ("person".equals(layer.getType())) {
                place = layer;
            } else {
                paths.add(path);
            }
        }
        if (paths.get(0) == null) {
            addMView(localPerson);
        } else {
            addMView(paths.toArray(new String[0]), localPerson);
            if (place != null) {
                TemplateEntity person = place;
                // Queued after the person's placement by addMView.
                new Handler(Looper.getMainLooper()).postDelayed(() -> place(person), PLACE_DELAY);
            }
        }
    }

    /** Fits the person, keeping its shape, centred into the place (fractions of the background). */
    private void place(TemplateEntity place) {
        View person = findViewWithTag(1);
        if (person == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) person.getLayoutParams();
        float boxWidth = place.getWidth() * getImageWidth();
        float boxHeight = place.getHeight() * getImageHeight();
        float scale = Math.min(boxWidth / lp.width, boxHeight / lp.height);
        lp.width = Math.round(lp.width * scale);
        lp.height = Math.round(lp.height * scale);
        lp.leftMargin = getImageLeft() + Math.round(place.getX() * getImageWidth() + (boxWidth - lp.width) / 2);
        lp.topMargin = getImageTop() + Math.round(place.getY() * getImageHeight() + (boxHeight - lp.height) / 2);
        person.setLayoutParams(lp);
        EventBus.getDefault().post(new EventPointNew(1, lp.leftMargin, lp.topMargin, lp.width, lp.height, false, 0f));
    }
}
