/*
 * Shows the picture whose path comes in the intent and segments it on an IO thread. It parses the
 * JSON reply for a result image URL, downloads that image and saves it as a PNG under
 * filesDir/tuipic. It then opens the template page with the saved file's path and closes itself.
 * All work runs in a MainScope-backed coroutine scope that onDestroy cancels.
 */
package com.welvonix.tuipic.home

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.welvonix.tuipic.base.BaseActivity
import com.welvonix.tuipic.databinding.ActivityHomeBinding
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.meij.MeijTemplateMakeActivity
import com.evletor.sdk.util.DownloadImgUtil
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.ToastUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 头像替换
 */
class HomeActivity : BaseActivity(), CoroutineScope {

    /**
     * Supplies coroutineContext, so launch and async below run on the main dispatcher unless a
     * dispatcher is given.
     */
    private val delegate = MainScope()
    private lateinit var binding: ActivityHomeBinding
    lateinit var path: String

    //是否是高清
    private var isHD = true
    override fun initView(): View {
        binding = ActivityHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        // The "path" extra is required; if it is absent, !! throws before anything loads.
        path = intent.getStringExtra("path")!!
        Glide.with(this).load(path)
            .into(binding.ivPerson)

        replace()

    }


    /**
     * 替换人像
     */
    private fun replace() {
        LoadingDialog.showLoading(this)

        // Runs on main, so the dialog and toast calls after await touch the UI on the right
        // thread.
        launch {
            val segmentation = async(Dispatchers.IO) {
                LoadingUtils.onSegmentHDCommonImage(path)
            }
            val resultStr = segmentation.await()

            Log.i("MyTAG", "$resultStr")
            // A null or empty reply only closes the loading dialog; no message is shown.
            if (TextUtils.isEmpty(resultStr)) {
                LoadingDialog.cancelLoading()
                return@launch
            }
            val jsonObj = JSON.parseObject(resultStr)
            val statusCode: Int = jsonObj.getInteger("statusCode")
            if (statusCode != 200) {
                LoadingDialog.cancelLoading()
                ToastUtils.show(this@HomeActivity, "识别结果有误")
                return@launch
            }

            //高清使用result 非高清url
            val result =
                jsonObj.getJSONObject("body").getJSONObject("data")

            // When isHD is true the URL comes from data.result.imageUrl, otherwise from
            // data.imageURL; the safe call gives null when "result" is missing.
            val imageUrl = if (isHD) {
                result.getJSONObject("result")?.getString("imageUrl")
            } else {
                result.getString("imageURL")
            }

            if (imageUrl == null) {
                LoadingDialog.cancelLoading()
                return@launch
            }


            async(Dispatchers.IO) {

                // Only a non-null bitmap is saved and forwarded; on null, the activity stays open
                // and only the dialog closes.
                DownloadImgUtil.getImage(imageUrl) { bitmap: Bitmap? ->
                    if (bitmap != null) {

                        // 保存到应用私有目录后进入模板制作页
                        val dir = File(filesDir.toString() + File.separator + "tuipic")
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // A millisecond-timestamp name gives each run a new file instead of
                        // overwriting the previous one.
                        val file = File(dir, System.currentTimeMillis().toString() + ".png")
                        FileOutputStream(file).use { fileOutputStream ->
                            bitmap.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                fileOutputStream
                            )
                        }
                        // Recycled once the PNG is written, because nothing else uses the pixels.
                        bitmap.recycle()


                        startActivity(
                            Intent(
                                this@HomeActivity,
                                MeijTemplateMakeActivity::class.java
                            ).putExtra("zip", "").putExtra("local", file.absolutePath)
                        )
                        finish()
                    }


                }
            }.await()


            // Reached after the download coroutine finishes, whether or not a bitmap arrived.
            LoadingDialog.cancelLoading()

        }


    }


    override fun onDestroy() {
        // Cancels the delegate's job, which stops a segmentation or download that is still
        // running.
        cancel()
        super.onDestroy()
    }

    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext
}
