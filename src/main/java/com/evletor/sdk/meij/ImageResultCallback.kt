package com.evletor.sdk.meij

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * A photo picked on ZipTemplateMakeActivity (double tap): its cut-out becomes the new person.
 */
class ImageResultCallback(activity: ZipTemplateMakeActivity) :
    OnResultCallbackListener<LocalMedia?> by SegmentResultCallback(activity, activity.isHD, activity::download)
