package com.evletor.sdk.adapter

/**
 * The strip of image templates under MeijTemplateMakeActivity: the same items as under
 * MeijReplaceBackgroupActivity.
 */
class TemplateSelectAdapter(position: Int) : ReplaceBackgroupAdapter(position)
