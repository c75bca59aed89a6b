package com.evletor.sdk.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evletor.sdk.R;
import com.evletor.sdk.entity.ColorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The background colours of the batch cut-out screen: position 0 is "none", position n the colour
 * n - 1 of the list. A tap selects it and tells the listener the position and the colour value
 * (null for none).
 */
public class BatchColorBGAdapter extends RecyclerView.Adapter<BatchColorBGAdapter.Holder> {
    private final List<ColorEntity> colors = new ArrayList<>();
    private OnColorClickListener listener;
    private int selected;

    public interface OnColorClickListener {
        void onItemClick(int position, String item);
    }

    public void setOnItemClickListener(OnColorClickListener listener) {
        this.listener = listener;
    }

    /** Shows these colours; selected is the list position to mark (-1: none of them). */
    public void addAll(List<ColorEntity> list, int selected) {
        colors.clear();
        colors.addAll(list);
        this.selected = selected + 1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meij_item_batch_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String value = position == 0 ? null : colors.get(position - 1).getColorValue();
        holder.name.setText(position == 0 ? "无" : "");
        holder.name.setBackgroundColor(value == null ? Color.WHITE : Color.parseColor(value));
        holder.name.setSelected(position == selected);
        holder.name.setAlpha(position == selected ? 1f : 0.6f);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            selected = pos;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(pos, pos == 0 ? null : colors.get(pos - 1).getColorValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = (TextView) view;
        }
    }
}
