/*
 * Takes an image path from the intent and sends it to LoadingUtils.onSegmentHDCommonImage on a
 * background thread, then parses the JSON answer on the UI thread to get a result image URL. A
 * second thread downloads that URL, writes it as a PNG under the app's internal files directory
 * and stores the path in koutuPath, which both the segmented tab and the header save button read.
 * The loading dialog opened in koutu is dismissed on each outcome branch. The right header button
 * is made visible only after the PNG is written. Saving to the gallery needs a logged-in VIP user;
 * otherwise a local broadcast is sent instead.
 */
package com.evletor.sdk.ui

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.bumptech.glide.Glide
import com.dld.view.SegmentedControlItem
import com.dld.view.SegmentedControlView
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityKoutuBinding
import com.evletor.sdk.util.DownloadImgUtil
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.ToastUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

class MeijKoutuActivity : MeijBaseHeadActivity() {

    private lateinit var binding: MeijActivityKoutuBinding
    private lateinit var tabTitles: MutableList<SegmentedControlItem>
    lateinit var iv_koutu: ImageView
    private lateinit var scv_tab: SegmentedControlView
    /**
     * Stays null until the downloaded PNG is written; it is set on the download thread and read on
     * the UI thread by the tab listener and the save button.
     */
    var koutuPath: String? = null
    /**
     * Source image path from the "path" extra; the !! makes a missing extra throw during initData.
     */
    private lateinit var path: String

    override fun initView(): View {
        binding = MeijActivityKoutuBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("物品抠图")
        path = intent.getStringExtra("path")!!
        iv_koutu = binding.ivKoutu
        scv_tab = binding.scvTab

        // Without login and VIP status nothing is saved; the LOGIN_VIP_BROAD local broadcast is
        // sent for registered receivers to handle.
        setRightOnClickListener {
            //存到相册
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().isVip()) {
                if (null != koutuPath && "" != koutuPath) {//empty('')、是否为，空字符串
                    savePhoto(this, koutuPath)
                    ToastUtils.show(this, "图片已保存到相册")
                } else {
                    ToastUtils.show(this, "抠图失败，请返回重试")
                }
            }else{
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        }
        tabTitles = ArrayList()
        tabTitles.add(SegmentedControlItem("原图"))
        tabTitles.add(SegmentedControlItem("抠图后"))
        scv_tab.addItems(tabTitles)

        // Position 0 reloads the original path and position 1 the stored result; before the result
        // is written, koutuPath is still null when position 1 is chosen.
        scv_tab.setOnSegItemClickListener { item, position ->
            if (position == 0) {
                Glide.with(this).load(path).into(iv_koutu)
            } else if (position == 1) {
                Glide.with(this).load(koutuPath).into(iv_koutu)
            }
        }

        koutu()
    }

    /**
     * Runs in two stages: the first thread makes the segmentation request and hops to the UI
     * thread to parse the answer, and the second thread downloads the returned URL. Each failure
     * path cancels the dialog and shows the same failure toast.
     */
    private fun koutu() {
        LoadingDialog.showLoading(this)
        Thread(Runnable {
            val answer = LoadingUtils.onSegmentHDCommonImage(path)
            runOnUiThread {
                if (!TextUtils.isEmpty(answer)) {
                    val jsonObject = try { JSON.parseObject(answer) } catch (e: JSONException) { null }
                    val statusCode = jsonObject?.getInteger("statusCode")
                    // An answer that is not JSON or a missing statusCode counts as a failure, the
                    // same as any non-200 value.
                    // Every failure branch dismisses the loading dialog.
                    if (statusCode == null || statusCode != 200) {
                        LoadingDialog.cancelLoading()
                        ToastUtils.show(this, "识别失败，请返回重试")
                    } else {
                        // Follows body.data.result.imageUrl; a missing level at any depth yields
                        // null through the safe calls and leads to the else branch below.
                        val imageUrl =
                            jsonObject?.getJSONObject("body")?.getJSONObject("data")
                                ?.getJSONObject("result")
                                ?.getString("imageUrl")

                        if (imageUrl != null) {
                            Thread(object : Runnable {
                                override fun run() {
                                    DownloadImgUtil.getImage(imageUrl) { bitmap ->
                                        if (bitmap != null) {
                                            // Results go in a "tuipic" folder under internal
                                            // storage, and mkdirs runs only when that folder is
                                            // absent.
                                            var tuipic =
                                                File(filesDir.toString() + File.separator + "tuipic")
                                            if (!tuipic.exists()) {
                                                tuipic.mkdirs()
                                            }

                                            // Millisecond timestamp names keep later runs from
                                            // overwriting earlier results; for example, a run at
                                            // 1700000000000 writes 1700000000000.png.
                                            var file = File(
                                                tuipic,
                                                System.currentTimeMillis().toString() + ".png"
                                            );
                                            // use closes the stream even if compress throws; the
                                            // quality value 100 has no effect because PNG is
                                            // lossless.
                                            FileOutputStream(file).use { outStream ->
                                                bitmap.compress(
                                                    Bitmap.CompressFormat.PNG,
                                                    100,
                                                    outStream
                                                )
                                            }
                                            // The bitmap is recycled only after compress has
                                            // finished, because its pixels are unusable afterward.
                                            bitmap.recycle()
                                            // The path is assigned before the UI-thread post, so
                                            // the Glide load and later tab clicks see the new
                                            // file.
                                            koutuPath = file.absolutePath
                                            runOnUiThread {
                                                setRightVisible(View.VISIBLE)
                                                LoadingDialog.cancelLoading()
                                                Glide.with(this@MeijKoutuActivity)
                                                    .load(koutuPath)
                                                    .into(iv_koutu)
                                            }
                                        } else {
                                            runOnUiThread {
                                                LoadingDialog.cancelLoading()
                                                ToastUtils.show(
                                                    this@MeijKoutuActivity,
                                                    "识别失败，请返回重试"
                                                )
                                            }
                                        }
                                    }
                                }
                            }).start()
                        } else {
                            LoadingDialog.cancelLoading()
                            ToastUtils.show(this, "识别失败，请返回重试")
                        }
                    }
                } else {
                    LoadingDialog.cancelLoading()
                    ToastUtils.show(this, "识别失败，请返回重试")
                }
            }
        }).start()
    }

    /**
     * On API 29 and up, it inserts an empty MediaStore row and writes PNG bytes through the
     * returned URI. Below API 29, insertImage takes the bitmap directly with a fixed title and
     * description. On the API 29+ path, it returns false when opening the stream throws
     * FileNotFoundException or when compress reports failure.
     */
    fun savePhoto(context: Context, path: String?): Boolean {
        val resolver = context.contentResolver

        val bitmap = BitmapFactory.decodeFile(path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            //插入图片信息
            val insertUri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            //保存图片
            var outputStream: OutputStream? = null
            try {
                outputStream = resolver.openOutputStream(insertUri!!)
                // use closes the output stream after compress, and the Boolean that compress
                // returns decides whether true is returned here.
                if (outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }) {
                    return true
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            bitmap.recycle()
            return false
        } else {
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                bitmap,
                "相册",
                "图片保存在相册"
            )
        }
        return true
    }
}
