/*
 * Captures the full generic response type so Gson can deserialize template type lists.
 */
package com.evletor.sdk.meij

import com.google.gson.reflect.TypeToken
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateType

class TemplateTypeListTypeToken : TypeToken<NetResponse<List<TemplateType?>?>?>()
