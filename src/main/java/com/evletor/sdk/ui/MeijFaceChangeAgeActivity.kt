package com.evletor.sdk.ui

/**
 * Age change of the face in the picture (extra "path"), by the cloud effects service.
 */
class MeijFaceChangeAgeActivity : MeijEffectActivity() {

    override fun onPicture(path: String) {
        binding.aliTitle.tvTitle.text = "年龄变化"
        offerEffects("变老" to "older", "变年轻" to "younger")
    }
}
