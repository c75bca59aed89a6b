package com.evletor.sdk.ui

/**
 * A picture picked on MeijReplaceBackgroupActivity (album button or double tap) becomes the
 * background under the person and joins the strip of own backgrounds.
 */
class GalleryResultCallback(activity: MeijReplaceBackgroupActivity) : PickedImage({
    activity.addCacheBg(it)
    activity.fl_content.addMView(arrayOf(it), activity.localPerson)
})
