/*
 * Callback for an item click that passes the row position and its entity.
 */
package com.welvonix.tuipic.editimg.adapter;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T entity);
}
