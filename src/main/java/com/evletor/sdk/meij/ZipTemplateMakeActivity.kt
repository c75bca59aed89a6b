/*
 * Lets the user place a person image over a downloadable background template and save the result
 * to the gallery. On start it reads a "local" person path and a "zip" template URL from the
 * intent. It loads background categories into a tab and pager, and downloads and unzips a template
 * zip, or reuses one already on disk, into fl_content. The rl_cover frame over the selected item
 * has children that delete, add, or scale and rotate it. EventBus events move that frame
 * (EventPointNew) or switch the template (EventZip). The shared isBG flag picks the bitmap config
 * and file format used when saving.
 */
package com.evletor.sdk.meij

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
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityZipTemplateMakeBinding
import com.evletor.sdk.entity.BackgroupSort
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateEntity
import com.evletor.sdk.event.EventFinish
import com.evletor.sdk.event.EventPointNew
import com.evletor.sdk.event.EventZip
import com.evletor.sdk.util.BackgroupTemplate
import com.evletor.sdk.util.DownloadUtil
import com.evletor.sdk.util.FileUtils
import com.evletor.sdk.util.ImageUtils
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.OptionsDialog
import com.evletor.sdk.util.PictureGlideEngine
import com.evletor.sdk.util.PopupDialogListener
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.util.ToastUtils
import com.evletor.sdk.widget.BackgroupFrameLayout
import com.evletor.sdk.widget.tab.TabLayout

import java.io.BufferedOutputStream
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

class ZipTemplateMakeActivity : MeijBaseHeadActivity() {
    private lateinit var fl_content: BackgroupFrameLayout
    private lateinit var rl_cover: RelativeLayout
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var iv_bg: ImageView
    private lateinit var tv_cover: TextView
    private lateinit var binding: MeijActivityZipTemplateMakeBinding
    /**
     * Raw screen coordinates of the last touch on the rotate handle. Each move measures from them,
     * and they are reset to 0 on release.
     */
    private var lastY = 0f
    private var lastX = 0f
    /**
     * Path of the person image. It starts as the intent's "local" extra and is replaced once a
     * downloaded image has been written to the cache.
     */
    private var localPerson: String? = null
    /**
     * Set in downloadZip before any template is loaded. load() reads it, so calling load() first
     * would throw because it is still uninitialised.
     */
    private lateinit var saveDir: String
    /**
     * 10dp in pixels: the padding rl_cover keeps around the selected item on each side.
     */
    private var space = 0
    /**
     * Taken from the "zip" intent extra; the !! throws if that extra is missing.
     */
    private lateinit var zipUrl: String
    /**
     * True while a template background is in use, false after an EventZip with an empty URL. True
     * saves as RGB_565 and JPEG; false saves as ARGB_8888 and PNG, which keeps transparency.
     */
    private var isBG = true
    internal val isHD = true
    /**
     * Label size, read once from tv_cover the first time a cover event arrives while this is still
     * 0 or less.
     */
    var tvWidth = 0
    var tvHeight = 0

    // Puts the freshly written person image into the layout on the main thread
    private val handler: Handler = Handler(Looper.getMainLooper()) {
        // Reads localPerson at handling time, so the path set just before the message is sent is
        // the one used.
        if (localPerson != null) {
            fl_content.replacePerson(localPerson!!)
        }
        true
    }

