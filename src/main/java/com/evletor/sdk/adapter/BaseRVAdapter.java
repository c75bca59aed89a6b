package com.evletor.sdk.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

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

    /**
     * Has a tap on the holder's row tell the listener the row's position and tapped(the item there).
     */
    protected void tellTaps(RecyclerView.ViewHolder holder, List<?> items) {
        holder.itemView.setOnClickListener(v -> {
            lastCheck = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null && lastCheck != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(lastCheck, tapped(items.get(lastCheck)));
            }
        });
    }

    /**
     * What a tap hands the listener for the tapped item: the item itself.
     */
    protected Object tapped(Object item) {
        return item;
    }

    public abstract class BaseItemClickListener implements View.OnClickListener {
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
