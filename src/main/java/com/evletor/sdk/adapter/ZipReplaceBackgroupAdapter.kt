package com.evletor.sdk.adapter

import com.evletor.sdk.entity.BackgroupEntity

/**
 * The strip of zip templates of one category under MeijZipReplaceBackgroupActivity; position is
 * the preselected one (-1 none).
 */
class ZipReplaceBackgroupAdapter(position: Int) :
    CoverAdapter<BackgroupEntity>(null, true, preselect = position) {
    override fun cover(item: BackgroupEntity): String? = item.coverImgW500
}
