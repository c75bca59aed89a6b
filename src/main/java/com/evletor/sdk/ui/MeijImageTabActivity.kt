package com.evletor.sdk.ui

import com.evletor.sdk.R
import com.evletor.sdk.fragment.FunctionListFragmentImageTab

/**
 * Cartoon avatar of the picture (extra "path"): the cartoon styles of FunctionListFragmentImageTab,
 * each applied by the cloud effects service.
 */
class MeijImageTabActivity : MeijEffectActivity() {

    override fun onPicture(path: String) {
        binding.aliTitle.tvTitle.text = "卡通头像"
        val styles = FunctionListFragmentImageTab.newInstance(6, path)
        styles.setListener(object : FunctionListFragmentImageTab.OnClickedListener {
            override fun onOriginalClicked() = showOriginal()
            override fun onLoadingClicked(mStyle: String, position: Int) = applyEffect(mStyle)
        })
        supportFragmentManager.beginTransaction().replace(R.id.express_container, styles).commit()
    }

    /** A VIP-only style: the demo of the cartoon avatar. */
    fun demoShow(position: Int) {
        showDemo(R.drawable.meij_after_rm, R.drawable.meij_befor_dm)
    }
}
