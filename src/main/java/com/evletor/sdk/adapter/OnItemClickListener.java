package com.evletor.sdk.adapter;

/**
 * A tapped list item of the SDK adapters, given its position and the item (the same callback as
 * the app's adapters use, with the item untyped).
 */
public interface OnItemClickListener extends com.welvonix.tuipic.editimg.adapter.OnItemClickListener<Object> {
}
