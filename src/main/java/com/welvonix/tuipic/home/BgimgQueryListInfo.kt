/*
 * Subclassing TypeToken keeps the paged background-entity response's full generic type available
 * to Gson.
 */
package com.welvonix.tuipic.home

import com.google.gson.reflect.TypeToken
import com.evletor.sdk.entity.BackgroupEntity
import com.evletor.sdk.entity.NetPageResponse
import com.evletor.sdk.entity.NetResponse

class BgimgQueryListInfo : TypeToken<NetResponse<NetPageResponse<BackgroupEntity>>>() {
}
