/*
 * Stand-in for SmartRefreshLayout 1.x's listener.OnLoadMoreListener (the 1.x package is served by no
 * registry): called when the user has pulled past the end of the list to load the next page.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
