/*
 * Shows a list of ID-photo size specs as tabs, each row giving the spec name and its millimetre
 * and pixel sizes, and keeps one row highlighted. The highlight comes from selectedPos, which
 * starts from the activity's companion getSelectedSize value. It is drawn only when this adapter's
 * typeIndex equals the activity's getSelectedType. A tap, when a listener is set, stores the
 * position, reports the bean and index to the ItemClickListener, paints the tapped row as selected
 * and resets the row held in lastHolder, all without rebinding the list. addAll replaces the whole
 * data set and redraws it.
 */
package com.evletor.sdk.editimg.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evletor.sdk.R;
import com.evletor.sdk.adapter.BaseRVAdapter;
import com.evletor.sdk.editimg.MeijIDPhotoMakeActivity;
import com.evletor.sdk.editimg.bean.IDPhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部 tab 条目
 */
public class IDPhotoTabAdapter extends BaseRVAdapter<IDPhotoTabAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<IDPhotoBean> data;
    ItemClickListener mListener;
    /**
     * Adapter position of the highlighted row; -1 means none, but the constructor overwrites it at
     * once with the activity's selected size.
     */
    private int selectedPos = -1;
    /**
     * Spec group this adapter shows; it is compared with the activity's selected type, so only the
     * active group can draw a highlight.
     */
    private int typeIndex;

    /**
     * Colours are resolved once in the constructor. A selected row uses selected_color for all
     * three texts, while an unselected row uses the title colour for the name and the gray colour
     * for px and mm.
     */
    private Integer selected_color;
    private Integer unselected_color;
    private Integer unselected_color_title;
    /**
     * Holder most recently painted as selected, by a bind or by a tap; the next tap on another row
     * resets its look.
     */
    private ViewHolder lastHolder;

    public IDPhotoTabAdapter(Context context,int typeIndex){
        this.typeIndex = typeIndex;
        selectedPos = MeijIDPhotoMakeActivity.Companion.getSelectedSize();
        data = new ArrayList<>();

        // API 23 added getColor(id, theme); older releases only have the one-argument form, and
        // passing null as the theme resolves the colour without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            selected_color = context.getResources().getColor(R.color.meij_text_btn,null);
            unselected_color = context.getResources().getColor(R.color.meij_text_gray,null);
            unselected_color_title = context.getResources().getColor(R.color.meij_text,null);
        }else{
            selected_color = context.getResources().getColor(R.color.meij_text_btn);
            unselected_color = context.getResources().getColor(R.color.meij_text_gray);
            unselected_color_title = context.getResources().getColor(R.color.meij_text);

        }
    }

    /**
     * Replaces rather than appends: the old list is cleared first, and notifyDataSetChanged
     * rebinds every row, so the highlight is redrawn from selectedPos.
     */
    public void addAll(List<IDPhotoBean> list){
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context and reused for every
        // later row.
        if (mLayoutInflater == null){
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mLayoutInflater.inflate(R.layout.meij_item_id_photo_tab,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IDPhotoBean entity = data.get(position);
        // Example: a bean of 25 by 35 mm and 295 by 413 px shows "mm:25*35" and "px:295*413".
        String mmStr = "mm:"+entity.getWidthMm()+"*"+entity.getHeightMm();
        String pxStr = "px:"+entity.getWidthPx()+"*"+entity.getHeightPx();

        holder.tvName.setText(entity.getSpecName());
        holder.tvPx.setText(pxStr);
        holder.tvMm.setText(mmStr);

        // Every branch sets the background and all three colours, because holders are recycled and
        // would otherwise keep another row's highlight.
        if (typeIndex == MeijIDPhotoMakeActivity.Companion.getSelectedType()){
            if(selectedPos == position){
                // 选中
                lastHolder = holder;

                holder.itemView.setBackgroundResource(R.drawable.meij_shape_idphoto_selected);
                holder.tvName.setTextColor(selected_color);
                holder.tvPx.setTextColor(selected_color);
                holder.tvMm.setTextColor(selected_color);
            }else{
                // 未选中
                holder.itemView.setBackgroundResource(R.drawable.meij_shape_idphoto_unselected);
                holder.tvName.setTextColor(unselected_color_title);
                holder.tvPx.setTextColor(unselected_color);
                holder.tvMm.setTextColor(unselected_color);
            }
        }else{
            // 未选中
            holder.itemView.setBackgroundResource(R.drawable.meij_shape_idphoto_unselected);
            holder.tvName.setTextColor(unselected_color_title);
            holder.tvPx.setTextColor(unselected_color);
            holder.tvMm.setTextColor(unselected_color);
        }


        // A new listener is set on each bind, capturing this bind's position, entity and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing: the selection is neither stored nor
                // repainted.
                if (mListener != null){
                    selectedPos = position;

                    // The listener is called before the rows are repainted, with the index just
                    // stored in selectedPos.
                    mListener.onClick(entity,selectedPos);

                    // 选中
                    holder.itemView.setBackgroundResource(R.drawable.meij_shape_idphoto_selected);
                    holder.tvName.setTextColor(selected_color);
                    holder.tvPx.setTextColor(selected_color);
                    holder.tvMm.setTextColor(selected_color);

                    // lastHolder is null until a selected row has been bound or clicked; a tap on
                    // the chosen row keeps it chosen.
                    if(lastHolder != null && lastHolder != holder){
                        // 未选中
                        lastHolder.itemView.setBackgroundResource(R.drawable.meij_shape_idphoto_unselected);
                        lastHolder.tvName.setTextColor(unselected_color_title);
                        lastHolder.tvPx.setTextColor(unselected_color);
                        lastHolder.tvMm.setTextColor(unselected_color);
                    }

                    // 保存
                    lastHolder = holder;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setListener(ItemClickListener listener){
        mListener = listener;
    }

    /**
     * Caches the three text views of meij_item_id_photo_tab so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvPx;
        TextView tvMm;

        ViewHolder(View view){
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tvPx = view.findViewById(R.id.tv_px);
            tvMm = view.findViewById(R.id.tv_mm);
        }
    }

    /**
     * Callback for a tapped spec, given its bean and adapter position.
     */
    public interface ItemClickListener{
        void onClick(IDPhotoBean entity,int index);
    }
}
