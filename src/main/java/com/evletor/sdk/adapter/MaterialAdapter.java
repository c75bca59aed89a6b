/*
 * Shows MaterialModel covers with their titles, setting each cover's height so it keeps the
 * model's own aspect ratio inside a column one third of the list's width. Pages come through
 * addAll, either appended or, with clearOldData, replacing the list. Taps go through
 * BaseRVAdapter.tellTaps, which hands the listener the position and the model.
 */
package com.evletor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evletor.sdk.R;
import com.evletor.sdk.entity.MaterialModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Materials of one tag (aepsd/u/psdlist) in the three-column staggered grid: each cover at its own
 * aspect with the title under it. A tap hands the listener its position and the MaterialModel.
 */
public class MaterialAdapter extends BaseRVAdapter<MaterialAdapter.ViewHolder> {
    private static final int COLUMNS = 3;
    private final List<MaterialModel> list = new ArrayList<>();

    public MaterialAdapter(Context context) {
    }

    /**
     * Adds a page of materials; clearOldData (page 1) drops the ones shown before.
     */
    public void addAll(List<MaterialModel> list, boolean clearOldData) {
        if (clearOldData) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_img_ae, parent, false));
        // This is read from the parent at creation; before the parent is laid out its width is 0,
        // which makes columnWidth 0 as well.
        holder.columnWidth = parent.getWidth() / COLUMNS;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MaterialModel model = list.get(position);
        // A zero model width would divide by zero, and a zero column width would squash the cover
        // to nothing, so either case leaves the height as the layout set it.
        if (holder.columnWidth > 0 && model.getWidth() > 0) {
            // Multiplying before dividing keeps integer precision: a 360 px column with a 600×900
            // cover gives 360 × 900 / 600 = 540 px.
            holder.cover.getLayoutParams().height = holder.columnWidth * model.getHeight() / model.getWidth();
        }
        Glide.with(holder.itemView).load(model.getCover()).into(holder.cover);
        holder.title.setText(model.getTitle());
        tellTaps(holder, list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        int columnWidth;

        ViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.ivItemImage);
            title = view.findViewById(R.id.tvTitle);
        }
    }
}
