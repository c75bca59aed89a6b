/*
 * Gson type token for reading the template-type list response with its generic types.
 */
package com.evletor.sdk.ui

import com.google.gson.reflect.TypeToken
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateType

class TemplateListTypeToken : TypeToken<NetResponse<List<TemplateType>>>() {

}
