package com.evletor.sdk.adapter

import com.evletor.sdk.entity.TemplateModel

/**
 * The strip of image templates of one category, led by the two fixed items without a background
 * file that the pages send as "-2" (own picture from the album) and "-1" (no background);
 * position is the preselected template (-1 none).
 */
open class ReplaceBackgroupAdapter(position: Int) :
    CoverAdapter<TemplateModel>(null, true, listOf(TemplateModel(), TemplateModel()), listOf("相册", "无背景"), position) {
    override fun cover(item: TemplateModel): String? = item.coverHd
}
