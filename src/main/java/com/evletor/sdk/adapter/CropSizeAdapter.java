/*
 * Lists preset sizes, each row showing its name and its pixel width and height joined by "×", so
 * 1080 and 1920 show as "1080×1920". The inherited lastCheck marks the chosen row: that row's two
 * texts take selectedColor and all others take color. A tap stores the position in lastCheck,
 * redraws every row, then passes the IDPhotoBean and position to this class's own
 * ItemClickListener, not the inherited OnItemClickListener.
 */
package com.evletor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evletor.sdk.R;
import com.evletor.sdk.editimg.bean.IDPhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The preset sizes of the resize screen, side by side: name and "w×h" pixels; the tapped one is
 * shown in the accent colour and handed to the listener.
 */
public class CropSizeAdapter extends BaseRVAdapter<CropSizeAdapter.ViewHolder> {
    private final List<IDPhotoBean> data = new ArrayList<>();
    private final int selectedColor;
    private final int color;
    private ItemClickListener listener;

    /**
     * Both colours are resolved once from the context's resources, so binding needs no context.
     */
    public CropSizeAdapter(Context context) {
        selectedColor = ContextCompat.getColor(context, R.color.meij_text_btn);
        color = ContextCompat.getColor(context, R.color.meij_text);
    }

    public void addAll(List<IDPhotoBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meij_item_crop_size, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IDPhotoBean item = data.get(position);
        holder.tvName.setText(item.getSpecName());
        holder.tvPx.setText(item.getWidthPx() + "×" + item.getHeightPx());
        // lastCheck starts at -1 in BaseRVAdapter, so no row is highlighted before the first tap,
        // and addAll does not reset it.
        int textColor = position == lastCheck ? selectedColor : color;
        holder.tvName.setTextColor(textColor);
        holder.tvPx.setTextColor(textColor);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            lastCheck = pos;
            // A full redraw is needed because the previously marked row, wherever it is, must lose
            // the accent colour too.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onClick(data.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPx;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvPx = view.findViewById(R.id.tv_px);
        }
    }

    public interface ItemClickListener {
        void onClick(IDPhotoBean item, int position);
    }
}
