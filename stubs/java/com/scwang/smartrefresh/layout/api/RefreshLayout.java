/*
 * Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout (com.scwang.smartrefresh.layout is served
 * by no registry): the type of the layout handed to the app's refresh and load-more listeners. The
 * app calls nothing on it; SmartRefreshLayout is the one implementation.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
