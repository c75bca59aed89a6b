package com.evletor.sdk.ui

/**
 * Sex change of the face in the picture (extra "path"), by the cloud effects service.
 */
class MeijFaceChangeSexActivity : MeijEffectActivity() {

    override fun onPicture(path: String) {
        binding.aliTitle.tvTitle.text = "性别转换"
        offerEffects("变女生" to "female", "变男生" to "male")
    }
}
