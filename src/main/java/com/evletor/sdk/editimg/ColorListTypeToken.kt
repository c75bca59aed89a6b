/*
 * Captures the full generic response type so Gson can deserialize a list of colors.
 */
package com.evletor.sdk.editimg

import com.google.gson.reflect.TypeToken
import com.evletor.sdk.entity.ColorEntity
import com.evletor.sdk.entity.NetResponse

class ColorListTypeToken : TypeToken<NetResponse<List<ColorEntity?>?>?>()
