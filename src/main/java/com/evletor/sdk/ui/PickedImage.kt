package com.evletor.sdk.ui

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Album pick of the person screens: hands on the path of the picked picture; a cancelled pick
 * does nothing.
 */
open class PickedImage(private val use: (String) -> Unit) : OnResultCallbackListener<LocalMedia?> {

    override fun onResult(result: ArrayList<LocalMedia?>?) {
        result?.firstOrNull()?.realPath?.let(use)
    }

    override fun onCancel() {}
}
