/*
 * Captures the paged template response type for Gson; unlike its sibling tokens, the type
 * arguments here are non-nullable.
 */
package com.evletor.sdk.meij

import com.google.gson.reflect.TypeToken
import com.evletor.sdk.entity.NetPageResponse
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateModel

class TemplateModelTypeToken : TypeToken<NetResponse<NetPageResponse<TemplateModel>>>()
