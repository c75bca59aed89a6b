/*
 * Binds the list it is given, kept by reference and not copied, to rows of meij_item_id_photo, one
 * IDPhotoBean per row. Edits made through getData appear only after the caller notifies the
 * adapter. Taps go to the listener type that IDPhotoTabAdapter declares.
 */
package com.evletor.sdk.editimg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evletor.sdk.R;
import com.evletor.sdk.editimg.bean.IDPhotoBean;

import java.util.List;

/**
 * Rows of the ID photo sizes of one type: name, pixel size and millimetre size. A tap tells the
 * listener the size and its row.
 */
public class IDPhotoAdapter extends RecyclerView.Adapter<IDPhotoAdapter.ViewHolder> {
    private final List<IDPhotoBean> data;
    /**
     * Null until setListener is called; taps before then do nothing.
     */
    private IDPhotoTabAdapter.ItemClickListener mListener;

    public IDPhotoAdapter(List<IDPhotoBean> data) {
        this.data = data;
    }

    /** The shown list itself: callers change it and then call notifyDataSetChanged. */
    public List<IDPhotoBean> getData() {
        return data;
    }

    public void setListener(IDPhotoTabAdapter.ItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meij_item_id_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IDPhotoBean entity = data.get(position);
        holder.tvName.setText(entity.getSpecName());
        // For example, widthPx 295 and heightPx 413 show as "px:295*413".
        holder.tvPx.setText("px:" + entity.getWidthPx() + "*" + entity.getHeightPx());
        holder.tvMm.setText("mm:" + entity.getWidthMm() + "*" + entity.getHeightMm());
        // The size is the one captured at bind time. The row index is read at tap time, and is
        // RecyclerView.NO_POSITION (-1) if the holder has left the adapter.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(entity, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the three text views once per row, so each bind does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPx;
        final TextView tvMm;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvPx = view.findViewById(R.id.tv_px);
            tvMm = view.findViewById(R.id.tv_mm);
        }
    }
}
