package com.evletor.sdk.event;

import com.evletor.sdk.editimg.bean.IDPhotoBean;

/**
 * An ID-photo size chosen on a type page: the size, the type's page index and the row.
 */
public class EventIDPhoto {
    public final IDPhotoBean data;
    public final int typeIndex;
    public final int sizeIndex;

    public EventIDPhoto(IDPhotoBean data, int typeIndex, int sizeIndex) {
        this.data = data;
        this.typeIndex = typeIndex;
        this.sizeIndex = sizeIndex;
    }
}
