package com.evletor.sdk.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dld.view.SegmentedControlItem
import com.dld.view.SegmentedControlView
import com.evletor.common.Config
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.databinding.MeijActivityPictureProcessingBinding
import com.evletor.sdk.util.DownloadImgUtil
import com.evletor.sdk.util.FileUtils
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.ToastUtils
import com.zenrolin.mycommon.UserManager

/**
 * Base of the picture-effect screens (meij_activity_picture_processing): the user's picture (extra
 * "path"), the result of an effect of the cloud effects service with a switch between original
 * and result, a before/after demo for the VIP-only effects, and Save, which writes the result to
 * the gallery for a logged-in VIP (anyone else gets the login/VIP broadcast).
 */
abstract class MeijEffectActivity : AppCompatActivity() {
    protected lateinit var binding: MeijActivityPictureProcessingBinding
    protected var path: String? = null

    /** The result shown now, null until one arrived. */
    var resultPath: String? = null
    private val results = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = MeijActivityPictureProcessingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.aliTitle.ivBack.setOnClickListener { finish() }
        binding.aliTitle.tvSave.setOnClickListener { save() }
        picturePath()?.let { setPicture(it) }
    }

    /** The picture the screen was started with, null if it picks one itself. */
    protected open fun picturePath(): String? = intent.getStringExtra("path")

    /** Shows the picture and lets the screen offer its effects (onPicture). */
    protected fun setPicture(path: String) {
        this.path = path
        Glide.with(this).load(path).into(binding.ivOriginal)
        showOriginal()
        onPicture(path)
    }

    protected abstract fun onPicture(path: String)

    /** Runs on the main thread each time a result is shown. */
    protected open fun onResultShown() {}

    /** Turns the downloaded result file into the one shown and saved (off the main thread); null: failed. */
    protected open fun finishResult(file: String): String? = file

    fun showOriginal() {
        show(binding.ivOriginal)
    }

    fun showResult() {
        if (resultPath != null) show(binding.ivRenderings)
    }

    private fun show(view: View) {
        for (v in listOf(binding.ivOriginal, binding.ivRenderings, binding.beforeAfter, binding.tvRemind)) {
            v.visibility = if (v == view) View.VISIBLE else View.GONE
        }
    }

    /** Sends the picture through the effect type (scale: the upscale multiple, else 0); a result once had is shown again. */
    fun applyEffect(type: String, scale: Int = 0) {
        val source = path ?: return
        val key = "$type/$scale"
        results[key]?.let { return shown(it) }
        LoadingDialog.showLoading(this)
        Thread {
            val file = resultFile(this, LoadingUtils.onImageEffect(source, type, scale))?.let { finishResult(it) }
            runOnUiThread {
                LoadingDialog.cancelLoading()
                if (file == null) {
                    ToastUtils.show(this, "处理失败，请重试")
                } else {
                    results[key] = file
                    shown(file)
                }
            }
        }.start()
    }

    private fun shown(file: String) {
        resultPath = file
        Glide.with(this).load(file).into(binding.ivRenderings)
        showResult()
        binding.aliTitle.tvSave.visibility = View.VISIBLE
        onResultShown()
    }

    /** Instead of a VIP-only effect: its demo pictures on the before/after slider, with a note. */
    protected fun showDemo(before: Int, after: Int) {
        binding.beforeAfter.setBeforeImage(BitmapFactory.decodeResource(resources, before))
        binding.beforeAfter.setAfterImage(BitmapFactory.decodeResource(resources, after))
        show(binding.beforeAfter)
        binding.tvRemind.text = "会员专享效果，开通会员即可使用"
        binding.tvRemind.visibility = View.VISIBLE
    }

    /** The original and these effects (label to effect key) as a switch under the picture; the first effect runs at once. */
    protected fun offerEffects(vararg effects: Pair<String, String>) {
        val tabs = SegmentedControlView(this)
        tabs.addItems(listOf(SegmentedControlItem("原图")) + effects.map { SegmentedControlItem(it.first) })
        tabs.setOnSegItemClickListener { _, position ->
            if (position == 0) showOriginal() else applyEffect(effects[position - 1].second)
        }
        binding.expressContainer.addView(tabs)
        tabs.setSelectedItem(1)
        applyEffect(effects[0].second)
    }

    private fun save() {
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().isVip()) {
            val saved = resultPath?.let { FileUtils.savePhotoPNG(this, BitmapFactory.decodeFile(it)) } ?: false
            ToastUtils.show(this, if (saved) "图片已保存到相册" else "保存失败，请重试")
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
        }
    }

    companion object {
        /**
         * The picture of an answer of the cloud services ({"statusCode":200,"body":{"data":{"result":
         * {"imageUrl":U}}}}), downloaded into the cache; null for a failure or no answer. Blocks.
         */
        fun resultFile(context: Context, answer: String?): String? {
            if (answer.isNullOrEmpty()) return null
            val json = JSON.parseObject(answer)
            if (json.getInteger("statusCode") != 200) return null
            val url = json.getJSONObject("body")?.getJSONObject("data")?.getJSONObject("result")
                ?.getString("imageUrl") ?: return null
            val bitmap: Bitmap = DownloadImgUtil.getImage(url, null) ?: return null
            return FileUtils.saveBitmapCache(context, bitmap)
        }
    }
}
