/*
 * Fills one tile per ItemViewModel: onCreateViewHolder inflates whatever getLayoutId returns,
 * which subclasses override, and onBindViewHolder sets icon, optional label and the click. The
 * list is kept by reference, so changes to it show once a notify method is called.
 */
package com.welvonix.tuipic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.entity.ItemViewModel;

import java.util.List;

/**
 * Tiles of the home function grid (item_function: icon over label). A tap hands the tile's
 * position to the listener.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.Holder> {

    public interface ItemListener {
        void onItemClick(int position);
    }

    private final List<ItemViewModel> data;
    private ItemListener listener;

    public FunctionAdapter(List<ItemViewModel> data) {
        this.data = data;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /** The tile layout; it holds ivIcon and, where it shows a label, tv_name. */
    protected int getLayoutId() {
        return R.layout.item_function;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView adds the view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemViewModel item = data.get(position);
        holder.ivIcon.setImageResource(item.getIcon());
        // findViewById left tvName null when the layout has no tv_name, so the label is skipped.
        if (holder.tvName != null) {
            holder.tvName.setText(item.getName());
        }
        // Listener and position are both read at click time, so a listener set later still works
        // and the position stays right after items move.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        Holder(@NonNull View itemView) {
            super(itemView);
            // ivIcon is used without a null check, so every layout must contain ivIcon.
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
