package com.evletor.sdk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the SDK's list adapters: holds the item click listener and the last tapped position.
 * A row's click listener extends BaseItemClickListener and is told its row on each bind.
 */
public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** Position of the last tapped row, -1 before any tap. */
    protected int lastCheck = -1;
    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public abstract class BaseItemClickListener implements View.OnClickListener {
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
