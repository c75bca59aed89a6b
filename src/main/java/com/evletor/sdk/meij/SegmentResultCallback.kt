/*
 * Sends the first picked image to segmentation on a worker thread, parses the JSON reply and
 * either forwards the extracted image URL to the download callback or shows an error toast. The
 * loading dialog is shown before the thread starts. On every failure path it is cancelled on the
 * UI thread. On success this class leaves it open and calls download from the worker thread.
 */
package com.evletor.sdk.meij

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.util.LoadingDialog

/**
 * Segments the first picked image off the main thread, then passes the resulting URL to the
 * activity's download.
 */
class SegmentResultCallback(
    private val activity: Activity, private val isHD: Boolean, private val download: (String) -> Unit
) : OnResultCallbackListener<LocalMedia?> {
    /**
     * Reads isHD once, at construction, and binds the activity's download method as the callback.
     */
    constructor(activity: MeijTemplateMakeActivity) : this(activity, activity.isHD, activity::download)

    override fun onResult(result: ArrayList<LocalMedia?>?) {
        // A null or empty selection returns before any loading dialog appears.
        if ((result == null) || result.isEmpty()) {
            return
        }
        LoadingDialog.showLoading(activity)
        val path = result[0]!!.realPath
        val thread = Thread {
            // The segmentation call returns its answer synchronously, which is why it runs inside
            // the worker thread.
            val answer = LoadingUtils.onSegmentHDCommonImage(path)
            if (!TextUtils.isEmpty(answer)) {

                val jsonObject = JSON.parseObject(answer)
                val statusCode = jsonObject.getInteger("statusCode")
                // Only statusCode 200 proceeds; any other code falls through to the error toast.
                if (statusCode.toInt() == 200) {
                    val data = jsonObject.getJSONObject("body")!!
                        .getJSONObject("data")
                    var url: String? = null
                    // HD replies nest the URL at data.result.imageUrl, while standard replies put
                    // it at data.imageURL, with different capitalization.
                    if (isHD) {
                        //This is result信息
                        val resultObj = data.getJSONObject("result")
                        if (resultObj != null) {
                            url = resultObj.getString("imageUrl")
                        }
                    } else {
                        url = data.getString("imageURL")
                    }
                    if (url != null) {
                        // This runs on the worker thread, not the UI thread.
                        download(url)
                    } else {
                        // Dialog and Toast calls must run on the UI thread, so each failure branch
                        // posts there.
                        activity.runOnUiThread {
                            LoadingDialog.cancelLoading()
                            Toast.makeText(activity, "识别结果有误", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    activity.runOnUiThread {
                        LoadingDialog.cancelLoading()
                        Toast.makeText(activity, "识别结果有误", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                activity.runOnUiThread {
                    LoadingDialog.cancelLoading()
                    Toast.makeText(activity, "识别结果有误", Toast.LENGTH_SHORT).show()
                }
            }
        }
        thread.start()
    }

    override fun onCancel() {}
}
