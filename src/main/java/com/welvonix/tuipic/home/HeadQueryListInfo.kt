/*
 * Keeps the generic head-entity list response type available to Gson at runtime.
 */
package com.welvonix.tuipic.home

import com.google.gson.reflect.TypeToken
import com.evletor.sdk.entity.HeadEntity
import com.evletor.sdk.entity.NetResponse

class HeadQueryListInfo : TypeToken<NetResponse<List<HeadEntity>>>(){
}
