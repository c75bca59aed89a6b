package com.evletor.sdk.adapter

import com.evletor.sdk.entity.BackgroupEntity

/**
 * The strip of zip templates of one category under ZipTemplateMakeActivity, led by "no
 * background" (a template without zip, which the screen takes as no template).
 */
class BackgroupSelectAdapter : CoverAdapter<BackgroupEntity>(null, true, listOf(BackgroupEntity()), listOf("无背景")) {
    override fun cover(item: BackgroupEntity): String? = item.coverImgW500
}
