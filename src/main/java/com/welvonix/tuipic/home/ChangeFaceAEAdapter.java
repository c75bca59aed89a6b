/*
 * Backs a grid of image cards, each showing a picture loaded by Glide from the item's path,
 * together with its name. The adapter owns the list and fills it through addAll, and rows are
 * inflated lazily with an inflater taken from the parent view. Binding attaches a click handler
 * that opens a detail screen with the row's name and picture path.
 */
package com.welvonix.tuipic.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvonix.tuipic.R;
import com.evletor.sdk.adapter.BaseRVAdapter;
import com.evletor.sdk.entity.AEImageBean;
import com.evletor.sdk.meij.MeijZhufuDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ChangeFaceAEAdapter extends BaseRVAdapter<ChangeFaceAEAdapter.ViewHolder> {

    private String TAG = "AEModeAdapter";

    private List<AEImageBean> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    /**
     * The context argument is not kept; the inflater comes from the parent view on the first
     * onCreateViewHolder.
     */
    public ChangeFaceAEAdapter(Context context) {

    }

    /**
     * 添加所有数据
     */
    public void addAll(List<AEImageBean> list, boolean clearOldData) {
        // With clearOldData true the old items are removed first, so a null or empty list empties
        // the grid; otherwise new items are appended. Either way every row is redrawn.
        if (clearOldData) {
            this.list.clear();
        }
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 释放 清空数据
     */
    public void recycle() {
        list.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = mLayoutInflater.inflate(R.layout.item_face_img_ae, parent, false);
        ViewClickListener clickListener = new ViewClickListener();
        // The listener is also kept as the view's tag so onBindViewHolder can reach it and update
        // its position.
        itemView.setOnClickListener(clickListener);
        itemView.setTag(clickListener);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewClickListener clickListener = (ViewClickListener) holder.itemView.getTag();
        clickListener.setPosition(position);

        AEImageBean info = list.get(position);
        Glide.with(holder.itemView).load(info.getPicPath()).into(holder.mImageView);
        holder.mText.setText(info.getName());

        // This replaces the listener set in onCreateViewHolder, so a tap opens the detail screen
        // with this item's name and picture path.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(holder.itemView.getContext(), MeijZhufuDetailActivity.class);
                intent.putExtra("title",info.getName());
                intent.putExtra("imgUrl",info.getPicPath());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public AEImageBean getItem(int pos) {
        // Positions outside 0 to size minus 1 give null; with 3 items, pos 3 or -1 returns null.
        if (pos < 0 || pos > (getItemCount() - 1)) {
            return null;
        } else {
            return list.get(pos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mText;

        ViewHolder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.tvTitle);
            mImageView = itemView.findViewById(R.id.ivItemImage);
        }
    }


    class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(View v) {
            ChangeFaceAEAdapter.this.lastCheck = position;
            if (ChangeFaceAEAdapter.this.mOnItemClickListener != null) {
                ChangeFaceAEAdapter.this.mOnItemClickListener.onItemClick(position, ChangeFaceAEAdapter.this.getItem(position));
            }
        }
    }
}
