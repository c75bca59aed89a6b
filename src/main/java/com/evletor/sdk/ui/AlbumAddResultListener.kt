package com.evletor.sdk.ui

/**
 * A picture picked with the album button of MeijZipReplaceBackgroupActivity becomes the background
 * under the person and joins the strip of own backgrounds.
 */
class AlbumAddResultListener(activity: MeijZipReplaceBackgroupActivity) : PickedImage({
    activity.addCacheBg(it)
    activity.fl_content.addMView(arrayOf(it), activity.localPerson)
})
