/*
 * Lists colour swatches with their names, framing the row at selectedPos with the selected
 * drawable and every other row with the unselected one. addAll sets the list and the mark
 * together, while setSelectedPos moves only the mark. A tap goes through setSelectedPos first, so
 * the frame is redrawn before the inherited listener hears the position and the ColorEntity.
 */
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
 * Swatches of the pure background colours (heandimg/u/pureColorList), the chosen one framed. A tap
 * chooses it and tells the listener its position and the ColorEntity.
 */
public class ColorBGAdapter extends BaseRVAdapter<ColorBGAdapter.ViewHolder> {
    private final List<ColorEntity> colors = new ArrayList<>();
    /**
     * -1 matches no position, so no swatch is framed until addAll or a tap sets one.
     */
    private int selectedPos = -1;

    /** Shows these colours with the one at selected chosen. */
    public void addAll(List<ColorEntity> list, int selected) {
        colors.clear();
        colors.addAll(list);
        selectedPos = selected;
        notifyDataSetChanged();
    }

    public void setSelectedPos(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meij_item_color_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ColorEntity entity = colors.get(position);
        // Color.parseColor throws on a value it cannot read, so each entity's colorValue must be a
        // parseable colour string.
        holder.swatch.setBackgroundColor(Color.parseColor(entity.getColorValue()));
        holder.tvName.setText(entity.getName());
        holder.itemView.setBackgroundResource(position == selectedPos
                ? R.drawable.meij_shape_idphoto_selected : R.drawable.meij_shape_idphoto_unselected);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not taken from the bind-time position,
            // because rows can move after binding without being rebound. This click path does not
            // use tellTaps, so the inherited lastCheck is not updated here.
            int pos = holder.getBindingAdapterPosition();
            setSelectedPos(pos);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(pos, colors.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View swatch;
        final TextView tvName;

        ViewHolder(View view) {
            super(view);
            swatch = view.findViewById(R.id.v_color);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