    override fun initView(): View {
        binding = MeijActivityZipTemplateMakeBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Views are taken from the binding before init(), because init() and the callbacks it
     * registers use them.
     */
    override fun initData() {
        setTitle("抠图换背景")
        setRightVisible(View.VISIBLE)
        fl_content = binding.flContent
        iv_bg = binding.ivBg
        rl_cover = binding.rlCover
        viewPager = binding.viewPager
        tabLayout = binding.tabLayout
        tv_cover = binding.tvCover
        init()
    }

    private fun init() {
        // FLAG_SECURE stops screenshots of this window and hides it on non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Paired with unregister in onDestroy. Without it, the @Subscribe methods below never
        // receive events.
        EventBus.getDefault().register(this)
        localPerson = intent.getStringExtra("local")
        zipUrl = intent.getStringExtra("zip")!!
        space = ScreenUtils.dp2px(10f)
        // Saving is only for logged-in VIP users; anyone else triggers the login/VIP broadcast
        // instead.
        setRightOnClickListener {
            if (UserManager.getInstance().isLogin && UserManager.getInstance().isVip) {
                LoadingDialog.showLoading(this)
                // Render the composed image after a short delay and save it to the gallery
                Handler(Looper.getMainLooper()) {
                    // RGB_565 has no alpha channel, which suffices when a background fills the
                    // frame. ARGB_8888 is needed to keep transparent areas when there is no
                    // background.
                    val bitmap: Bitmap
                    if (isBG) {
                        bitmap = Bitmap.createBitmap(
                            fl_content.width, fl_content.height,
                            Bitmap.Config.RGB_565
                        )
                    } else {
                        bitmap = Bitmap.createBitmap(
                            fl_content.width, fl_content.height,
                            Bitmap.Config.ARGB_8888
                        )
                    }
                    val canvas = Canvas(bitmap)
                    // The whole layout is drawn first, then cropped to the image bounds. A region
                    // outside the drawn bitmap makes createBitmap throw IllegalArgumentException.
                    fl_content.draw(canvas)
                    val x: Int = fl_content.imageLeft
                    val y: Int = fl_content.imageTop
                    val zipBitmap: Bitmap = Bitmap.createBitmap(
                        bitmap, x, y, fl_content.imageWidth,
                        fl_content.imageHeight
                    )
                    // The full-size bitmap is no longer needed once the crop exists. savePhoto
                    // recycles the crop itself.
                    bitmap.recycle()
                    savePhoto(zipBitmap)
                    LoadingDialog.cancelLoading()
                    EventBus.getDefault().post(EventFinish())
                    ToastUtils.show(this, "保存成功")
                    finish()
                    // Returning false from the Handler callback lets the Handler's own
                    // handleMessage run as well. The callback never reads the message code.
                    false
                }.sendEmptyMessageDelayed(11, 2000)
            } else {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        }
        // A double tap opens the gallery picker for one image, and the result goes to
        // ImageResultCallback.
        fl_content.setDoubleTapListener {
            PictureSelector.create(this@ZipTemplateMakeActivity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .isOriginalControl(false)
                .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                .forResult(ImageResultCallback(this@ZipTemplateMakeActivity))
        }
        tab()
        // A non-empty zip URL loads a template. With no URL but a person path, the placeholder
        // background is shown with the person alone. With neither, nothing is added.
        if ("" != zipUrl) {
            iv_bg.visibility = View.GONE
            downloadZip(zipUrl)
        } else if (localPerson != null) {
            iv_bg.visibility = View.VISIBLE
            iv_bg.setImageResource(R.drawable.meij_icon_no_template_bg)
            fl_content.addMView(localPerson)
        }
        // The frame's children are found by index (1 delete, 2 add, 3 rotate/scale handle), so
        // their order in the layout must not change.
        rl_cover.getChildAt(1).setOnClickListener {
            fl_content.deleteImage()
            rl_cover.visibility = View.GONE
        }
        rl_cover.getChildAt(2).setOnClickListener { fl_content.addImage() }
        rl_cover.getChildAt(3).setOnTouchListener(View.OnTouchListener { _, event ->
            Log.i("MyTAG", "-------------onTouch:" + event.action)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY
                    lastX = event.rawX
                }

                MotionEvent.ACTION_MOVE -> {
                    // The larger axis decides the scale amount. For example, dx=12, dy=-5 gives
                    // d=12, while dx=3, dy=-8 gives d=-8.
                    var d = event.rawX - lastX
                    var dy = event.rawY - lastY
                    if (!(Math.abs(d) > Math.abs(dy))) {
                        d = dy
                    }
                    val width = rl_cover.width
                    val height = rl_cover.height
                    // The frame centre on the screen (its parent's place on it plus the frame's
                    // middle), where the raw touch points are.
                    val parentAt = IntArray(2).also { (rl_cover.parent as View).getLocationOnScreen(it) }
                    val center = PointF(
                        (parentAt[0] + rl_cover.left + width / 2.0f),
                        (parentAt[1] + rl_cover.top + height / 2.0f)
                    )
                    val start = PointF(lastX, lastY)
                    val end = PointF(event.rawX, event.rawY)
                    // The angle is taken between the previous and current touch points around the
                    // frame centre. Both the scale amount and the angle go to fl_content in one
                    // call.
                    val degrees = ImageUtils.rotation(center, start, end)
                    fl_content.scaleAngle(d, degrees)
                    // Moving the reference point each time makes every MOVE apply only the step
                    // since the previous one.
                    lastY = event.rawY
                    lastX = event.rawX
                }

                MotionEvent.ACTION_UP -> {
                    lastY = 0f
                    lastX = 0f
                }

                else -> {}
            }
            // Returning true consumes ACTION_DOWN, which is required for the later MOVE and UP
            // events to reach this listener.
            true
        })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Fetches an image asynchronously, then writes it to the cache on a new thread. On failure the
     * loading dialog is closed and a toast is shown on the UI thread.
     */
    fun download(path: String) {
        val request: Request = Request.Builder().url(path).build()
        val okHttpClient: OkHttpClient = OkHttpClient()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    LoadingDialog.cancelLoading()
                    Toast.makeText(this@ZipTemplateMakeActivity, "图片加载失败", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Runs on an OkHttp worker thread and reads the whole body into memory. The !!
                // throws if there is no body.
                val bytes: ByteArray = response.body!!.bytes()
                runOnUiThread {
                    LoadingDialog.cancelLoading()
                    // The file write is pushed to its own thread so disk I/O stays off the main
                    // thread.
                    Thread(Runnable { createFileWithByte(bytes) }).start()
                }
            }
        })
    }

