package com.evletor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletor.sdk.entity.TemplateEntity;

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
     * The "bg" layer is the background the person stands on; every other layer goes over the
     * person in file order. Images are resolved in dir. Without a background only the person shows.
     */
    public void addMView(TemplateEntity[] layers, String dir, String localPerson) {
        List<String> paths = new ArrayList<>();
        paths.add(null);
        for (TemplateEntity layer : layers) {
            String path = dir + File.separator + layer.getImage();
            if ("bg".equals(layer.getType())) {
                paths.set(0, path);
            } else {
                paths.add(path);
            }
        }
        if (paths.get(0) == null) {
            addMView(localPerson);
        } else {
            addMView(paths.toArray(new String[0]), localPerson);
        }
    }
}
