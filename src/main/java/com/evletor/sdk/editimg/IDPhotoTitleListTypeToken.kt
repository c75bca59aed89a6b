/*
 * Captures the full generic response type so Gson can deserialize a list of ID photo titles.
 */
package com.evletor.sdk.editimg

import com.google.gson.reflect.TypeToken
import com.evletor.sdk.editimg.bean.IDPhotoTitle
import com.evletor.sdk.entity.NetResponse

class IDPhotoTitleListTypeToken : TypeToken<NetResponse<List<IDPhotoTitle?>?>?>()
