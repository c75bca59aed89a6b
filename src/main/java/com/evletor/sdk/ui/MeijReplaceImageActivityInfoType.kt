/*
 * Gives Gson the full generic reply type, a NetResponse of a TemplateType list, at runtime.
 */
package com.evletor.sdk.ui

import com.google.gson.reflect.TypeToken
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateType

class MeijReplaceImageActivityInfoType : TypeToken<NetResponse<List<TemplateType>>>() {
}
