/*
 * Binds a list of FindTypeBean entries to a RecyclerView of text chips inflated from
 * item_find_pager_type. The chip at mCurrentPosition is tinted as selected and every other chip as
 * unselected. The host passes the list and the starting selection to the constructor, registers an
 * ISelectValue listener, and calls setPositionSelect when the choice changes. Each click reports
 * the bean's id and its row through that listener. A null entry keeps its row but hides the text
 * view.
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

public class FindPagerTypeAdapter extends RecyclerView.Adapter {
    List<FindTypeBean> data;
    ISelectValue mISelectValue;
    private int mCurrentPosition;

    /**
     * Rebinds every row, because both the old and the new selected chip must repaint.
     */
    public void setPositionSelect(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Sends no notify call, so the rows keep showing the old list until setPositionSelect or
     * another notify call runs.
     */
    public void setData(List<FindTypeBean> data) {
        this.data = data;
    }

    public FindPagerTypeAdapter(List<FindTypeBean> data, int mCurrentPosition) {
        this.data = data;
        this.mCurrentPosition = mCurrentPosition;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FindTypeBean bean = data.get(position);
        TextView tvRootView = holder.itemView.findViewById(R.id.tvRootView);
        if (bean != null) {
            tvRootView.setVisibility(View.VISIBLE);
            // Both branches set tint and text color, because a reused holder may still carry the
            // colors of the row it showed before.
            if (mCurrentPosition == position) {
                tvRootView.setBackgroundTintList(ColorStateList.valueOf(0xffff4e73));
                tvRootView.setTextColor(holder.itemView.getResources().getColor(R.color.white));
            } else {
                tvRootView.setBackgroundTintList(ColorStateList.valueOf(0xfff7f6f6));
                tvRootView.setTextColor(holder.itemView.getResources().getColor(R.color.find_type_text));
            }
            tvRootView.setText(bean.getTitle());
            // mISelectValue must be set before any click. The bean id goes out as id and the
            // row position as position.
            tvRootView.setOnClickListener(v -> mISelectValue.getSelectValue(bean.getId(), position));
        } else {
            tvRootView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_pager_type, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here and in onBindViewHolder; an empty list shows no rows.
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
