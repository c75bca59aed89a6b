/*
 * Gives Gson the full generic reply type, a NetResponse of an IDPhotoTitle list, at runtime.
 */
package com.evletor.sdk.ui

import com.google.gson.reflect.TypeToken
import com.evletor.sdk.editimg.bean.IDPhotoTitle
import com.evletor.sdk.entity.NetResponse

class MeijIDPhotoActivityInfoType : TypeToken<NetResponse<List<IDPhotoTitle>>>() {
}
