/*
 * Builds an ID photo from the image whose path arrives in the intent. replace() sends that image
 * to a cut-out call on a background thread, downloads the resulting image, saves it as a PNG, and
 * has the main-looper handler decode it and crop it to the width and height in data. Background
 * colours and size categories are fetched over HTTP as Base64-encoded JSON, which is decoded and
 * parsed on the UI thread. An EventIDPhoto event selects a new size, and each crop is cached by
 * its size in map. The next button saves localBitmap and opens MeijIDPhotoSaveActivity, passing
 * the chosen colour, the size and data.
 */
package com.evletor.sdk.editimg

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.dld.view.SegmentedControlItem
import com.dld.view.SegmentedControlView
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.evletor.sdk.adapter.ColorBGAdapter
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityIdphotoMakeBinding
import com.evletor.sdk.editimg.bean.IDPhotoBean
import com.evletor.sdk.editimg.bean.IDPhotoTitle
import com.evletor.sdk.entity.ColorEntity
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.event.EventIDPhoto
import com.evletor.sdk.meij.MeijIDPhotoSaveActivity
import com.evletor.sdk.util.DownloadImgUtil
import com.evletor.sdk.util.FileUtils
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.util.ToastUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 证件照制作
 */
class MeijIDPhotoMakeActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityIdphotoMakeBinding
    private lateinit var scv_tab: SegmentedControlView
    private lateinit var fl_person: FrameLayout
    private lateinit var iv_person: ImageView
    private lateinit var rv_bgcolor: RecyclerView
    private lateinit var ll_size: LinearLayout
    private lateinit var tabLayout: com.evletor.sdk.widget.tab.TabLayout
    private lateinit var viewPager: androidx.viewpager.widget.ViewPager
    private lateinit var adapter: ColorBGAdapter

    /**
     * Index into colors, and it starts at the second entry. The next button therefore also
     * requires colors to hold more than one entry.
     */
    private var selectedColorPos = 1
    private var personPath: String? = null
    /**
     * The value 10 means the frame has not been measured. replacePerson() and the wait loop in
     * replace() treat any width above 10 as a real measurement.
     */
    private var flWidth = 10
    private var flHeight = 10
    private var srcBitmap: Bitmap? = null
    private var localBitmap: Bitmap? = null
    /**
     * Total padding inside fl_person. Half of it is used as each side's margin when the person
     * view is placed.
     */
    private var dp20 = ScreenUtils.dp2px(20f)
    private var srcWidth = 0
    private var srcHeight = 0
    /**
     * Caches crops under the key "width*height", so returning to a size reuses its bitmap. Every
     * cached bitmap is recycled in onDestroy.
     */
    private val map = HashMap<String, Bitmap>()
    private val colors: MutableList<ColorEntity> = ArrayList()
    private lateinit var path: String
    override fun initView(): View {
        binding = MeijActivityIdphotoMakeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        EventBus.getDefault().register(this);

        setTitle("照片尺寸")
        setRightText("下一步")
        colors.clear()
        // Ignored until a crop exists and the colour list has loaded, and then a toast asks for a
        // size. Otherwise the current crop is written to the cache and its file path is sent
        // instead of the bitmap itself.
        setRightOnClickListener {
            if (localBitmap != null && colors.size > 1) {
                val cachePath = FileUtils.saveBitmapCache(this, localBitmap)
                val intent = Intent(this, MeijIDPhotoSaveActivity::class.java)
                    .putExtra("bgData", colors[selectedColorPos])
                    .putExtra("width", localBitmap!!.width)
                    .putExtra("height", localBitmap!!.height)
                    .putExtra("path", cachePath)
                    .putExtra("data", data)
                startActivity(intent)
            } else {
                ToastUtils.show(this, "请选择尺寸")
            }
        }
        // Throws if the caller passed no path. data must be set here, before replace() runs,
        // because the handler reads data.widthPx and data.heightPx.
        path = intent.getStringExtra("path")!!
        // Writes the shared companion fields, so the intent's starting tab and size replace
        // whatever an earlier instance left there.
        selectedType = intent.getIntExtra("typeIndex",0)
        selectedSize = intent.getIntExtra("sizeIndex",1)
        data = intent.getSerializableExtra("data") as IDPhotoBean

        scv_tab = binding.scvTab
        fl_person = binding.flPerson
        iv_person = binding.ivPerson
        rv_bgcolor = binding.rvBgcolor
        ll_size = binding.llSize
        tabLayout = binding.tabLayout
        viewPager = binding.viewPager
        val segmentedControlItems = arrayListOf(
            SegmentedControlItem(
                "背景颜色"
            ), SegmentedControlItem(
                "照片尺寸"
            )
        )
        //添加分段控制器数据
        scv_tab.addItems(segmentedControlItems);
        // Position 0 shows the colour list and hides the size pager, and position 1 does the
        // reverse. The title follows the selected segment.
        scv_tab.setOnSegItemClickListener { view, position ->
            when(position){
                0->{
                    setTitle("背景颜色")
                    ll_size.visibility = View.GONE
                    rv_bgcolor.visibility = View.VISIBLE
                }
                1->{
                    setTitle("照片尺寸")
                    ll_size.visibility = View.VISIBLE
                    rv_bgcolor.visibility = View.GONE
                }
            }
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        rv_bgcolor.layoutManager = layoutManager
        adapter = ColorBGAdapter()
        rv_bgcolor.adapter = adapter
        getColors()
        // Stores the tapped index, marks it in the adapter and paints that colour behind the
        // cut-out, so the preview shows the colour straight away.
        adapter.setOnItemClickListener { selectedPos, mEntries ->
            this.selectedColorPos = selectedPos
            adapter.setSelectedPos(selectedPos)
            iv_person.setBackgroundColor(Color.parseColor(colors[this.selectedColorPos].colorValue))
        }
        tab()
        replace()
    }

    /**
     * Unregisters first, so no size event can call cropSize() while its bitmaps are being
     * recycled.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        if (srcBitmap != null && !srcBitmap!!.isRecycled) {
            srcBitmap!!.recycle()
        }
        for (key in map.keys) {
            map[key]!!.recycle()
        }
        super.onDestroy()
    }
    /**
     * The body is read on the OkHttp thread, and the decoding and list updates run on the UI
     * thread. Only a status code of 1 with a non-empty list is used, and the entries are appended
     * to colors.
     */
    private fun getColors() {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(MeijConfig.BASE_URL + "app/heandimg/u/pureColorList")
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { e.printStackTrace() }
            }
            override fun onResponse(call: Call, response: Response) {
                // The body is a Base64 string. An empty body stops the request before any UI work
                // is posted.
                val base64 = response.body!!.string()
                if (TextUtils.isEmpty(base64)) {
                    return
                }
                runOnUiThread {
                    val decodeBytes = MBase64.decode(base64)
                    if (decodeBytes != null && decodeBytes.isNotEmpty()) {
                        val json = String(decodeBytes)
                        if (TextUtils.isEmpty(json)) {
                            return@runOnUiThread
                        }

                        Log.i("ddd", json)
                        val typeToken = object : TypeToken<NetResponse<MutableList<ColorEntity>>>() {}
                        // Malformed JSON gives null here and ends up in the "request failed" log
                        // branch instead of throwing.
                        val netResponse = try { Gson().fromJson<NetResponse<MutableList<ColorEntity>>>(json, typeToken.type) } catch (e: JsonParseException) { null }
                        if (netResponse != null && netResponse.getStatusCode() == 1 && netResponse.getData() != null) {
                            if (netResponse.getData() != null && !netResponse.getData().isEmpty()) {
                                colors.addAll(netResponse.getData())
                                adapter.addAll(colors, selectedColorPos)
                                // A cut-out shown before the colours came gets its colour now.
                                if (localBitmap != null) colors.getOrNull(selectedColorPos)?.let { iv_person.setBackgroundColor(Color.parseColor(it.colorValue)) }
                            }
                        } else {
                            Log.i("ddd", "请求失败")
                        }
                    }
                }
            }
        })
    }

    private fun tab() {
        val client = OkHttpClient()
        // The request sends a single form field, icoKey, with the value mjj_app.
        val formBody = FormBody.Builder().add("icoKey", "mjj_app").build()
        val request: Request = Request.Builder().url(MeijConfig.BASE_URL+"app/papersSpec/u/allTypeList").post(formBody).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { e.printStackTrace() }
            }

            override fun onResponse(call: Call, response: Response) {
                val base64 = response.body!!.string()
                if (TextUtils.isEmpty(base64)) {
                    return
                }
                runOnUiThread {
                    val decodeBytes = MBase64.decode(base64)
                    if (decodeBytes != null && decodeBytes.isNotEmpty()) {
                        val json = String(decodeBytes)
                        if (TextUtils.isEmpty(json)) {
                            return@runOnUiThread
                        }
                        Log.i("ddd", json)
                        val typeToken = object : TypeToken<NetResponse<MutableList<IDPhotoTitle>>>() {}
                        val netResponse = try { Gson().fromJson<NetResponse<MutableList<IDPhotoTitle>>>(json, typeToken.type) } catch (e: JsonParseException) { null }
                        if (netResponse != null && netResponse.getStatusCode() == 1 && netResponse.getData() != null) {
                            // Only a non-empty list builds the pager, so a failed or empty reply
                            // leaves the tabs unset.
                            if (netResponse.getData() != null && !netResponse.getData().isEmpty()) {
                                initPager(netResponse.getData())
                            }
                        } else {
                            Log.i("ddd", "请求失败")
                        }
                    }
                }
            }
        })
    }
    /**
     * The page listener keeps the tab indicator in step with swipes, and the tab listener moves
     * the pager when a tab is tapped. Once the adapter is set, the pager opens on selectedType,
     * which comes from the intent or the last event.
     */
    private fun initPager(data: List<IDPhotoTitle>) {
        viewPager.addOnPageChangeListener(com.evletor.sdk.widget.tab.TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : com.evletor.sdk.widget.tab.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.evletor.sdk.widget.tab.TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabReselected(tab: com.evletor.sdk.widget.tab.TabLayout.Tab) {}
            override fun onTabUnselected(tab: com.evletor.sdk.widget.tab.TabLayout.Tab) {}
        })
        viewPager.adapter = InitPagerAdapter(data, supportFragmentManager)
        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(15f))
        tabLayout.setupWithViewPager(viewPager)
        viewPager.currentItem = selectedType
    }

    private lateinit var data:IDPhotoBean

    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    fun onEventMessage(event: EventIDPhoto) {
        selectedType = event.typeIndex
        selectedSize = event.sizeIndex;
        data = event.data
        LoadingDialog.showLoading(this)
        cropSize(data.widthPx!!, data.heightPx!!)
        Handler(Looper.getMainLooper()) {
            LoadingDialog.cancelLoading()
            true
        }.sendEmptyMessageDelayed(11, 1000)
    }

    /**
     * Crops srcBitmap to the aspect ratio of dstWidth by dstHeight and scales the result to
     * exactly that size. Example: a 600×800 source cropped to 295×413 gives w0 = 2.034 and h0 =
     * 1.937. Since w0 > h0, resizeWidth = 571 and startX = 29, so columns 29 to 600 are drawn into
     * the 295×413 bitmap.
     */
    private fun cropSize(dstWidth: Int, dstHeight: Int) {
        val key = "$dstWidth*$dstHeight"
        if (map.containsKey(key)) {
            localBitmap = map[key]
            replacePerson()
        } else {
            // No cut-out yet (or it failed): the size is kept in data for when one comes.
            if (srcBitmap == null) return
            val w0 = srcWidth / (dstWidth * 1.0f)
            val h0 = srcHeight / (dstHeight * 1.0f)
            var resizeWidth = srcWidth
            var resizeHeight = srcHeight
            var startX = 0
            var startY = 0
            if (w0 > h0) {
                resizeWidth = (dstWidth * h0).toInt()
                startX = srcWidth - resizeWidth
            } else if (w0 < h0) {
                resizeHeight = (dstHeight * w0).toInt()
                startY = srcHeight - resizeHeight
            }
            val dstBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(dstBitmap)
            canvas.drawBitmap(
                srcBitmap!!,
                Rect(startX, startY, startX + resizeWidth, startY + resizeHeight),
                Rect(0, 0, dstWidth, dstHeight),
                null
            )
            map[key] = dstBitmap
            localBitmap = dstBitmap
            replacePerson()
        }
    }

    /**
     * Fits localBitmap inside the measured frame, keeping its aspect ratio and centring it.
     * Example: a 600×800 frame and a 295×413 bitmap give w0 = 2.034 and h0 = 1.937, so the view
     * becomes 571×800 with startX = 14, plus the half-padding margin.
     */
    private fun replacePerson() {
        if (flWidth > 10) {
            val bitmapWidth = localBitmap!!.width
            val bitmapHeight = localBitmap!!.height
            val w0 = flWidth / (bitmapWidth * 1.0f)
            val h0 = flHeight / (bitmapHeight * 1.0f)
            var resizeWidth = flWidth
            var resizeHeight = flHeight
            var startX = 0
            var startY = 0
            if (w0 > h0) {
                resizeWidth = (bitmapWidth * h0).toInt()
                startX = (flWidth - resizeWidth) / 2
            } else if (w0 < h0) {
                resizeHeight = (bitmapHeight * w0).toInt()
                startY = (flHeight - resizeHeight) / 2
            }
            val layoutParams = FrameLayout.LayoutParams(resizeWidth, resizeHeight)
            layoutParams.leftMargin = startX + dp20 / 2
            layoutParams.topMargin = startY + dp20 / 2
            iv_person.layoutParams = layoutParams
        } else {
            this.flWidth = this.fl_person.width - dp20
            this.flHeight = this.fl_person.height - dp20
        }
        iv_person.setImageBitmap(localBitmap)
    }
    private lateinit var handler: Handler
    /**
     * The Handler is built in the initializer so the background thread in replace() can post to
     * it. Its callback handles every message on the main looper, whatever its what value. When it
     * runs, data must already be set from the intent; colors may still be empty, and then the
     * colour is painted when the list comes.
     */
    init {
        // Runs on the main looper for any message. BitmapFactory fills options.outWidth and
        // options.outHeight during the full decode. If the decode fails, srcBitmap is null and
        // cropSize() only uses a cached crop.
        handler = Handler(Looper.getMainLooper()) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = false
            srcBitmap = BitmapFactory.decodeFile(personPath, options)
            srcWidth = options.outWidth
            srcHeight = options.outHeight
            cropSize(data.widthPx!!, data.heightPx!!)
            // A cut-out that arrives before the colour list gets no colour here; getColors()
            // paints it later.
            colors.getOrNull(selectedColorPos)?.let { iv_person.setBackgroundColor(Color.parseColor(it.colorValue)) }
            true
        }
    }

    /**
     * The cut-out call blocks, so it runs on its own thread. Every path closes the loading dialog,
     * and each failure path also shows the same toast on the UI thread.
     */
    private fun replace() {
        LoadingDialog.showLoading(this)
        val activity = this
        object : Thread() {
            override fun run() {
                //抠图
                val answer = LoadingUtils.onSegmentHDCommonImage(path)
                var personUrl: String? = null
                if (!TextUtils.isEmpty(answer)) {
                    val json = try { JSON.parseObject(answer) } catch (e: JSONException) { null }
                    //状态码 200 表示成功
                    val statusCode = json?.getInteger("statusCode")
                    // 200 is the success code. Any other or no code, a reply that is not JSON,
                    // an empty reply or a missing imageUrl shows the same error toast.
                    if (statusCode == 200) {
                        // The image URL is read from body.data.result.imageUrl. If any level is
                        // missing, personUrl stays null and the error toast is shown.
                        val result = json?.getJSONObject("body")?.getJSONObject("data")?.getJSONObject("result")
                        if (result != null) {
                            personUrl = result.getString("imageUrl")
                        }
                        if (personUrl != null) {
                            //下载图片
                            DownloadImgUtil.getImage(personUrl) { bitmap ->
                                if (bitmap != null) {
                                    val path = cacheDir.toString() + File.separator + "sdkCache"
                                    val sdkCacheDir = File(path)
                                    if (!sdkCacheDir.exists()) {
                                        sdkCacheDir.mkdirs()
                                    }
                                    val file = File(cacheDir, System.currentTimeMillis().toString() + ".png")
                                    val out = FileOutputStream(file)
                                    // PNG is lossless, so the quality value of 100 has no effect.
                                    // The downloaded bitmap is recycled once it has been written
                                    // out.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                    bitmap.recycle()
                                    out.close()
                                    personPath = file.absolutePath
                                    // Waits up to 10 × 100 ms for fl_person to be laid out. The
                                    // frame size then lets the handler's crop be placed and sized
                                    // on the first pass. If the frame is still unmeasured after
                                    // that, it is measured later in replacePerson().
                                    var i = 0
                                    while (i < 10) {
                                        if (fl_person.width > 10) {
                                            flWidth = fl_person.width - dp20
                                            flHeight = fl_person.height - dp20
                                            break
                                        } else {
                                            sleep(100)
                                        }
                                        i++
                                    }
                                    // The decode and crop are passed to the main-looper handler,
                                    // because the views may only be touched on the UI thread.
                                    handler.sendEmptyMessage(11)
                                }
                                // Runs whether or not the download produced a bitmap, so the
                                // dialog also closes when the download fails.
                                runOnUiThread { LoadingDialog.cancelLoading() }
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
                } else {
                    activity.runOnUiThread {
                        LoadingDialog.cancelLoading()
                        Toast.makeText(activity, "识别结果有误", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }.start()
    }

    /**
     * These values live in the class rather than the instance, so they are shared by every
     * instance and outlive this activity.
     */
    companion object {
        var selectedType = 0

        var selectedSize = 1
    }
}
