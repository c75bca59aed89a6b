/*
 * initData reads the background, shows its cover and wires 制作 to the gallery picker.
 * SegmentResultCallback hands a URL to make, which downloads that file into cacheDir. make then
 * starts ZipTemplateMakeActivity with the template zip under "zip" and the local path under
 * "local".
 */
package com.evletor.sdk.meij

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.entity.BackgroupEntity
import com.evletor.sdk.util.DownloadUtil
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.PictureGlideEngine
import com.evletor.sdk.util.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

/**
 * One background of the background lists shown large (extra "data": BackgroupEntity). 制作 picks a
 * photo, cuts the person out and opens ZipTemplateMakeActivity with the person on this background.
 */
class TemplatePreviewActivity : MeijBaseHeadActivity() {
    /**
     * Set in initData before any tap can reach make, which reads data.zip.
     */
    private lateinit var data: BackgroupEntity

    override fun initView(): View = layoutInflater.inflate(R.layout.meij_activity_template_preview, null)

    override fun initData() {
        setTitle("背景预览")
        data = intent.getSerializableExtra("data") as BackgroupEntity
        Glide.with(this).load(data.coverImgW500).into(findViewById<ImageView>(R.id.ivCover))
        findViewById<View>(R.id.text_make).setOnClickListener {
            // Only one image can be picked, with no original-size toggle, and previews load
            // through the Glide-based engine.
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .isOriginalControl(false)
                .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                .forResult(SegmentResultCallback(this, true, ::make))
        }
    }

    /** Keeps the cut-out at url, then opens the make screen with it. */
    private fun make(url: String) {
        // savePath in the success callback is where the file landed inside cacheDir.
        DownloadUtil.get().download(url, cacheDir.absolutePath, object : DownloadUtil.OnDownloadListener {
            // Both outcomes switch to the main thread before touching the dialog, a toast or
            // startActivity. Either outcome closes the loading dialog.
            override fun onDownloadSuccess(savePath: String) = runOnUiThread {
                LoadingDialog.cancelLoading()
                // For the fixed no-background entry, data.zip is "", so the make screen receives
                // an empty zip value.
                startActivity(
                    Intent(this@TemplatePreviewActivity, ZipTemplateMakeActivity::class.java)
                        .putExtra("zip", data.zip).putExtra("local", savePath)
                )
            }

            // Progress is ignored; the loading dialog stays up until success or failure.
            override fun onDownloading(progress: Int) {}

            override fun onDownloadFailed() = runOnUiThread {
                LoadingDialog.cancelLoading()
                ToastUtils.show(this@TemplatePreviewActivity, "图片加载失败")
            }
        })
    }
}