    /**
     * Writes the bytes to a cache file named by the current millisecond. It then stores that path
     * in localPerson and signals handler so the main thread swaps the person image.
     */
    private fun createFileWithByte(bytes: ByteArray) {
        val path: String = cacheDir.toString() + File.separator + "dashi"
        val fileDir: File = File(path)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val file: File = File(cacheDir, System.currentTimeMillis().toString() + ".png")
        var bos: BufferedOutputStream? = null
        var fos: FileOutputStream? = null
        try {
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            fos = FileOutputStream(file)
            bos = BufferedOutputStream(fos)
            bos.write(bytes)
            bos.flush()
            // localPerson is set before the message is sent, so handler sees the new path.
            localPerson = file.absolutePath
            handler.sendEmptyMessage(11)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed write (a full disk, say) is told as a failed load; the person stays as it was.
            runOnUiThread { Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show() }
        }
        // Each stream is closed in its own try, so a failure closing one does not skip the other.
        try {
            if (fos != null) {
                fos.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            bos?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the background category list. The body is Base64 text that decodes to UTF-8 JSON
     * for NetResponse<List<BackgroupSort>>. The pager is only built when statusCode is 1 and data
     * is non-empty, and network failures are ignored.
     */
    private fun tab() {
        val request: Request =
            Request.Builder().url(MeijConfig.BASE_URL + "app/bgimg/u/typeList").build()
        val okHttpClient: OkHttpClient = OkHttpClient()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val base64 = response.body!!.string()
                if (TextUtils.isEmpty(base64)) {
                    return
                }
                // Decoding and parsing run on the UI thread, as initPager touches views.
                runOnUiThread(Runnable {
                    val bytes = MBase64.decode(base64)
                    if (bytes == null || bytes.size <= 0) return@Runnable
                    val json =
                        String(bytes, Charsets.UTF_8)
                    if (TextUtils.isEmpty(json)) return@Runnable
                    Log.i("ddd", json)
                    // The anonymous TypeToken subclass keeps the generic type for Gson, so the
                    // list elements parse as BackgroupSort.
                    val netResponse: NetResponse<List<BackgroupSort>>? =
                        Gson().fromJson<NetResponse<List<BackgroupSort>>>(
                            json,
                            object : TypeToken<NetResponse<List<BackgroupSort>>>() {}.type
                        )
                    if (netResponse != null && netResponse.statusCode == 1 && netResponse.data != null) {
                        if (!netResponse.data!!.isEmpty()) {
                            initPager(netResponse.data!!)
                        }
                    } else {
                        Log.i("ddd", "请求失败")
                    }
                })
            }
        })
    }

