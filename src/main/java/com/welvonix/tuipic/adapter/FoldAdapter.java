package com.welvonix.tuipic.adapter;

import androidx.annotation.NonNull;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.entity.ItemViewModel;

import java.util.List;

/**
 * Tiles of the home page's folded tool strip (item_fold), shown while the header is collapsed.
 * setAlpha fades every tile with the header's scroll (0 = invisible, 255 = opaque).
 */
public class FoldAdapter extends FunctionAdapter {

    public interface ItemListener extends FunctionAdapter.ItemListener {
    }

    private int alpha = 255;

    public FoldAdapter(List<ItemViewModel> data) {
        super(data);
    }

    public void setListener(ItemListener listener) {
        super.setListener(listener);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_fold;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setAlpha(alpha / 255f);
    }
}
