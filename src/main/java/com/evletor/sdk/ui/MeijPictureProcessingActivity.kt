package com.evletor.sdk.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.evletor.sdk.R
import com.evletor.sdk.aliyun.FunctionListFragment
import com.evletor.sdk.aliyun.ImgBigFragment
import com.evletor.sdk.aliyun.TwoButtonFragment

/**
 * The AI processing of one picked picture, by type: 0 sketch, 1 colouring, 2/9 cut-out, 4/8 repair,
 * 21 stain removal, 22 comic run at once with the original/result switch (TwoButtonFragment); 3
 * upscales by the mode and multiple chosen in ImgBigFragment; 5, 6 and 7 offer their effects in
 * FunctionListFragment. rotatePath, the upright copy of the picture, is used when there is one.
 */
class MeijPictureProcessingActivity : MeijEffectActivity() {
    private var type = -1
    private var twoButton: TwoButtonFragment? = null

    companion object {
        private val EFFECTS = mapOf(0 to "sketch", 1 to "colorize", 2 to "segment", 9 to "segment",
            4 to "repair", 8 to "repair", 21 to "dehaze", 22 to "anime")
        private val TITLES = mapOf(0 to "AI素描", 1 to "照片上色", 2 to "智能抠图", 9 to "智能抠图",
            3 to "无损放大", 4 to "人像修复", 8 to "老照片修复", 21 to "照片去污", 22 to "照片变漫画",
            5 to "人像特效", 6 to "卡通头像", 7 to "风格滤镜")

        /** Demo pictures (before, after) of the VIP-only effects of types 5, 6 and 7. */
        private val DEMOS = mapOf(5 to Pair(R.drawable.meij_xbzh_before, R.drawable.meij_xbzh_after),
            6 to Pair(R.drawable.meij_after_rm, R.drawable.meij_befor_dm),
            7 to Pair(R.drawable.meij_fgzh_before, R.drawable.meij_fgzh_after))

        fun start(activity: Activity?, type: Int, path: String, rotatePath: String?, width: Int, height: Int, imageType: String?) {
            activity?.startActivity(Intent(activity, MeijPictureProcessingActivity::class.java)
                .putExtra("type", type).putExtra("path", path).putExtra("rotatePath", rotatePath)
                .putExtra("width", width).putExtra("height", height).putExtra("imageType", imageType))
        }
    }

    override fun picturePath(): String? = intent.getStringExtra("rotatePath") ?: super.picturePath()

    override fun onPicture(path: String) {
        type = intent.getIntExtra("type", -1)
        binding.aliTitle.tvTitle.text = TITLES[type] ?: ""
        when (type) {
            3 -> options(ImgBigFragment.newInstance().also {
                it.setListener(object : ImgBigFragment.OnClickedListener {
                    override fun onLoadingClicked(mode: String, mMultiple: Int, position: Int) {
                        applyEffect(if (mode == "base") "upscale" else "upscale_enhance", mMultiple)
                    }
                })
            })
            5, 6, 7 -> options(FunctionListFragment.newInstance(type, path).also {
                it.setListener(object : FunctionListFragment.OnClickedListener {
                    override fun onOriginalClicked() = showOriginal()
                    override fun onLoadingClicked(mStyle: String, position: Int) = applyEffect(mStyle)
                })
            })
            else -> {
                switchOptions(false)
                EFFECTS[type]?.let { applyEffect(it) }
            }
        }
    }

    /** After the first upscale the mode picker gives way to the original/result switch. */
    override fun onResultShown() {
        if (twoButton == null && type == 3) switchOptions(true) else twoButton?.loadingEnd()
    }

    private fun switchOptions(loadEnd: Boolean) {
        twoButton = TwoButtonFragment.newInstance(type, loadEnd).also {
            it.setListener(object : TwoButtonFragment.OnClickedListener {
                override fun onOriginalClicked() = showOriginal()
                override fun onResultClicked() = showResult()
            })
            options(it)
        }
    }

    private fun options(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.express_container, fragment).commit()
    }

    /** A VIP-only effect of the list: its demo. */
    fun demoShow(typeId: Int, position: Int) {
        DEMOS[typeId]?.let { showDemo(it.first, it.second) }
    }
}