    /**
     * Links both directions: swiping a page selects its tab through the page listener, and
     * selecting a tab scrolls the pager with animation.
     */
    private fun initPager(list: List<BackgroupSort>) {
        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(20f))
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        viewPager.adapter = TemplatePagerAdapter(list, supportFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Example: a URL ending ".../t1.zip" gives getZipName "/t1.zip" and getUnZipName "/t1". So
     * savePath is saveDir+"/t1.zip" and unzipDir is saveDir+"/t1". Both must exist to skip the
     * download.
     */
    private fun downloadZip(zipUrl: String) {
        LoadingDialog.showLoading(this)
        saveDir = ImageUtils.getExternalFilesDirEx(this, "zip")!!.absolutePath
        val savePath = saveDir + getZipName(zipUrl)
        val unzipDir = saveDir + getUnZipName(zipUrl)
        if (File(savePath).exists() && File(unzipDir).exists()) {
            // The cached path reads template.json and loads it on the current (main) thread.
            val json = FileUtils.readTxtFile(File("$unzipDir/template.json"))
            load(BackgroupTemplate.parse(json), zipUrl)
            LoadingDialog.cancelLoading()
        } else {
            DownloadUtil.get().download(zipUrl, saveDir, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(savePath: String) {
                    runOnUiThread { LoadingDialog.cancelLoading() }
                    // Unzipping and parsing run on a worker thread; load() hands the result back
                    // to the UI thread.
                    Thread {
                        Log.i("MyTAG", "--------------onDownloadSuccess1:$savePath")
                        Log.i("MyTAG", "--------------onDownloadSuccess2:$saveDir")
                        val unzipDir = FileUtils.unzip(savePath, saveDir + getUnZipName(zipUrl))
                        Log.i("MyTAG", "--------------onDownloadSuccess3:$unzipDir")
                        val json = FileUtils.readTxtFile(File("${unzipDir}template.json"))
                        load(BackgroupTemplate.parse(json), zipUrl)
                    }.start()
                }

                override fun onDownloading(progress: Int) {
                    runOnUiThread { LoadingDialog.cancelLoading() }
                }

                // A failed download removes the partial file so the next attempt does not treat it
                // as cached.
                override fun onDownloadFailed() {
                    runOnUiThread {
                        LoadingDialog.cancelLoading()
                        deleteFile(getDownloadPath(zipUrl))
                        ToastUtils.show(this@ZipTemplateMakeActivity, "模板加载失败，请重试")
                    }
                }
            })
        }
    }

    /**
     * Takes a full file path, unlike Context.deleteFile's private file name. It returns false for
     * an empty path, a missing file or a directory.
     */
    override fun deleteFile(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        val target: File = File(filePath!!)
        return if (target.isFile && target.exists()) {
            target.delete()
        } else {
            false
        }
    }

    private fun getDownloadPath(url: String): String {
        return ImageUtils.getExternalFilesDirEx(this, "zip")!!.absolutePath + File.separator +
                getZipName(url)
    }

    /**
     * Keeps everything from the last "/" inclusive. A URL without "/" makes lastIndexOf return -1,
     * and substring throws.
     */
    private fun getZipName(url: String): String {
        return url.substring(url.lastIndexOf("/"))
    }

    /**
     * Example: "/t1.zip" becomes "/t1". With no "." after the last "/", substring gets -1 and
     * throws.
     */
    private fun getUnZipName(url: String): String {
        val file = url.substring(url.lastIndexOf("/"))
        return file.substring(0, file.lastIndexOf("."))
    }

    /**
     * Passes the unzipped template directory and the current person path to fl_content on the UI
     * thread.
     */
    private fun load(mList: Array<TemplateEntity>, zip: String) {
        runOnUiThread { fl_content.addMView(mList, saveDir + getUnZipName(zip), localPerson) }
    }

