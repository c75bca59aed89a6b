/*
 * Shows HeadEntity stickers as bare images in a strip, loading each heandImg through the
 * RequestManager the screen supplies. addAll replaces the whole list. Taps go through
 * BaseRVAdapter.tellTaps, which records lastCheck and hands the listener the position and the
 * entity.
 */
package com.evletor.sdk.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.evletor.sdk.R;
import com.evletor.sdk.entity.HeadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The festival frame stickers of one type (heandimg/u/festivalTypeByList) in a strip. A tap hands
 * the listener its position and the HeadEntity.
 */
public class HeadTabAdapter extends BaseRVAdapter<HeadTabAdapter.ViewHolder> {
    private final RequestManager glide;
    private final List<HeadEntity> list = new ArrayList<>();

    /**
     * Loads use this RequestManager, so they follow the lifecycle it was created for, not that of
     * each row.
     */
    public HeadTabAdapter(RequestManager glide) {
        this.glide = glide;
    }

    /**
     * Shows these stickers in place of the ones shown before.
     */
    public void addAll(List<HeadEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must itself be an ImageView, or this cast throws
        // ClassCastException.
        return new ViewHolder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.meij_item_head_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        glide.load(list.get(position).getHeandImg()).into(holder.image);
        tellTaps(holder, list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
