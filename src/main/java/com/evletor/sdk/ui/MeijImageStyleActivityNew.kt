package com.evletor.sdk.ui

import com.evletor.sdk.R
import com.evletor.sdk.fragment.FunctionListFragmentImageStyle

/**
 * Style conversion of the picture (extra "path"): the styles of FunctionListFragmentImageStyle,
 * each applied by the cloud effects service.
 */
open class MeijImageStyleActivityNew : MeijEffectActivity() {

    override fun onPicture(path: String) {
        binding.aliTitle.tvTitle.text = "风格转换"
        val styles = FunctionListFragmentImageStyle.newInstance(9, path)
        styles.setListener(object : FunctionListFragmentImageStyle.OnClickedListener {
            override fun onOriginalClicked() = showOriginal()
            override fun onLoadingClicked(mStyle: String, position: Int) = applyEffect(mStyle)
        })
        supportFragmentManager.beginTransaction().replace(R.id.express_container, styles).commit()
    }

    /** A VIP-only style: the demo of style conversion. */
    fun demoShow(position: Int) {
        showDemo(R.drawable.meij_fgzh_before, R.drawable.meij_fgzh_after)
    }
}
