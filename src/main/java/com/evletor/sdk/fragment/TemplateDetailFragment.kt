/*
 * Displays one template's cover and lets the user pick a photo, which is sent for processing,
 * downloaded back and saved before the make screen opens. The flow crosses threads in order: the
 * gallery callback starts a worker thread that parses the processing result and calls download.
 * The OkHttp callback hands the bytes to another worker thread that writes the file. A main-looper
 * handler then starts MeijTemplateMakeActivity with the template, its positions and the saved
 * path. The imgLocalPath field carries that path from the file writer to the handler, and a
 * separate handler loop pulses the up hint.
 */
package com.evletor.sdk.fragment

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.evletor.sdk.R
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.entity.TemplateModel
import com.evletor.sdk.meij.MeijTemplateMakeActivity
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.PictureGlideEngine

import android.text.TextUtils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class TemplateDetailFragment : BaseFragment() {
    /**
     * Read from arguments and only passed on as extras to the make screen; typePos and position
     * are not used for anything else here.
     */
    private var typePos = 0
    private var position = 0
    private lateinit var ivUp: ImageView
    private lateinit var data: TemplateModel
    private var runnable: Runnable? = null
    /**
     * Main-looper handler that drives the repeating pulse of the hint; it is separate from the
     * handler that opens the make screen.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    val isHD = true

    /**
     * Written by createFileWithByte just before it signals the handler, which sends it as the
     * "local" extra.
     */
    private var imgLocalPath:String?=null

    lateinit var mAlbumActivityResultForEdit: ActivityResultLauncher<Void>
    lateinit var mEditResultContract: ActivityResultLauncher<String>



    companion object {
        // Stores the three values under the same keys that initView reads back, so the fragment
        // can be recreated from its arguments.
        fun newInstance(typePos: Int, position: Int, data: TemplateModel): TemplateDetailFragment {
            val bundle = Bundle()
            Log.i("MyTAG", "---------------data1:" + data)
            bundle.putInt("typePos", typePos)
            bundle.putInt("position", position)
            bundle.putSerializable("data", data)
            val fragment = TemplateDetailFragment()
            fragment.arguments = bundle

            return fragment


        }
    }


    override fun getLayoutId(): Int {
        return R.layout.meij_fragment_template_detail
    }

    override fun initView(view: View) {


        ivUp = view.findViewById(R.id.ivUp)
        // Without arguments nothing here runs: data stays unset, and neither the cover nor the
        // pulse is started.
        if (arguments != null) {
            typePos = requireArguments().getInt("typePos", 0)
            position = requireArguments().getInt("position", 0)
            data = requireArguments().getSerializable("data") as TemplateModel
            Log.i("MyTAG", "---------------data222222:")
            Log.i("MyTAG", "---------------data2:$data")


            val ivCover = view.findViewById<ImageView>(R.id.ivCover)
            Glide.with(this)
                .load(data.coverHd)
                .into(ivCover)

            // Pulses the "up" hint every two seconds while the fragment is attached
            runnable = Runnable {
                // A null activity is the stop condition: that branch removes pending posts and
                // returns without posting again, which ends the loop.
                if (activity != null) {
                    // mHandler already runs on the main looper, so this block executes right away
                    // on the UI thread.
                    requireActivity().runOnUiThread {
                        val animatorAlpha: ObjectAnimator =
                            ObjectAnimator.ofFloat(ivUp, "alpha", 1.0f, 0f, 1f)
                        // Each 2000 ms fade from 1 to 0 and back to 1 matches the 2000 ms repost
                        // below, so the pulses run back to back.
                        animatorAlpha.setDuration(2000)
                        animatorAlpha.start()
                    }
                } else {
                    mHandler.removeCallbacks(runnable!!)
                    return@Runnable
                }
                mHandler.postDelayed(runnable!!, 2000)
            }
            // The first pulse starts two seconds after the view is set up, and every later one is
            // scheduled by the runnable itself.
            mHandler.postDelayed(runnable!!, 2000)
        }


        val tvMake = view.findViewById<TextView>(R.id.text_make)
        tvMake.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the gallery for exactly one image, without the original-size toggle, and
                // loads thumbnails through the Glide-based engine.
                PictureSelector.create(this@TemplateDetailFragment)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .isOriginalControl(false)
                    .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                            // An empty or null pick returns before the loading dialog is shown, so
                            // no dialog is left open.
                            if (result == null || result.isEmpty()) {
                                return
                            }

                            activity?.runOnUiThread {
                                LoadingDialog.showLoading(activity)
                            }

                            val path = result[0].realPath
                            // onSegmentHDCommonImage is called on this worker thread, so every UI
                            // change below is posted back with runOnUiThread.
                            Thread(Runnable {


                                val answer: String? =
                                    LoadingUtils.onSegmentHDCommonImage(path)
                                // A null or empty answer, a statusCode other than 200, or a
                                // missing URL each dismisses the dialog and shows the same error
                                // toast.
                                if (!TextUtils.isEmpty(answer)) {
                                    val json = JSON.parseObject(answer)
                                    val resCode = json.getInteger("statusCode")
                                    var imgUrl: String? = null
                                    if (resCode.toInt() == 200) {
                                        val data =
                                            json.getJSONObject("body").getJSONObject("data")
                                        // isHD chooses where the URL is read: from
                                        // data.result.imageUrl when set, otherwise from
                                        // data.imageURL. The two keys differ in case.
                                        if (isHD) {
                                            val resultJsonObject = data.getJSONObject("result")
                                            if (resultJsonObject != null) {
                                                imgUrl =  resultJsonObject.getString("imageUrl")
                                            }
                                        } else {
                                            imgUrl = data.getString("imageURL")
                                        }
                                        if (imgUrl != null) {
                                            // The loading dialog stays open here; download
                                            // dismisses it on both its failure and its success
                                            // paths.
                                            download(imgUrl)
                                        } else {
                                            activity?.apply {
                                                runOnUiThread {
                                                    LoadingDialog.cancelLoading()
                                                    Toast.makeText(
                                                        this@TemplateDetailFragment.activity,
                                                        "识别结果有误",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        }
                                    } else {
                                        activity?.apply {
                                            runOnUiThread {
                                                LoadingDialog.cancelLoading()
                                                Toast.makeText(
                                                    this@TemplateDetailFragment.activity,
                                                    "识别结果有误",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    }
                                } else {
                                    activity?.apply {
                                        runOnUiThread {
                                            LoadingDialog.cancelLoading()
                                            Toast.makeText(
                                                this@TemplateDetailFragment.activity,
                                                "识别结果有误",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            }).start()
                        }

                        override fun onCancel() {
                        }
                    })
            }
        })
    }

    /**
     * Builds a new OkHttpClient for each call and enqueues it. The callbacks arrive on an OkHttp
     * thread, so the UI work is posted to the activity.
     */
    fun download(path: String) {
        OkHttpClient().newCall(
            Request.Builder().url(path).build()
        ).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activity?.apply {
                    runOnUiThread {
                        LoadingDialog.cancelLoading()
                        Toast.makeText(
                            this,
                            "图片加载失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // If the fragment has been detached, the response is closed and nothing further
                // happens.
                val activity = activity ?: return response.close()
                // An error status (404, 500) brings an error page, not the picture: told as a failed load.
                if (!response.isSuccessful) {
                    response.close()
                    return onFailure(call, IOException("HTTP " + response.code))
                }
                // Reads the whole body into memory on the callback thread before switching to the
                // UI thread.
                val bytes = response.body!!.bytes()
                // The dialog is dismissed as soon as the bytes arrive, before the file is written.
                // The write then runs on its own thread so it stays off the UI thread.
                activity.runOnUiThread {
                    LoadingDialog.cancelLoading()
                    Thread(Runnable {
                        createFileWithByte(bytes)
                    }).start()
                }
            }

        })
    }

    private fun createFileWithByte(bytes: ByteArray) {
        val activity = activity?: return
        val  dirPath= activity.cacheDir.toString() + File.separator + "dashi"
        val fileDir = File(dirPath)

        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        // The name is the current time in milliseconds, for example 1234567890123.png, placed
        // directly in cacheDir.
        val destFile = File(activity.cacheDir, System.currentTimeMillis().toString() + ".png")
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        try {
            // A file already there with the same millisecond name is deleted, so two saves within
            // one millisecond keep only the later bytes.
            if (destFile.exists()) {
                destFile.delete()
            }
            destFile.createNewFile()

            fos = FileOutputStream(destFile)
            bos = BufferedOutputStream(fos)
            bos.write(bytes)
            bos.flush()
            // The path must be stored before the message is sent, because the handler reads
            // imgLocalPath when it runs.
            imgLocalPath = destFile.absolutePath
            handler.sendEmptyMessage(11)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the other
            // close be attempted.
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                bos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Opens the make screen once the processed image has been saved locally
    private val handler = Handler(Looper.getMainLooper()) {
        // A fileFront holding only whitespace is replaced with null, so the make screen receives
        // null instead of a blank string.
        if (data.fileFront != null) {
            val fileFront = data.fileFront
            if (fileFront != null) {
                if ("" == fileFront.trim()) {
                    data.fileFront = null
                }
            }
        }
        // Runs for any message sent to this handler; the number 11 is never checked. The template
        // goes as a Serializable together with both positions and the saved file path.
        startActivity(
            Intent(activity, MeijTemplateMakeActivity::class.java).putExtra(
                "data",
                data
            ).putExtra("typePos", typePos)
                .putExtra("position", position).putExtra("local", imgLocalPath)
        )
        // Returning true marks the message as handled by this callback.
        true
    }


}
