/*
 * Cuts the background out of a list of pictures and lets the user save them, either on a plain
 * colour or with transparency. initData reads the picture paths, fetches the colour choices, and
 * starts one worker thread per picture through koutu. Each worker ends with one map entry and one
 * message to the main-thread handler. The entry is either a downloaded cutout or, on failure, the
 * source path. The handler counts these messages; once the count reaches the number of paths, it
 * overwrites paths with the map values and shows them. saveBatch then draws each picture in paths
 * over the chosen colour, or over transparency, and stores it as PNG.
 */
package com.evletor.sdk.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.adapter.BatchColorBGAdapter
import com.evletor.sdk.adapter.BatchSegmentAdapter
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityBatchSegmentBinding
import com.evletor.sdk.entity.ColorEntity
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.util.FileUtils
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.ToastUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/*
 * 批量抠图
 * */
class MeijBatchSegmentActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityBatchSegmentBinding
    private lateinit var paths: ArrayList<String>
    private lateinit var adapter: BatchSegmentAdapter
    /**
     * Number of pictures already resolved; it is changed only inside the handler, so only on the
     * main thread.
     */
    private var countKoutued = 0
    /**
     * Maps each source path to its result: the cached cutout file, or the source path itself when
     * segmentation, download or writing failed.
     */
    private lateinit var map: MutableMap<String, String>
    private lateinit var colorBgadapter: BatchColorBGAdapter
    private var colors: MutableList<ColorEntity> = ArrayList()
    /**
     * -2 means no background colour was picked; any other value is a colour int from
     * Color.parseColor, which saveBatch paints under the cutout.
     */
    private var bgColor = -2

    override fun initView(): View {
        binding = MeijActivityBatchSegmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("批量抠图")
        // The extra is required; if it is absent, the !! throws and the activity fails while
        // starting.
        paths = intent.getStringArrayListExtra("paths")!!
        adapter = BatchSegmentAdapter(this, paths)
        binding.rvList.adapter = adapter
        // Filled from one thread per picture, so it must be a synchronized map.
        map = Collections.synchronizedMap(LinkedHashMap())
        // Saving is offered only to logged-in VIP users; anyone else causes a LOGIN_VIP_BROAD
        // local broadcast instead.
        setRightOnClickListener { view: View? ->
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().isVip()) {
                saveBatch()
            } else {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }

        }
        colorBgadapter = BatchColorBGAdapter()
        binding.rvColor.adapter = colorBgadapter
        getColors()
        // Position 0 of the colour list is the no-background entry, so fetched colours are shifted
        // by one: position 3 picks colors[2].
        colorBgadapter.setOnItemClickListener { position: Int, item: String? ->
            if (position > 0) {
                val color = colors[position - 1].getColorValue()
                bgColor = Color.parseColor(color)
                adapter.setBackroupColor(color)
            } else {
                bgColor = -2
                adapter.setBackroupColor(null)
            }
        }
        // The loading dialog shown here is cancelled by the handler once the last picture has been
        // counted.
        batchKoutu()
    }

    /**
     * Reads paths as the handler left it, so each picture is its cutout wherever one was obtained.
     * A single background thread handles every picture in order, and count is touched only on that
     * thread. After the last picture is stored, the toast and finish run on the UI thread.
     */
    private fun saveBatch() {
        LoadingDialog.showLoading(this)
        var count = 0
        val size = paths.size
        Thread {
            for (path in paths) {
                val options = BitmapFactory.Options()
                val bitmap = BitmapFactory.decodeFile(path, options)
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                val targetBitmap: Bitmap
                val canvas: Canvas
                // Without a colour, the ARGB_8888 bitmap keeps the cutout's transparent pixels.
                // With a colour, an opaque RGB_565 bitmap is filled first and the cutout is drawn
                // over it.
                if (bgColor == -2) {
                    targetBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                    canvas = Canvas(targetBitmap)
                } else {
                    targetBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
                    canvas = Canvas(targetBitmap)
                    canvas.drawColor(bgColor)
                }
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                // Each source and target bitmap is recycled right after use, so memory does not
                // grow with the number of pictures.
                bitmap.recycle()
                FileUtils.savePhotoPNG(this, targetBitmap)
                targetBitmap.recycle()
                count++
                if (count >= size) {
                    runOnUiThread {
                        LoadingDialog.cancelLoading()
                        ToastUtils.show(this, "照片已全部保存到相册")
                        finish()
                    }

                }
            }
        }.start()
    }

    /**
     * The response body is Base64 text. It is decoded to UTF-8 JSON on the UI thread and parsed
     * with Gson, and it is accepted only when statusCode is 1 and data is non-null.
     */
    private fun getColors() {
        val request: Request =
            Request.Builder().url(MeijConfig.BASE_URL + "app/heandimg/u/pureColorList").build()
        OkHttpClient()
            .newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A failed fetch is only logged, and no colours are added.
                    runOnUiThread { e.printStackTrace() }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val result: String = response.body!!.string()
                    // An empty body leaves the colour list unchanged.
                    if (TextUtils.isEmpty(result)) {
                        return
                    }
                    runOnUiThread(Runnable {
                        val bytes: ByteArray? = MBase64.decode(result)
                        if (bytes == null || bytes.size <= 0) {
                            return@Runnable
                        }
                        val json = String(
                            bytes, Charsets.UTF_8
                        )
                        if (TextUtils.isEmpty(json)) {
                            return@Runnable
                        }
                        Log.i("ddd", json)
                        val netResponse: NetResponse<List<ColorEntity>>? = try {
                            Gson().fromJson<NetResponse<List<ColorEntity>>>(
                                json,
                                object : TypeToken<NetResponse<List<ColorEntity?>?>?>() {}.getType()
                            )
                        } catch (e: JsonParseException) { null }
                        if (netResponse == null || netResponse.statusCode != 1 || netResponse.data == null) {
                            Log.i("ddd", "请求失败")
                            return@Runnable
                        }
                        if (netResponse.data != null) {
                            if (!netResponse.data!!.isEmpty()) {
                                colors.addAll(netResponse.data!!)
                                // colors is appended to rather than replaced, so it grows with
                                // every successful fetch before being handed to the adapter.
                                colorBgadapter.addAll(colors, -1)
                            }
                        }
                    })
                }
            })
    }

    private fun batchKoutu() {
        LoadingDialog.showLoading(this)
        for (path in paths) {
            koutu(path)
        }

    }

    /**
     * Runs the blocking segmentation call on a new thread for each picture, so all pictures are
     * processed at the same time. Each outcome ends with one map entry and one handler message,
     * sent either here or later through download.
     */
    private fun koutu(path: String) {
        Thread {
            val result = LoadingUtils.onSegmentHDCommonImage(path)
            if (!TextUtils.isEmpty(result)) {
                val jsonObject: JSONObject? = try { JSON.parseObject(result) } catch (e: JSONException) { null }
                // The cutout URL sits at body.data.result.imageUrl; an answer that is not JSON, any
                // other status, or a missing URL, falls back to the source image.
                if (jsonObject?.getInteger("statusCode") == 200) {
                    val url: String? =
                        jsonObject?.getJSONObject("body")?.getJSONObject("data")?.getJSONObject("result")
                            ?.getString("imageUrl")
                    if (url != null) {
                        download(path,url)
                    } else {
                        map[path] = path
                        handler.sendEmptyMessage(11)
                    }
                } else {
                    map[path] = path
                    handler.sendEmptyMessage(11)
                }
            } else {
                map[path] = path
                handler.sendEmptyMessage(11)
            }
        }.start()
    }

    /**
     * Runs on the main looper, so countKoutued needs no lock, and the message's what value is
     * ignored. With 3 paths, the third message triggers the swap: each paths[i] becomes its map
     * value. Every worker sets that value before sending its message, so the !! holds.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg: Message? ->
        countKoutued++
        if (countKoutued >= paths.size) {
            val size = paths.size
            for (i in 0 until size) {
                paths[i] = map[paths[i]]!! }
            adapter.replacePaths(paths)
            LoadingDialog.cancelLoading()
            // The save action is made visible here, after every picture has been resolved.
            setRightVisible(View.VISIBLE)

        }
        // Returning true marks the message as handled.
        true
    }

    /**
     * srcPath is the map key and path is the cutout URL. A network failure falls back to the
     * source picture, as koutu does.
     */
    private fun download(srcPath:String,path: String) {
        val request = Request.Builder().url(path).build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                map[srcPath] = srcPath
                handler.sendEmptyMessage(11)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // The body is read on the OkHttp callback thread; the file write then runs on its
                // own thread. A failed read or an error answer (404, 500) is a failed download.
                val bytes = try { response.body!!.bytes() } catch (e: IOException) { return onFailure(call, e) }
                if (!response.isSuccessful) return onFailure(call, IOException("HTTP ${response.code}"))
                // The UI thread only starts the writer thread; no file work runs on it.
                runOnUiThread {
                    Thread {
                        createFileWithByte(srcPath,bytes)
                    }.start()
                }
            }
        })
    }

    /**
     * Stores the downloaded cutout bytes as a PNG file in the cache directory and records that
     * file's absolute path under srcPath, then notifies the handler.
     */
    private fun createFileWithByte(srcPath:String,bytes: ByteArray) {
        val path: String = cacheDir.toString() + File.separator + "dashi"
        val fileDir: File = File(path)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        // A millisecond timestamp and the picture's place name the file (threads finishing in the
        // same millisecond must not share one), and any existing file with that name is deleted
        // first.
        val file = File(cacheDir, System.currentTimeMillis().toString() + "_" + paths.indexOf(srcPath) + ".png")
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        try {
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            fos = FileOutputStream(file)
            bos = BufferedOutputStream(fos)
            bos.write(bytes)
            bos.flush()
            map[srcPath] = file.absolutePath
            handler.sendEmptyMessage(11)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed write keeps the source picture, as a failed download does.
            map[srcPath] = srcPath
            handler.sendEmptyMessage(11)
        } finally {
            // Each stream is closed in its own try, so a failing close of one does not skip
            // closing the other.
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

}
