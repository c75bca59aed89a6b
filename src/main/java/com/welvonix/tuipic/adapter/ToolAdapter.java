package com.welvonix.tuipic.adapter;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.entity.ItemViewModel;

import java.util.List;

/**
 * Tiles of the tool lists (item_tool: the icon alone, which carries its own caption).
 */
public class ToolAdapter extends FunctionAdapter {

    public ToolAdapter(List<ItemViewModel> data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tool;
    }
}
