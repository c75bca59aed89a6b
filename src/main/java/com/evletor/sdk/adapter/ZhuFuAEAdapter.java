package com.evletor.sdk.adapter;

import android.content.Context;

import com.evletor.sdk.entity.AEImageBean;

/**
 * Greeting pictures (mito/u/queryList). A tap hands the listener the picture's path, which
 * ZhuFuAEFragment posts as an EventBusType.
 */
public class ZhuFuAEAdapter extends HeadAEAdapter {

    public ZhuFuAEAdapter(Context context) {
        super(context);
    }

    @Override
    protected Object tapped(Object item) {
        return ((AEImageBean) item).getPath();
    }
}
