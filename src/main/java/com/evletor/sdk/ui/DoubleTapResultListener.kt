package com.evletor.sdk.ui

/**
 * A picture picked by double-tapping the picture of MeijZipReplaceBackgroupActivity replaces the
 * background and keeps the people as they are placed.
 */
class DoubleTapResultListener(activity: MeijZipReplaceBackgroupActivity) :
    PickedImage({ activity.fl_content.replaceBg(it) })
