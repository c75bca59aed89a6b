/*
 * Runs a portrait cutout editor. The picture path from the intent goes to LoadingUtils for
 * segmentation on a worker thread; the returned image URL is fetched with OkHttp, written to the
 * cache directory, and handed to fl_content through a main-looper handler. Backgrounds reach
 * fl_content from EventTemplate events (downloaded into saveDir and counted down in load), from
 * the gallery, or from thumbnails added by addCacheBg. EventPointNew events place the rl_cover
 * frame and tv_cover label over the selected item, and drags on the frame's fourth child scale and
 * rotate it. The bottom panel grows in an animation whose end starts the template-tab request, and
 * the save button renders fl_content into MediaStore.
 */
package com.evletor.sdk.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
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
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.R
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityZipReplaceBackgroupBinding
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateType
import com.evletor.sdk.event.EventFinish
import com.evletor.sdk.event.EventPointNew
import com.evletor.sdk.event.EventTemplate
import com.evletor.sdk.fragment.ReplaceBackgroupFragment
import com.evletor.sdk.util.DownloadUtil
import com.evletor.sdk.util.ImageUtils
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.OptionsDialog
import com.evletor.sdk.util.PictureGlideEngine
import com.evletor.sdk.util.PopupDialogListener
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.widget.ReplaceBackgroupFrameLayout
import com.evletor.sdk.widget.tab.TabLayout

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * initData reads every view from binding, so it relies on initView having inflated it first.
 */
class MeijReplaceBackgroupActivity : MeijBaseHeadActivity() {

    /**
     * Always true, so koutu takes the URL from data.result.imageUrl and never reads data.imageURL.
     */
    private val isHD = true
    /**
     * Every person, background and cover change made here goes to this layout, and it is what gets
     * rendered into the saved picture.
     */
    internal lateinit var fl_content: ReplaceBackgroupFrameLayout
    private lateinit var iv_bg: ImageView
    private lateinit var rl_cover: RelativeLayout
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    /**
     * Set in init to 10dp in pixels; it pads each side of the cover frame and spaces the
     * thumbnails.
     */
    private var space = 0
    private var thumbSize = 0
    /**
     * Paths behind the thumbnails in ll_image; a thumbnail's tag is its index in this list.
     */
    private lateinit var cacheBg: MutableList<String>
    private lateinit var ll_image: LinearLayout
    private lateinit var ll_bottom: LinearLayout
    private lateinit var tv_cover: TextView
    /**
     * Starts as the intent's "path" extra and is replaced by the cutout file's path in
     * createFileWithByte; every background change passes it to fl_content with the new layers.
     */
    internal lateinit var localPerson: String
    /**
     * Raw screen position of the previous touch on the drag handle; reset to zero on ACTION_UP.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var angle = 0f
    /**
     * True while a template background is applied; it picks RGB_565 and JPEG on save, otherwise
     * ARGB_8888 and PNG.
     */
    private var isBG = false

    private lateinit var saveDir: String

    /**
     * Lets the handler tell the first cutout (shown with addMView) from later ones (swapped in
     * with replacePerson).
     */
    private var isFirstLoad = true
    /**
     * Number of template downloads still pending; load counts it down and applies mList when it
     * reaches zero.
     */
    private var count = 0
    /**
     * Slot 0 holds the background path and slot 1, when present, the front path.
     */
    private lateinit var mList: Array<String?>
    private lateinit var binding: MeijActivityZipReplaceBackgroupBinding

    override fun initView(): View {
        binding = MeijActivityZipReplaceBackgroupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("人像抠图")
        setRightVisible(View.VISIBLE)
        // Paired with the unregister in onDestroy; the subscriber methods below receive nothing
        // until this runs.
        EventBus.getDefault().register(this)
        fl_content = binding.flContent
        iv_bg = binding.ivBg
        rl_cover = binding.rlCover
        viewPager = binding.viewPager
        tabLayout = binding.tabLayout
        tv_cover = binding.tvCover
        ll_image = binding.llImage
        ll_bottom = binding.llBottom
        init()
    }

