/*
 * Stand-in for SmartRefreshLayout 1.x's listener.OnRefreshListener (the 1.x package is served by no
 * registry): called when the user has pulled the list down to refresh it.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