    /**
     * On Android Q and later, it inserts an empty MediaStore row and compresses into its stream.
     * Earlier versions use insertImage. Either way zipBitmap is recycled afterwards, so the caller
     * must not touch it again.
     */
    private fun savePhoto(zipBitmap: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            val uri =
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // use closes the stream even if compress throws. PNG ignores the quality value of 100.
            contentResolver.openOutputStream(uri!!).use { output ->
                var result = false
                if (isBG) {
                    result = zipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                } else {
                    result = zipBitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                }
                if (result) {
                    Log.i("MyTAG", "------------------save:success")
                } else {
                    Log.i("MyTAG", "------------------save:fail")
                }
            }
        } else {
            MediaStore.Images.Media.insertImage(
                contentResolver, zipBitmap, "相册",
                "图片保存在相册"
            )
            Log.i("MyTAG", "------------------save:success1")
        }
        zipBitmap.recycle()
    }

    /**
     * Only touches that no child view consumed reach here. Any such ACTION_DOWN hides the frame
     * and its label.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                rl_cover.visibility = View.GONE
                tv_cover.visibility = View.INVISIBLE
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Delivered on the main thread. A non-empty URL switches to that template; an empty one shows
     * the placeholder and marks the save as transparent PNG.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventZip) {
        val url = event.url
        if ("" != url) {
            iv_bg.setVisibility(View.GONE)
            isBG = true
            downloadZip(url)
        } else {
            iv_bg.setVisibility(View.VISIBLE)
            iv_bg.setImageResource(R.drawable.meij_icon_no_template_bg)
            isBG = false
            fl_content.deleteOtherImage()
        }
    }

    /**
     * width -1 hides only the label. For flag -1 both are hidden. Flag 0 shows the frame without
     * the add button. Flag 1 shows the frame, the add button, the delete button when event.delete
     * is set, and the label. Both shown cases apply event.angle as rotation about the frame's
     * centre.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageCover(event: EventPointNew) {
        val x = event.x
        val y = event.y
        val width = event.width
        val height = event.height
        if (width == -1) {
            tv_cover.visibility = View.GONE
            return
        } else if (tv_cover.visibility != View.VISIBLE) {
            tv_cover.visibility = View.VISIBLE
        }
        if (tvWidth <= 0) {
            tvWidth = tv_cover.width
            tvHeight = tv_cover.height
        }
        val coverParams: FrameLayout.LayoutParams
        when (event.flag) {
            -1 -> {
                rl_cover.setVisibility(View.GONE)
                tv_cover.visibility = View.INVISIBLE
            }

            0 -> {
                rl_cover.visibility = View.VISIBLE
                tv_cover.visibility = View.INVISIBLE
                rl_cover.getChildAt(2).visibility = View.INVISIBLE

                // Example: with space=30, x=100, y=200, width=300 and height=150, the frame gets
                // leftMargin 70, topMargin 170 and size 360x210.
                coverParams = FrameLayout.LayoutParams(2 * space + width,
                    2 * space + height)
                coverParams.leftMargin = x - space
                coverParams.topMargin = y - space
                coverParams.width = width + space * 2
                coverParams.height = height + space * 2
                rl_cover.setLayoutParams(coverParams)
                rl_cover.pivotY = rl_cover.height / 2f
                rl_cover.pivotX = rl_cover.width / 2f
                rl_cover.rotation = event.angle
            }

            1 -> {
                rl_cover.visibility = View.VISIBLE
                tv_cover.visibility = View.VISIBLE
                rl_cover.getChildAt(2).visibility = View.VISIBLE
                rl_cover.getChildAt(1).visibility = if (event.delete) View.VISIBLE else View.INVISIBLE

                coverParams = FrameLayout.LayoutParams(2 * space + width,
                    2 * space + height)
                coverParams.leftMargin = x - space
                coverParams.topMargin = y - space
                coverParams.width = width + 2 * space
                coverParams.height = height + 2 * space
                rl_cover.setLayoutParams(coverParams)

                val layoutParams = tv_cover.layoutParams as FrameLayout.LayoutParams
                // The label is centred over the item, its middle 2*space above the item's top.
                // Example: x=100, width=300, tvWidth=80 gives 210; y=200, space=30, tvHeight=40
                // gives 120.
                layoutParams.leftMargin = x + width / 2 - tvWidth / 2
                layoutParams.topMargin = y - 2 * space - tvHeight / 2
                tv_cover.setLayoutParams(layoutParams)
                rl_cover.pivotY = rl_cover.height / 2f
                rl_cover.pivotX = rl_cover.width / 2f
                rl_cover.rotation = event.angle
            }

            else -> {}
        }
    }


    /**
     * Back always opens the confirm dialog; only "sure" finishes the activity, and cancel leaves
     * everything as it was.
     */
    override fun onBackPressed() {
        onQuitAlert()
    }

    private fun onQuitAlert() {
        OptionsDialog.create(
            this@ZipTemplateMakeActivity,
            "退出", "确定放弃当前操作?",
            true, true, object : PopupDialogListener {
                override fun onDialogSure() {
                    finish()
                }

                override fun onDialogCancel() {
                }
            }
        ).show()
    }

}