    private fun init() {
        // The not-null assertion throws if the activity is started without a "path" extra.
        localPerson = intent.getStringExtra("path")!!
        saveDir = ImageUtils.getExternalFilesDirEx(this, "katu").absolutePath
        space = ScreenUtils.dp2px(10f)
        thumbSize = ScreenUtils.dp2px(75f)
        cacheBg = ArrayList()
        isBG = false
        iv_bg.visibility = View.VISIBLE
        iv_bg.setImageResource(R.drawable.icon_empty_bg)
        rl_cover.visibility = View.GONE
        tv_cover.visibility = View.INVISIBLE

        // The original picture is added at once, while koutu runs in the background; the later
        // cutout replaces it through the handler.
        fl_content.addMView(localPerson, false)
        // The template tabs are requested only when this animation ends, so they are filled about
        // five seconds after opening at the earliest.
        addAnim()
        setRightOnClickListener {
            // Only logged-in VIP users can save; anyone else triggers the local login/VIP
            // broadcast instead.
            if (UserManager.getInstance().isLogin && UserManager.getInstance().isVip) {
                LoadingDialog.showLoading(this@MeijReplaceBackgroupActivity)
                // The render runs on the main looper 2000 ms after the tap, while the loading
                // dialog is shown; the message number 11 is not read by the callback.
                Handler(Looper.getMainLooper()) {
                    // With a background, no alpha is needed, so the lighter RGB_565 is used;
                    // without one, ARGB_8888 keeps the areas outside the cutout transparent for
                    // the PNG written by savePhoto.
                    val source: Bitmap = if (isBG) {
                        Bitmap.createBitmap(
                            fl_content.width,
                            fl_content.height,
                            Bitmap.Config.RGB_565
                        )
                    } else {
                        Bitmap.createBitmap(
                            fl_content.width,
                            fl_content.height,
                            Bitmap.Config.ARGB_8888
                        )
                    }
                    val canvas = Canvas(source)
                    fl_content.draw(canvas)

                    // Crops the full render to the image rectangle reported by fl_content;
                    // Bitmap.createBitmap throws IllegalArgumentException if that rectangle goes
                    // past the source bounds.
                    val bitmap = Bitmap.createBitmap(
                        source,
                        fl_content.imageLeft, fl_content.imageTop,
                        fl_content.imageWidth, fl_content.imageHeight
                    )
                    // The source is not used after cropping; savePhoto recycles the cropped bitmap
                    // too, so neither may be touched after this block.
                    source.recycle()
                    savePhoto(bitmap)
                    LoadingDialog.cancelLoading()
                    onToast("保存成功")
                    // Other EventFinish subscribers are notified before this activity closes
                    // itself.
                    EventBus.getDefault().post(EventFinish())
                    finish()
                    false
                }.sendEmptyMessageDelayed(11, 2000)
            } else {
                val intent: Intent = Intent(Config.LOGIN_VIP_BROAD)
                LocalBroadcastManager.getInstance(this@MeijReplaceBackgroupActivity)
                    .sendBroadcast(intent)
            }
        }
        // Same picker setup as the double-tap listener; both hand the result to
        // GalleryResultCallback, whereas selectImg passes it straight to replaceBg.
        binding.ivAblumAdd.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage()) // 查看类型 SelectMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()、ofGIF()、ofWEBP()
                .setMaxSelectNum(1)// 最大图片选择张数
                .isOriginalControl(false)// 是否开启原图
                .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                .forResult(GalleryResultCallback(this))
        }
        // Restores the empty-background state, the same one the first cutout gets in the handler.
        binding.ivEmpty.setOnClickListener {
            isBG = false
            iv_bg.visibility = View.VISIBLE
            iv_bg.setImageResource(R.drawable.icon_empty_bg)
            fl_content.addMView(localPerson, true)
        }
        fl_content.setDoubleTapListener {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage()) // 查看类型 SelectMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()、ofGIF()、ofWEBP()
                .setMaxSelectNum(1)// 最大图片选择张数
                .isOriginalControl(false)// 是否开启原图
                .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                .forResult(GalleryResultCallback(this))
        }
        // The cover frame's children are addressed by index: child 1 deletes, child 2 adds, child
        // 3 is the drag handle, so reordering them in the layout changes what each one does.
        rl_cover.getChildAt(1).setOnClickListener {
            fl_content.deleteImage()
            rl_cover.visibility = View.GONE
        }
        rl_cover.getChildAt(2).setOnClickListener {
            fl_content.addImage()
        }
        rl_cover.getChildAt(3).setOnTouchListener { v, event ->
            Log.i("MyTAG", "-------------onTouch:" + event.action)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY
                    lastX = event.rawX
                }
                MotionEvent.ACTION_UP -> {
                    lastY = 0f
                    lastX = 0f
                }
                MotionEvent.ACTION_MOVE -> {
                    // The drag amount is the signed delta on whichever axis moved more: dx=12,
                    // dy=-5 gives d=12; dx=3, dy=-8 gives d=-8.
                    var d = event.rawX - lastX
                    val dy = event.rawY - lastY
                    if (Math.abs(d) > Math.abs(dy)) {
                    } else {
                        d = dy
                    }

                    Log.i("MyTAG", "-------d:" + d)
                    // The rotation pivot is the centre of the cover frame on the screen, where the
                    // raw touch points are. The angle is measured between the previous touch point
                    // and the current one around that pivot.
                    val parentAt = IntArray(2).also { (rl_cover.parent as View).getLocationOnScreen(it) }
                    val x = parentAt[0] + rl_cover.left + rl_cover.width / 2f
                    val y = parentAt[1] + rl_cover.top + rl_cover.height / 2f
                    val rotatePoint = PointF(x, y)
                    val lastP = PointF(lastX, lastY)
                    val curP = PointF(event.rawX, event.rawY)
                    val degrees = ImageUtils.rotation(rotatePoint, lastP, curP)
                    // fl_content gets both the signed drag amount and the angle swept around the
                    // frame centre between the previous and current touch.
                    fl_content.scaleAngle(d, degrees)
                    // Storing the current point makes the next move measure only its own step, not
                    // the total since ACTION_DOWN.
                    lastY = event.rawY
                    lastX = event.rawX
                }
            }
            // Returning true consumes ACTION_DOWN, which is what lets this view keep receiving
            // MOVE and UP.
            true
        }
        // Segmentation starts only after all listeners are set, on the original picture path.
        koutu(localPerson)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread for the message that createFileWithByte sends from its worker
     * thread, so fl_content is only touched from the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        if (isFirstLoad) {
            isFirstLoad = false
            isBG = false
            iv_bg.visibility = View.VISIBLE
            iv_bg.setImageResource(R.drawable.icon_empty_bg)
            fl_content.addMView(localPerson, true)
        } else {
            // Later cutouts swap only the person layer and keep whatever background is applied.
            fl_content.replacePerson(localPerson)
        }
        true
    }

    //下载
    private fun download(path: String) {
        // A new client is built for each download; the callbacks run on OkHttp's threads, so UI
        // work is posted with runOnUiThread.
        val okHttpClient = OkHttpClient()
        val request = Request.Builder()
            .url(path)
            .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    LoadingDialog.cancelLoading()
                    Toast.makeText(
                        this@MeijReplaceBackgroupActivity, "图片加载失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read in full before the status check, so an error answer still has
                // its body consumed before it is reported as a failure.
                val responseBody = response.body!!
                // A failed read or an error answer (404, 500) is a failed download.
                val bytes = try { responseBody.bytes() } catch (e: IOException) { return onFailure(call, e) }
                if (!response.isSuccessful) return onFailure(call, IOException("HTTP ${response.code}"))
                runOnUiThread {
                    LoadingDialog.cancelLoading()
                    // The loading dialog closes as soon as the bytes arrive; writing the file is
                    // moved off the main thread.
                    Thread { createFileWithByte(bytes) }.start()
                }
            }
        })
    }

    /**
     * Writes the downloaded cutout to a cache file on the calling worker thread, then points
     * localPerson at it and notifies the handler.
     */
    private fun createFileWithByte(bytes: ByteArray) {
        // 创建文件
        val path = cacheDir.toString() + File.separator + "dashi"
        val fileDir = File(path)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        // The file is created directly in cacheDir and named by the current time in milliseconds,
        // e.g. 123456789.png, so repeated cutouts do not overwrite each other.
        val file = File(cacheDir, System.currentTimeMillis().toString() + ".png")
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        try {
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            // 创建 FileOutputStream 对象
            fos = FileOutputStream(file)
            // 创建 BufferedOutputStream 对象
            bos = BufferedOutputStream(fos)
            // 往文件所在的缓冲输出流中写 byte 数据
            bos.write(bytes)
            // 刷出缓冲输出流，该步很关键，要是不执行 flush() 方法，那么文件的内容是空的。
            bos.flush()
            // localPerson is set before the message is sent, so the handler always sees the new
            // path.
            localPerson = file.absolutePath
            handler.sendEmptyMessage(11)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // 关闭 BufferedOutputStream 对象
            if (bos != null) {
                try {
                    bos.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //请求模板标签
    private fun tab() {
        // Posts an empty form to the template-type endpoint; it is called from the end of the
        // panel animation.
        val okHttpClient = OkHttpClient()
        val body: RequestBody = FormBody.Builder().build()
        val request = Request.Builder()
            .url(MeijConfig.BASE_URL + "app/bgimg/u/matTypeList")
            .post(body)
            .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { e.printStackTrace() }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on OkHttp's thread; decoding, parsing and building the pager
                // happen on the UI thread.
                val responseText = response.body!!.string()
                runOnUiThread {
                    // The reply is passed through MBase64.decode before parsing; a null or empty
                    // result ends handling silently.
                    val bytes = MBase64.decode(responseText)
                    if (bytes != null && bytes.isNotEmpty()) {
                        val json = String(bytes)
                        if (TextUtils.isEmpty(json)) {
                            return@runOnUiThread
                        }
                        // Malformed JSON gives null here instead of throwing, and falls into the
                        // failure log below.
                        val netResponse: NetResponse<List<TemplateType>>? = try {
                            Gson().fromJson(json,
                                object : TypeToken<NetResponse<List<TemplateType>>>() {}.type)
                        } catch (e: JsonParseException) { null }
                        // Only statusCode 1 with data counts as success; a successful reply with
                        // an empty list leaves the pager untouched.
                        if (netResponse != null && netResponse.statusCode == 1
                            && netResponse.data != null
                        ) {
                            if (netResponse.data != null && netResponse.data!!.isNotEmpty()) {
                                initPager(netResponse.data!!)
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
     * Links pager and tabs both ways: swipes move the tab indicator, and tab taps scroll the
     * pager.
     */
    private fun initPager(list: List<TemplateType>) {
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Each page is built from its TemplateType by ReplaceBackgroupFragment.newInstance.
        viewPager.adapter = TemplatePagerAdapter(list, supportFragmentManager) { ReplaceBackgroupFragment.newInstance(it, -1) }
        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(15f))
        tabLayout.setupWithViewPager(viewPager)
        viewPager.currentItem = 0
    }

    /**
     * Gets the background and optional front images of a template into saveDir, then loads them
     * into fl_content through load.
     */
    private fun downloadImage(fileUrl: String, frontUrl: String?) {
        LoadingDialog.showLoading(this@MeijReplaceBackgroupActivity)
        // getName keeps the leading slash, so the URL ".../a/b.png" maps to saveDir + "/b.png".
        val localFile = saveDir + getName(fileUrl)
        val file = File(localFile)
        // Only the background file's existence is checked; when it exists, the front path is built
        // the same way and both are loaded without any download.
        if (file.exists()) {
            if (frontUrl != null) {
                count = 2
                mList = arrayOfNulls(2)
                mList[0] = localFile
                mList[1] = saveDir + getName(frontUrl)
            } else {
                count = 1
                mList = arrayOfNulls(1)
                mList[0] = localFile
            }
            load(false)
        } else {
            // count is set to the number of downloads before any starts, so load can tell when the
            // last one has finished.
            if (frontUrl != null) {
                count = 2
                mList = arrayOfNulls(2)
                val util = DownloadUtil.get()
                util.download(frontUrl, saveDir, object : DownloadUtil.OnDownloadListener {
                    override fun onDownloadSuccess(savePath: String) {
                        mList[1] = savePath
                        load(true)
                    }

                    override fun onDownloadFailed() {
                        runOnUiThread {
                            LoadingDialog.cancelLoading()
                            deleteFile(getDownloadPath(fileUrl))
                            onToast("模板加载失败，请重试")
                        }
                    }

                    override fun onDownloading(progress: Int) {

                    }

                })
            } else {
                count = 1
                mList = arrayOfNulls(1)
            }
            // The background download runs in both cases and fills slot 0; the front one, when
            // there is one, fills slot 1.
            val util = DownloadUtil.get()
            util.download(fileUrl, saveDir, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(savePath: String) {
                    mList[0] = savePath
                    load(true)
                }

                override fun onDownloadFailed() {
                    runOnUiThread {
                        LoadingDialog.cancelLoading()
                        deleteFile(getDownloadPath(fileUrl))
                        onToast("模板加载失败，请重试")
                    }
                }

                override fun onDownloading(progress: Int) {

                }

            })
        }
    }

    /**
     * Called once per finished download (isDownload true) or once for cached files (false); only
     * the call that brings count to zero applies mList.
     */
    private fun load(isDownload: Boolean) {
        if (isDownload) {
            // Download callbacks may arrive on different threads; guard the shared counter
            synchronized(this) {
                // With two downloads the count goes 2 to 1 (only the dialog is closed) and 1 to 0
                // (mList is applied).
                count--
                if (count <= 0) {
                    runOnUiThread {
                        LoadingDialog.cancelLoading()
                        fl_content.addMView(mList, localPerson)
                    }
                } else {
                    runOnUiThread { LoadingDialog.cancelLoading() }
                }
            }
        } else {
            // The cached path is reached from the EventBus MAIN-thread handler, so it touches
            // views directly.
            LoadingDialog.cancelLoading()
            fl_content.addMView(mList, localPerson)
        }
    }

    /**
     * 删除单个文件
     * @param filePath 被删除文件的路径
     * @return 文件删除成功返回true，否则返回false
     */
    override fun deleteFile(filePath: String): Boolean {
        // Returns false for an empty path or when the path is not an existing regular file.
        if (TextUtils.isEmpty(filePath)) return false
        val file = File(filePath)
        return if (file.isFile && file.exists()) {
            file.delete()
        } else false
    }

    private fun getDownloadPath(url: String): String {
        // Example: for ".../a/b.png" the result is saveDir + "//b.png"; java.io.File collapses the
        // doubled separator.
        return saveDir + File.separator + getName(url)
    }

    private fun getName(url: String): String {
        // Keeps everything from the last slash on, including the slash; a URL with no slash throws
        // StringIndexOutOfBoundsException.
        return url.substring(url.lastIndexOf("/"))
    }

    /**
     * Stores the bitmap in the shared image collection and always recycles it afterwards, so
     * callers must not use it again.
     */
    private fun savePhoto(bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            // The entry is inserted with empty ContentValues; a null URI from insert fails the
            // not-null assertion below.
            val uri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues)
            contentResolver.openOutputStream(uri!!).use {
                if (bitmap.compress(
                        if (isBG) {
                            Bitmap.CompressFormat.JPEG
                        } else {
                            Bitmap.CompressFormat.PNG
                        }, 100, it)
                ) {
                    Log.i("MyTAG", "------------------save:success")
                } else {
                    Log.i("MyTAG", "------------------save:fail")
                }
            }
        } else {
            //低于Android版本Q的保存方式
            MediaStore.Images.Media.insertImage(
                contentResolver,
                bitmap,
                "相册",
                "图片保存在相册")
            Log.i("MyTAG", "------------------save:success1")
        }
        bitmap.recycle()
    }

    /**
     * Opens the gallery for one image and uses its real path as the new background through
     * replaceBg.
     */
    private fun selectImg() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage()) // 查看类型 SelectMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()、ofGIF()、ofWEBP()
            .setMaxSelectNum(1)// 最大图片选择张数
            .isOriginalControl(false)// 是否开启原图
            .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                /**
                 * 结果回调
                 *
                 * @param result 保留原始地址的集合
                 */
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // A cancelled or empty selection leaves the background unchanged.
                    if (result != null && result.isNotEmpty()) {
                        val path = result[0]!!.realPath
                        Log.i("MyTAG", "------------path:$path")
                        fl_content.replaceBg(path)
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * A touch-down that reaches the activity, i.e. one no child view consumed, hides the cover
     * frame and its label.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            rl_cover.visibility = View.GONE
            tv_cover.visibility = View.INVISIBLE
        }
        return super.onTouchEvent(event)
    }

    /**
     * Adds a thumbnail for a background path to ll_image; tapping it applies that background with
     * the current person.
     */
    internal fun addCacheBg(bgPath: String) {
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(this).load(bgPath).override(thumbSize, thumbSize)
            .into(imageView)
        val layoutParams = LinearLayout.LayoutParams(thumbSize, thumbSize)
        // Half the spacing on each side gives a full space between neighbouring thumbnails, e.g.
        // 15px + 15px = 30px when space is 30px.
        layoutParams.leftMargin = space / 2
        layoutParams.rightMargin = space / 2
        layoutParams.topMargin = space
        layoutParams.bottomMargin = space
        imageView.layoutParams = layoutParams
        // The tag is taken before the path is appended, so it equals the path's index in cacheBg.
        imageView.tag = cacheBg.size
        imageView.setOnClickListener { v ->
            val paths = arrayOfNulls<String>(1)
            paths[0] = cacheBg[(v.tag as Int)]
            fl_content.addMView(paths, localPerson)
        }
        ll_image.addView(imageView)
        cacheBg.add(bgPath)
    }

    /**
     * Runs segmentation on a new thread; success continues in download, and every failure path
     * closes the dialog and shows the same toast on the UI thread.
     */
    internal fun koutu(path: String) {
        LoadingDialog.showLoading(this)
        Thread {
            val answer = LoadingUtils.onSegmentHDCommonImage(path)
            if (!TextUtils.isEmpty(answer)) {
                // Unparseable JSON becomes null, so statusCode is null and the error branch is
                // taken.
                val json = try { JSON.parseObject(answer) } catch (e: JSONException) { null }
                val statusCode = json?.getInteger("statusCode")
                // Success needs statusCode 200 with the URL under body.data.result.imageUrl; a
                // missing field at any level gives a null URL and the error toast.
                if (statusCode == 200) {
                    val body = json?.getJSONObject("body")
                    val data = body?.getJSONObject("data")
                    var downloadURL: String? = null
                    if (isHD) {
                        val result = data?.getJSONObject("result")
                        if (result != null) {
                            downloadURL = result.getString("imageUrl")
                        }
                    } else {
                        downloadURL = data?.getString("imageURL")
                    }
                    if (downloadURL != null) {
                        download(downloadURL)
                    } else {
                        runOnUiThread {
                            LoadingDialog.cancelLoading()
                            Toast.makeText(this, "识别结果有误", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    runOnUiThread {
                        LoadingDialog.cancelLoading()
                        Toast.makeText(this, "识别结果有误", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                runOnUiThread {
                    LoadingDialog.cancelLoading()
                    Toast.makeText(this, "识别结果有误", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun addAnim() {
        // Grows ll_bottom from 0 to 260dp in pixels by setting its height on each frame.
        val animator = ValueAnimator.ofInt(0, ScreenUtils.dp2px(260f))
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            ll_bottom.layoutParams.height = value
            ll_bottom.requestLayout()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                tab()
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        // Five seconds; tab() runs only after this finishes, because it is started from
        // onAnimationEnd.
        animator.duration = 5000L
        animator.start()
    }

    /**
     * Measured once from tv_cover on the first shown cover event, then reused to centre the label.
     */
    var tvWidth = 0 //封面装饰文字的宽
    var tvHeight = 0 //封面装饰文字的高

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventTemplate) {
        if ("" != event.bgUrl) {
            // The placeholder is hidden before the download starts, so it stays hidden even if the
            // download fails.
            iv_bg.visibility = View.GONE
            isBG = true
            downloadImage(event.bgUrl, event.frontUrl)
        } else {
            if ("-1" == event.id) {
                iv_bg.visibility = View.VISIBLE
                iv_bg.setImageResource(R.drawable.icon_empty_bg)
                isBG = false
                // Removes the added background layers while keeping the person, matching the empty
                // state shown by iv_bg.
                fl_content.deleteOtherImage()
            } else {
                selectImg()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageCover(event: EventPointNew) {
        val x = event.x
        val y = event.y
        val width = event.width
        val height = event.height
        // A width of -1 only hides the label; the frame keeps its current state.
        if (width == -1) {
            tv_cover.visibility = View.GONE
        } else {
            if (tv_cover.visibility != View.VISIBLE) {
                tv_cover.visibility = View.VISIBLE
            }
            if (tvWidth <= 0) {
                tvWidth = tv_cover.width
                tvHeight = tv_cover.height
            }
            when (event.flag) {
                -1 -> {
                    rl_cover.visibility = View.GONE
                    tv_cover.visibility = View.INVISIBLE
                }
                0 -> {
                    rl_cover.visibility = View.VISIBLE
                    tv_cover.visibility = View.INVISIBLE
                    rl_cover.getChildAt(2).visibility = View.INVISIBLE
                    // The frame is the item plus space on each side: with space=30, x=100, y=200,
                    // width=300, height=150 the margins are 70 and 170 and the size 360 by 210.
                    var layoutParams = FrameLayout.LayoutParams(
                        space * 2 + width,
                        space * 2 + height)
                    layoutParams.leftMargin = x - space
                    layoutParams.topMargin = y - space
                    layoutParams.width = width + space * 2
                    layoutParams.height = height + space * 2
                    rl_cover.layoutParams = layoutParams
                }
                1 -> {
                    rl_cover.visibility = View.VISIBLE
                    tv_cover.visibility = View.VISIBLE
                    rl_cover.getChildAt(2).visibility = View.VISIBLE
                    // The delete button appears only when the event allows deletion.
                    rl_cover.getChildAt(1).visibility = if (event.delete) View.VISIBLE else View.INVISIBLE
                    var layoutParams = FrameLayout.LayoutParams(
                        space * 2 + width,
                        space * 2 + height)
                    layoutParams.leftMargin = x - space
                    layoutParams.topMargin = y - space
                    layoutParams.width = space * 2 + width
                    layoutParams.height = space * 2 + height
                    rl_cover.layoutParams = layoutParams
                    layoutParams = tv_cover.layoutParams as FrameLayout.LayoutParams
                    // Centres the label over the item and lifts it two spaces above: with the
                    // numbers above, tvWidth=80 and tvHeight=40, left = 100+150-40 = 210 and top =
                    // 200-60-20 = 120.
                    layoutParams.leftMargin = x + width / 2 - tvWidth / 2
                    layoutParams.topMargin = y - space * 2 - tvHeight / 2
                    tv_cover.layoutParams = layoutParams
                    // The pivot is set to the centre of the new size so the frame rotates in
                    // place by the item's angle (its measured size is still the old one).
                    rl_cover.pivotY = (space * 2 + height) / 2f
                    rl_cover.pivotX = (space * 2 + width) / 2f
                    // Rotation is set only for flag 1; flag 0 leaves the frame at its previous
                    // angle.
                    rl_cover.rotation = event.angle
                }
            }
        }
    }

    private fun onToast(msg: String) {
        // Posting to the UI thread lets this be called from worker threads as well as from the
        // main thread.
        runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
    }

    override fun onBackPressed() {
        // Back goes through a confirmation dialog instead of closing at once; only confirming
        // finishes the activity.
        onQuitAlert()
    }

    private fun onQuitAlert() {
        OptionsDialog.create(
            this@MeijReplaceBackgroupActivity, "退出",
            "确定放弃当前操作?", true, true, object : PopupDialogListener {
                override fun onDialogSure() {
                    this@MeijReplaceBackgroupActivity.finish()
                }

                override fun onDialogCancel() {}
            }).show()
    }
}
