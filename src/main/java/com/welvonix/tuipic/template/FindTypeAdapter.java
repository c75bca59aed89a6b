/*
 * Binds a private list of FindTypeBean entries to a RecyclerView of text chips inflated from
 * item_find_type. The chip at mCurrentPosition is tinted as selected and the rest as unselected.
 * The host gives the list and the first selection to the constructor, registers an ISelectValue
 * listener, and moves the selection with setPositionSelect. A click hands the bean id and row
 * position to that listener. A null entry keeps its slot in the list but hides its text view.
 */
package com.welvonix.tuipic.template;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonix.tuipic.R;

import java.util.List;

public class FindTypeAdapter extends RecyclerView.Adapter {
    private List<FindTypeBean> data;
    ISelectValue mISelectValue;
    private int mCurrentPosition;

    /**
     * Repaints all rows, since the previously selected chip must lose its highlight as the new one
     * gains it.
     */
    public void setPositionSelect(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying, so the view stays stale until a notify call or
     * setPositionSelect follows.
     */
    public void setData(List<FindTypeBean> data) {
        this.data = data;
    }

    public FindTypeAdapter(List<FindTypeBean> data, int mCurrentPosition) {
        this.data = data;
        this.mCurrentPosition = mCurrentPosition;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FindTypeBean bean = data.get(position);
        TextView tvRootView = holder.itemView.findViewById(R.id.tvRootView);
        if (bean != null) {
            tvRootView.setVisibility(View.VISIBLE);
            // Colors are set on both branches because holders are recycled and would otherwise
            // keep a previous row's highlight.
            if (mCurrentPosition == position) {
                tvRootView.setBackgroundTintList(ColorStateList.valueOf(0xffff4e73));
                tvRootView.setTextColor(holder.itemView.getResources().getColor(R.color.white));
            } else {
                tvRootView.setBackgroundTintList(ColorStateList.valueOf(0xfff7f6f6));
                tvRootView.setTextColor(holder.itemView.getResources().getColor(R.color.find_type_text));
            }
            tvRootView.setText(bean.getTitle());
            // Clicking without a listener set throws. id is the bean id and position is the adapter
            // position.
            tvRootView.setOnClickListener(v -> mISelectValue.getSelectValue(bean.getId(), position));
        } else {
            tvRootView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_type, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        // data must be non-null; an empty list shows nothing.
        return data.size();
    }

    public void setISelectValue(ISelectValue mISelectValue) {
        this.mISelectValue = mISelectValue;
    }

    class ItemHolder extends RecyclerView.ViewHolder {


        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface ISelectValue {
        void getSelectValue(String id, int position);
    }
}
