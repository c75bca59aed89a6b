/*
 * The activity builds a picture in fl_content from the image path passed in the intent, lets the
 * user add stickers and swap the background, and saves a crop of the result to the device gallery.
 * Two OkHttp calls fetch base64-encoded JSON lists: the colour list fills the colour RecyclerView,
 * and the head-type list builds the tab and ViewPager pages. EventBus events drive the rest:
 * ToEditEvent downloads a sticker into fl_content, and EventPointNew moves and rotates the
 * rl_cover frame around the active sticker. Drags on the frame's rotate handle become scaleAngle
 * calls on fl_content. koutuPath and isKoutu are shared by the cutout switch, koutu() and the
 * colour click handler, and the cutout path must exist before a colour can be applied.
 */
package com.evletor.sdk.ui

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.dld.view.SegmentedControlItem
import com.dld.view.SegmentedControlView
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.R
import com.evletor.sdk.adapter.ColorBGAdapter
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityHeadDayBinding
import com.evletor.sdk.entity.ColorEntity
import com.evletor.sdk.entity.HeadType
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.event.EventFinish
import com.evletor.sdk.event.EventPointNew
import com.evletor.sdk.event.ToEditEvent
import com.evletor.sdk.util.DownloadImgUtil
import com.evletor.sdk.util.ImageUtils
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.util.ToastUtils
import com.evletor.sdk.widget.HeadDayFrameLayout
import com.evletor.sdk.widget.tab.TabLayout

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for editing a picture with stickers, a cutout background and a solid colour background,
 * reached with a required "path" extra.
 */
class MeijHeadDayActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityHeadDayBinding
    private lateinit var fl_content: HeadDayFrameLayout
    private lateinit var rl_cover: RelativeLayout
    private lateinit var rv_color: RecyclerView   //背景颜色rv
    private lateinit var ll_head: LinearLayout       //选择头像节日layout
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var fl_head: FrameLayout
    private lateinit var fl_koutu: FrameLayout
    private lateinit var iv_koutu: ImageView
    private lateinit var scv_tab: SegmentedControlView
    private lateinit var colorBgadapter:ColorBGAdapter
    /**
     * Raw screen coordinates of the previous touch on the rotate handle; ACTION_UP resets them to
     * 0.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var screenWidth = 0
    /**
     * Tracks the state of the cutout switch icon, not whether a cutout exists; it flips on every
     * tap.
     */
    private var isKoutu = false
    /**
     * Screen height minus 269dp, used to centre fl_head vertically when an EventPointNew with flag
     * -1 arrives.
     */
    private var contentHeight = 0
    /**
     * 10dp margin added on every side of the sticker when rl_cover is sized around it.
     */
    private var space = 0
    /**
     * Index into colors of the last applied background colour; -1 means none, and it is handed to
     * the adapter so the selection survives a refill.
     */
    private var selectedColorPos = -1
    /**
     * Original photo path from the intent; the switch uses it to restore the background when the
     * cutout is turned off.
     */
    private lateinit var path: String
    private var imgRes: Int = -1
    private val heads: MutableList<String> = ArrayList()
    /**
     * Colour entries in the same order as the adapter positions, so a clicked position indexes
     * straight into this list.
     */
    private val colors: MutableList<ColorEntity> = ArrayList()

    override fun initView(): View {
        binding= MeijActivityHeadDayBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun initData() {
        setTitle("节日头像")
        setRightText("保存")
        // Save step, run on the main thread after the delayed message; the message number is not
        // inspected. It draws the whole fl_content into an RGB_565 bitmap and keeps only the image
        // rectangle reported by fl_content. For example, a 1080x1600 content view with an image at
        // left 10, top 300, size 1060x1060 yields a 1060x1060 photo. The rectangle must lie inside
        // the drawn bitmap, or Bitmap.createBitmap throws IllegalArgumentException.
        val saveHandler = Handler(
            Looper.getMainLooper()
        ) { msg ->
            val width = fl_content.width
            val height =
                fl_content.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            fl_content.draw(canvas)
            val headLeft = fl_content.imageLeft
            val headTop = fl_content.imageTop
            val headWidth = fl_content.imageWidth
            val headHeight =
                fl_content.imageHeight
            val photo = Bitmap.createBitmap(bitmap, headLeft, headTop, headWidth, headHeight)
            // The full-size capture is released once the crop exists; savePhoto releases the crop
            // itself.
            bitmap.recycle()
            savePhoto(photo)
            LoadingDialog.cancelLoading()
            ToastUtils.show(this@MeijHeadDayActivity, "保存成功")
            // EventFinish is posted before finish() so other subscribers can close along with this
            // screen.
            EventBus.getDefault().post(EventFinish())
            finish()
            false
        }

        heads.clear()
        colors.clear()
        setRightOnClickListener(View.OnClickListener{
            // Saving is allowed only for a logged-in VIP user; anyone else triggers the local
            // Config.LOGIN_VIP_BROAD broadcast and nothing is saved.
            if (UserManager.getInstance().isLogin&&UserManager.getInstance().isVip){
                LoadingDialog.showLoading(this@MeijHeadDayActivity)
                // The loading dialog stays up for the 2000 ms delay and is cancelled inside the
                // handler after the save.
                saveHandler.sendEmptyMessageDelayed(11, 2000)
            }else{
                LocalBroadcastManager.getInstance(this@MeijHeadDayActivity).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        })

        // Registration enables the two onEventMessageCover subscribers and is undone in onDestroy.
        // Both run on the main thread, the same thread as initData, so no event is handled before
        // the views below are bound.
        EventBus.getDefault().register(this@MeijHeadDayActivity)
        screenWidth = ScreenUtils.getScreenWidth()
        // For example, a 2340 px tall screen at density 3 gives 2340 - 807 = 1533 px.
        contentHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(269f)
        space = ScreenUtils.dp2px(10f)

        rv_color = binding.rvColor
        ll_head = binding.llHead
        tabLayout = binding.tabLayout
        viewPager = binding.viewPager
        fl_content = binding.flContent
        rl_cover = binding.rlCover
        fl_head = binding.flHead
        fl_koutu = binding.flKoutu
        iv_koutu = binding.ivKoutu
        scv_tab = binding.scvTab

        // The "path" extra is mandatory; without it the !! throws NullPointerException before any
        // view is set up.
        path = intent.getStringExtra("path")!!
        imgRes = intent.getIntExtra("imgRes", -1)
        fl_content.addMView(path)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv_color.layoutManager = manager
        colorBgadapter = ColorBGAdapter()
        rv_color.adapter = colorBgadapter
        // Both requests are asynchronous, so the colour list and the tabs appear later, when their
        // responses are handled on the UI thread.
        getColors()
        getHeads()
        initFunc()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this@MeijHeadDayActivity)
        super.onDestroy()
    }

    /**
     * Sets up the two-segment control, the cutout switch, and the delete and rotate handles on
     * rl_cover. Segment 0 shows the head picker. Segment 1 shows the colour strip and the cutout
     * switch.
     */
    private fun initFunc(){
        val items: ArrayList<SegmentedControlItem> = ArrayList()
        items.add(SegmentedControlItem("节日头像"))
        items.add(SegmentedControlItem("人像抠图"))
        scv_tab.addItems(items)
        scv_tab.setOnSegItemClickListener { segmentedControlItem, index ->
            when(index){
                0->{
                    ll_head.visibility=View.VISIBLE
                    rv_color.visibility=View.GONE
                    fl_koutu.visibility=View.GONE
                }
                1->{
                    ll_head.visibility=View.GONE
                    rv_color.visibility=View.VISIBLE
                    fl_koutu.visibility=View.VISIBLE
                    // Each visit to segment 1 refills the adapter from colors with the current
                    // selection and replaces its click listener.
                    colorBgadapter.addAll(colors,selectedColorPos)
                    colorBgadapter.setOnItemClickListener { position, _ ->
                        if (null!=koutuPath){
                            selectedColorPos = position
                            // Color.parseColor throws IllegalArgumentException if the server's
                            // colorValue is not a colour string it accepts.
                            fl_content.replaceBackgroupColor(Color.parseColor(colors[position].colorValue))
                        }else{
                            ToastUtils.show(this@MeijHeadDayActivity, "请先点击人像抠图")
                        }

                    }
                }
            }
        }
        // Turning the switch off restores the original photo. Turning it on reuses an earlier
        // cutout if there is one and otherwise starts koutu(), which sets the background itself
        // when it succeeds.
        iv_koutu.setOnClickListener {
            if (isKoutu){
                iv_koutu.setImageResource(R.drawable.icon_switch_unchecked)
                fl_content.replaceBackgroupImg(path)
            }else{
                iv_koutu.setImageResource(R.drawable.icon_switch_checked)
                if (null!=koutuPath){
                    fl_content.replaceBackgroupImg(koutuPath)
                }else{
                    koutu()
                }
            }
            // The flag flips even while koutu() is still running, so it follows the icon rather
            // than the result.
            isKoutu = !isKoutu
        }


        //删除
        rl_cover.getChildAt(1).setOnClickListener {
            // Child 1 of rl_cover acts as the delete handle, so the child order in the layout
            // matters. Deleting the sticker also hides the frame.
            fl_content.deleteImage()
            rl_cover.visibility = View.GONE
        }
        //旋转
        rl_cover.getChildAt(2).setOnTouchListener {view,event->
            Log.i("MyTAG", "-------------onTouch:" + event.action)
            // Child 2 of rl_cover is the rotate handle. Returning true consumes every event, so
            // this listener receives the whole gesture.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY
                    lastX = event.rawX
                }

                MotionEvent.ACTION_MOVE -> {
                    // 计算差值
                    var d = event.rawX - lastX
                    val dy = event.rawY - lastY
                    // Whichever axis moved more gives the signed amount d. For example, dx=12 and
                    // dy=-30 give d=-30.
                    if (Math.abs(d) > Math.abs(dy)) {
                    } else {
                        d = dy
                    }
                    Log.i("MyTAG", "-------d:$d")
                    //计算角度
                    val parentAt = IntArray(2).also { (rl_cover.parent as View).getLocationOnScreen(it) }
                    // rl_cover.left and top are relative to its parent, so the parent's screen
                    // position is added to compare with the raw touch points. For example, with
                    // the parent at (0,200), the cover's left at 100 and its width at 300, centerX
                    // = 150 + 100 + 0 = 250.
                    val centerX =
                            rl_cover.width / 2f + rl_cover.left + parentAt[0]
                    val centerY =
                            rl_cover.height / 2f + rl_cover.top + parentAt[1]
                    // The rotation is measured around the centre of the cover box on the screen
                    // (where the raw touch points are), from the previous touch point to the
                    // current one. lastX and lastY must still hold the
                    // previous point here, so they are updated only after this call.
                    val angle = ImageUtils.rotation(
                            PointF(centerX, centerY),
                            PointF(lastX, lastY),
                            PointF(event.rawX, event.rawY)
                    )
                    fl_content.scaleAngle(d, angle)
                    lastY = event.rawY
                    lastX = event.rawX
                }

                // Clearing the coordinates means the next gesture must begin with ACTION_DOWN to
                // get a sensible first delta.
                MotionEvent.ACTION_UP -> {
                    // 抬起时清空最后坐标
                    lastY = 0f
                    lastX = 0f
                }
            }
            true
        }
    }

    /**
     * Fetches the solid colour list. The response body is base64 text that is decoded to UTF-8
     * JSON and parsed as NetResponse<List<ColorEntity>>, where statusCode 1 means success. A
     * failed request only prints the stack trace.
     */
    private fun getColors(){
        val client = OkHttpClient()
        val request: Request = Request.Builder()
                .url("${MeijConfig.BASE_URL}app/heandimg/u/pureColorList")
                .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // body.string() reads the whole body on OkHttp's callback thread; an empty body
                // ends the handling silently.
                val body = response.body!!.string()
                if (TextUtils.isEmpty(body)) {
                    return
                }
                // Decoding, parsing and the list and adapter updates all happen on the UI thread,
                // so colors is only changed on the main thread.
                runOnUiThread {
                    //通过base64编码获取字符串并解码
                    val bytes: ByteArray? = MBase64.decode(body)
                    if (bytes != null && bytes.isNotEmpty()) {
                        val json = String(bytes, Charsets.UTF_8)
                        if (TextUtils.isEmpty(json)) {
                            return@runOnUiThread
                        }
                        Log.i("ddd", json)
                        // Malformed JSON gives null instead of an exception, so it takes the
                        // logging branch below.
                        val netResponse = try { Gson().fromJson<NetResponse<List<ColorEntity>>>(json, object : TypeToken<NetResponse<List<ColorEntity>>>() {}.type) } catch (e: JsonParseException) { null }
                        if (netResponse!=null && netResponse.getStatusCode() == 1 && netResponse.getData() != null) {
                            val list = netResponse.getData()
                            if (list!=null&&list.isNotEmpty()) {
                                // Entries are appended rather than replaced; the adapter then
                                // receives the full list with the current selection.
                                colors.addAll(list)
                                colorBgadapter.addAll(colors,selectedColorPos)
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
     * Same request, decode and parse path as getColors, but for head types; a non-empty list
     * builds the tabs and pages.
     */
    private fun getHeads(){
        val client = OkHttpClient()
        val request: Request = Request.Builder()
                .url("${MeijConfig.BASE_URL}app/heandimg/u/typeList")
                .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body!!.string()
                if (TextUtils.isEmpty(body)) {
                    return
                }
                runOnUiThread {
                    //通过base64编码获取字符串并解码
                    val bytes: ByteArray? = MBase64.decode(body)
                    if (bytes != null && bytes.isNotEmpty()) {
                        val json = String(bytes, Charsets.UTF_8)
                        if (TextUtils.isEmpty(json)) {
                            return@runOnUiThread
                        }
                        Log.i("ddd", json)
                        val netResponse = try { Gson().fromJson<NetResponse<List<HeadType>>>(json, object : TypeToken<NetResponse<List<HeadType>>>() {}.type) } catch (e: JsonParseException) { null }
                        if (netResponse!=null && netResponse.getStatusCode() == 1 && netResponse.getData() != null) {
                            val list = netResponse.getData()
                            if (list!=null&&list.isNotEmpty()) {
                                initPager(list)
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
     * Links the tabs and the pager both ways: page swipes update the tab, and tab taps move the
     * pager with animation. Listeners are added on each call, and this is called once per
     * successful head-type response.
     */
    private fun initPager(heads: List<HeadType>){
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewPager.adapter = HeadDayPagerAdapter(heads, supportFragmentManager)
        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(15f))
        // The indicator width is set before setupWithViewPager, which creates the tabs from the
        // adapter's pages.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.setCurrentItem(0)
    }


    /**
     * Adds a sticker while fl_content holds fewer than 3 images. The image at the event's URL is
     * downloaded off the main thread and stored as a PNG under filesDir/tuipic, named by the
     * current time in milliseconds. It is then added to fl_content on the UI thread, and a failed
     * download only cancels the loading dialog and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageCover(event: ToEditEvent) {
        if (fl_content.imgCount < 3) {
            LoadingDialog.showLoading(this)
            val imgUrl =event.getImg()
            Thread(Runnable {
                DownloadImgUtil.getImage(imgUrl) { bitmap ->
                    if (bitmap != null) {
                        val dir = File(filesDir.toString() + File.separator + "tuipic")
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        val file = File(dir, System.currentTimeMillis().toString() + ".png")
                        // use closes the stream even if compress throws; the bitmap is released
                        // right after the file is written.
                        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        bitmap.recycle()
                        runOnUiThread {
                            LoadingDialog.cancelLoading()
                            fl_content.addImage(file.absolutePath)
                        }
                    } else {
                        runOnUiThread {
                            LoadingDialog.cancelLoading()
                            ToastUtils.show(this@MeijHeadDayActivity, "加载失败，请返回重试")
                        }
                    }
                }
            }).start()
        } else {
            ToastUtils.show(this, "最多支持3个贴纸")
        }
    }

    /**
     * Positions the frame from the sticker rectangle in the event. Flag -1 hides the frame and
     * resizes fl_head, flag 0 moves the frame, and flag 1 also rotates it by event.angle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageCover(event: EventPointNew) {
        //更改边框位置
        val left = event.x
        val top = event.y
        val width = event.width
        val height = event.height
        when (event.flag) {
            -1 -> {
                rl_cover.visibility = View.GONE
                val layoutParams: FrameLayout.LayoutParams =
                        FrameLayout.LayoutParams(width, height)
                // Centres fl_head vertically in the content area. For example, contentHeight=1600
                // and height=1000 give topMargin=300.
                layoutParams.topMargin = (contentHeight - height) / 2
                // fl_head keeps a fixed left margin of space.
                layoutParams.leftMargin = space
                fl_head.setLayoutParams(layoutParams)
            }
            // The frame is the sticker rectangle grown by space on every side. For example, width
            // 200 at left 50 with space 30 gives a 260 px wide frame with leftMargin 20.
            0 -> {
                rl_cover.visibility = View.VISIBLE
                val params: FrameLayout.LayoutParams =
                        FrameLayout.LayoutParams(width + space * 2, height + space * 2)
                params.leftMargin = left - space
                params.topMargin = top - space
                params.width = width + space * 2
                params.height = height + space * 2
                rl_cover.layoutParams = params
            }
            1 -> {
                rl_cover.visibility = View.VISIBLE
                val params: FrameLayout.LayoutParams =
                        FrameLayout.LayoutParams(width + space * 2, height + space * 2)
                params.leftMargin = left - space
                params.topMargin = top - space
                params.width = width + space * 2
                params.height = height + space * 2
                rl_cover.layoutParams = params
                // The pivot is the centre of the params just assigned above (the cover's measured
                // size is still the last layout pass's).
                rl_cover.setPivotY(params.height / 2f)
                rl_cover.setPivotX(params.width / 2f)
                rl_cover.setRotation(event.angle)
            }
        }
    }

    /**
     * Local path of the downloaded cutout, null until a cutout succeeds. It is written on the
     * download thread and read on the UI thread, and once set, later switch taps reuse it without
     * a new request.
     */
    private var koutuPath:String?=null
    //保存图片
    private fun savePhoto(bitmap: Bitmap) {
        // From Android Q, an empty row is inserted into external images and a JPEG at quality 100
        // is written to it. The as Uri cast throws if the insert returns null. Older versions use
        // insertImage with a fixed title and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            val uri =
                    contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                    ) as Uri
            contentResolver.openOutputStream(uri).use { outputStream ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    Log.i("MyTAG", "------------------save:success")
                } else {
                    Log.i("MyTAG", "------------------save:fail")
                }
            }
        } else {
            MediaStore.Images.Media.insertImage(contentResolver, bitmap, "相册", "图片保存在相册")
            Log.i("MyTAG", "------------------save:success1")
        }
        // The bitmap passed in is released here, so the caller must not use it afterwards.
        bitmap.recycle()
    }

    /**
     * Makes the cutout of the original photo. LoadingUtils.onSegmentHDCommonImage runs on a worker
     * thread, and its string result is parsed as JSON on the UI thread. Success requires
     * statusCode 200 and an imageUrl under body.data.result. The image at that URL is then
     * downloaded on another thread, stored under filesDir/tuipic, and set as the background. Every
     * failure cancels the loading dialog and shows the same toast.
     */
    private fun koutu(){

        LoadingDialog.showLoading(this@MeijHeadDayActivity)
        val photoPath = path
        Thread {
            val answer = LoadingUtils.onSegmentHDCommonImage(photoPath)
            runOnUiThread {
                if (!TextUtils.isEmpty(answer)){
                    val json = try { JSON.parseObject(answer) } catch (e: JSONException) { null }
                    val code = json?.getInteger("statusCode")
                    // This check expects 200, unlike the list endpoints, which signal success with
                    // 1.
                    if (code == 200) {
                        val result = json?.getJSONObject("body")?.getJSONObject("data")
                                ?.getJSONObject("result")
                        val imgUrl = if (result != null) result.getString("imageUrl") else null
                        if (imgUrl != null){
                            Thread(Runnable {
                                DownloadImgUtil.getImage(imgUrl) { bitmap ->
                                    if (bitmap != null) {
                                        val dir = File(filesDir.toString() + File.separator + "tuipic")
                                        if (!dir.exists()) {
                                            dir.mkdirs()
                                        }
                                        val file = File(dir, System.currentTimeMillis().toString() + ".png")
                                        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                                        bitmap.recycle()
                                        val cutoutPath = file.absolutePath
                                        // koutuPath is assigned before the UI post, so a later tap
                                        // on the switch or a colour finds the cutout already
                                        // recorded.
                                        koutuPath = cutoutPath
                                        runOnUiThread {
                                            LoadingDialog.cancelLoading()
                                            fl_content.replaceBackgroupImg(cutoutPath)
                                        }
                                    } else {
                                        runOnUiThread {
                                            LoadingDialog.cancelLoading()
                                            ToastUtils.show(this@MeijHeadDayActivity, "识别失败，请返回重试")
                                        }
                                    }
                                }
                            }).start()
                        }else{
                            // No image URL in the result is treated like any other failed cutout.
                            LoadingDialog.cancelLoading()
                            ToastUtils.show(this@MeijHeadDayActivity, "识别失败，请返回重试")
                        }
                    } else {
                        LoadingDialog.cancelLoading()
                        ToastUtils.show(this@MeijHeadDayActivity, "识别失败，请返回重试")
                    }
                }else{
                    LoadingDialog.cancelLoading()
                    ToastUtils.show(this@MeijHeadDayActivity, "识别失败，请返回重试")
                }
            }
        }.start()
    }
}
