/*
 * Shows a growing list of AEImageBean pictures, each loaded by Glide from its picPath with its
 * name below. Pages arrive through addAll, which appends them or, with clearOldData, starts over;
 * a null page still triggers a redraw. Taps are wired through BaseRVAdapter.tellTaps, which
 * records lastCheck and hands the listener the position and tapped(item), which is the bean itself
 * unless a subclass overrides tapped.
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
import com.evletor.sdk.entity.AEImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of the avatar lists (mito/u/queryList): each picture with its name. A tap hands the
 * listener its position and the AEImageBean.
 */
public class HeadAEAdapter extends BaseRVAdapter<HeadAEAdapter.ViewHolder> {
    private final List<AEImageBean> list = new ArrayList<>();

    public HeadAEAdapter(Context context) {
    }

    /**
     * Adds a page of pictures; clearOldData (page 1) drops the ones shown before.
     */
    public void addAll(List<AEImageBean> list, boolean clearOldData) {
        if (clearOldData) {
            this.list.clear();
        }
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_img_ae, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AEImageBean bean = list.get(position);
        // Glide.with(itemView) ties the load to the row view's lifecycle, so the adapter needs no
        // stored context.
        Glide.with(holder.itemView).load(bean.getPicPath()).into(holder.image);
        holder.name.setText(bean.getName());
        // tellTaps is given the live list, so a tap reads the item at its current position even
        // after later pages have been appended.
        tellTaps(holder, list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivItemImage);
            name = view.findViewById(R.id.tvTitle);
        }
    }
}
