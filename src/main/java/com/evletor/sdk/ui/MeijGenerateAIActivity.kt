package com.evletor.sdk.ui

/**
 * An AI drawing made from the picture (extra "path"): comic or sketch, by the cloud effects
 * service.
 */
class MeijGenerateAIActivity : MeijEffectActivity() {

    override fun onPicture(path: String) {
        binding.aliTitle.tvTitle.text = "AI绘画"
        offerEffects("动漫" to "anime", "素描" to "sketch")
    }
}
