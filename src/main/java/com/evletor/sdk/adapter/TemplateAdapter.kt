package com.evletor.sdk.adapter

import android.content.Context
import com.bumptech.glide.RequestManager
import com.evletor.sdk.entity.TemplateModel

/**
 * The grid of image templates of one category (TemplateFragment).
 */
class TemplateAdapter(context: Context?, glide: RequestManager) : CoverAdapter<TemplateModel>(glide, false) {
    override fun cover(item: TemplateModel): String? = item.coverHd
}
