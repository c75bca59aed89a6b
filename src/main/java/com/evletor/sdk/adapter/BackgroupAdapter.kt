package com.evletor.sdk.adapter

import android.content.Context
import com.bumptech.glide.RequestManager
import com.evletor.sdk.entity.BackgroupEntity

/**
 * The grid of backgrounds of one category (BackgroupFragment).
 */
class BackgroupAdapter(context: Context?, glide: RequestManager) : CoverAdapter<BackgroupEntity>(glide, false) {
    override fun cover(item: BackgroupEntity): String? = item.coverImgW500
}
