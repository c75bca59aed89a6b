/*
 * Shows a person cut out of a photo over a chosen background, and saves the composed picture to
 * the gallery. On start the "path" photo is sent to segmentation on a worker thread. The returned
 * image URL is downloaded, written to the cache and passed through `handler` into `fl_content`.
 * Backgrounds come from template zips announced by `EventZip`, from gallery picks or from cached
 * thumbnails, and `EventPointNew` moves the edit frame `rl_cover` over the selected item. `isBG`
 * is shared by all of these and decides the bitmap and file format used when saving.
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
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.R
import com.evletor.sdk.aliyun.utils.LoadingUtils
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityZipReplaceBackgroupBinding
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateEntity
import com.evletor.sdk.entity.TemplateType
import com.evletor.sdk.event.EventFinish
import com.evletor.sdk.event.EventPointNew
import com.evletor.sdk.event.EventZip
import com.evletor.sdk.fragment.ZipReplaceBackgroupFragment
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

class MeijZipReplaceBackgroupActivity : MeijBaseHeadActivity() {
    /**
     * Assigned in initView; initData reads every view through it, so initView must already have
     * run.
     */
    private lateinit var binding: MeijActivityZipReplaceBackgroupBinding
    lateinit var fl_content: ReplaceBackgroupFrameLayout
    private lateinit var iv_bg: ImageView
    private lateinit var rl_cover: RelativeLayout
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    private lateinit var tv_cover: TextView
    private lateinit var ll_image: LinearLayout
    private lateinit var ll_bottom: LinearLayout
    /**
     * Absolute path of the external "zip" folder with no trailing separator; names from getZipName
     * start with "/", so plain concatenation lands inside it.
     */
    private lateinit var saveDir: String
    /**
     * Chooses which JSON shape koutu reads the cutout URL from: data.result.imageUrl when true,
     * data.imageURL otherwise.
     */
    private val isHD = true
    /**
     * Measured size of tv_cover, taken on the first EventPointNew that finds it non-zero; it stays
     * 0 until the label has been laid out.
     */
    var tvWidth = 0
    var tvHeight = 0

    /**
     * 10dp in pixels; used as the thumbnail margin and as the padding of rl_cover around the
     * selected item.
     */
    private var space //距离
            = 0
    private var thumbSize //缓存图片的宽
            = 0
    /**
     * Background paths in thumbnail order; a thumbnail's tag is its index in this list.
     */
    private lateinit var cacheBg //制式包bg
            : MutableList<String>
    /**
     * Previous raw screen position on the rotate/scale handle, so each move applies only the
     * change since the last event.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var angle = 0f
    /**
     * The first cutout result rebuilds the canvas with an empty background; any later one only
     * swaps the person.
     */
    private var isFirstLoad = true
    /**
     * Set when a template zip is chosen. Saving then uses RGB_565 and JPEG; otherwise ARGB_8888
     * and PNG keep the transparent area around the person.
     */
    private var isBG //是否替换背景
            = false
    /**
     * Starts as the photo from the intent and is replaced by the cached cutout file once
     * segmentation and download succeed.
     */
    lateinit var localPerson: String//抠图的人像
    private var bgPath //背景的路径
            : String? = null

    /**
     * The view fields are copied from the binding before init, because init and the event handlers
     * use them.
     */
    override fun initData() {
        setTitle("人像抠图")
        setRightVisible(View.VISIBLE)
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
        // The "path" extra is required; if it is missing, the non-null assertion throws and the
        // screen never starts.
        localPerson = intent.getStringExtra("path")!!
        saveDir = ImageUtils.getExternalFilesDirEx(this, "zip")
            .absolutePath
        space = ScreenUtils.dp2px(10f)
        thumbSize = ScreenUtils.dp2px(75f)
        cacheBg = mutableListOf<String>()
        isBG = false
        iv_bg.setVisibility(View.VISIBLE)
        iv_bg.setImageResource(R.drawable.icon_empty_bg)
        rl_cover.visibility = View.GONE
        tv_cover.visibility = View.INVISIBLE
        // The original photo is shown straight away, while segmentation is still running.
        fl_content.addMView(localPerson, false)
        // The panel animation's end callback calls tab, so the template tabs are requested only
        // after the bottom panel reaches full height.
        addAnim()
        val activity = this@MeijZipReplaceBackgroupActivity;

        // Saving is allowed only for a logged-in VIP user; anyone else triggers the
        // LOGIN_VIP_BROAD local broadcast instead.
        setRightOnClickListener(View.OnClickListener {
            if (UserManager.getInstance().isLogin()&&UserManager.getInstance().isVip()) {
                LoadingDialog.showLoading(activity);

                    // The capture runs in a main-looper Handler callback that message 11 fires
                    // 2000ms later, so it always happens on the UI thread while the loading dialog
                    // is shown.
                    Handler(Looper.getMainLooper()) {
                        val bitmap: Bitmap
                        if (isBG) {
                            bitmap = Bitmap.createBitmap(
                                fl_content.width,
                                fl_content.height,
                                Bitmap.Config.RGB_565
                            )
                        } else {
                            bitmap = Bitmap.createBitmap(
                                fl_content.width,
                                fl_content.height,
                                Bitmap.Config.ARGB_8888
                            )
                        }

                        val canvas = Canvas(bitmap)
                        // The whole frame is drawn, then cropped to the picture rectangle. For
                        // example, a 1080x1500 view holding a 1080x810 image with imageTop 345
                        // yields a 1080x810 file. The rectangle must lie inside the bitmap, or
                        // createBitmap throws.
                        fl_content.draw(canvas)

                        //裁剪
                        val newBitmap = Bitmap.createBitmap(
                            bitmap,fl_content.imageLeft,
                            fl_content.imageTop, fl_content.imageWidth, fl_content.imageHeight
                        )

                        // Only the full-frame bitmap is recycled here; savePhoto recycles the
                        // cropped one after writing it.
                        bitmap.recycle()
                        savePhoto(newBitmap)

                        LoadingDialog.cancelLoading()
                        onToast("保存成功")
                       EventBus.getDefault().post(EventFinish())
                       finish()
                    // Returning false tells the Handler the callback did not handle the message,
                    // so it falls through to the default handleMessage, which does nothing.
                    false
                }.sendEmptyMessageDelayed(11,2000)
            }else{
                LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        });
        // Opens the gallery for one image, without the original-size option;
        // AlbumAddResultListener receives the pick.
        binding.ivAblumAdd.setOnClickListener {
            PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .isOriginalControl(false)
                    .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                    .forResult(AlbumAddResultListener(activity))
        }
        // Returns to the empty background: clears isBG, shows the placeholder and rebuilds the
        // canvas with only the person.
        binding.ivEmpty.setOnClickListener {
            isBG = false
            iv_bg.setVisibility(View.VISIBLE)
            iv_bg.setImageResource(R.drawable.icon_empty_bg)
            fl_content.addMView(localPerson, true)
        }
        // A double tap on the canvas opens the same single-image picker, but
        // DoubleTapResultListener handles its result.
        fl_content.setDoubleTapListener{
            PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .isOriginalControl(false)
                    .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                    .forResult(DoubleTapResultListener(activity))
        }

        run {
            // Child 1 of the edit frame deletes the selected image and hides the frame.
            rl_cover.getChildAt(1).setOnClickListener {
                fl_content.deleteImage()
                rl_cover.visibility = View.GONE
            }
            rl_cover.getChildAt(2).setOnClickListener { view: View? ->
                fl_content.addImage()
            }
            // Child 3 is the rotate/scale handle; it consumes every touch itself instead of
            // letting it reach onTouchEvent.
            rl_cover.getChildAt(3).setOnTouchListener { v, ev ->
                Log.i("MyTAG", "-------------onTouch:" + ev.action)
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastY = ev.rawY
                        lastX = ev.rawX
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The scale amount takes the axis with the larger move, and a tie goes to
                        // the vertical one. With dx=30, dy=-10, d is 30; with dx=5, dy=-20, d is
                        // -20.
                        var d = ev.rawX - lastX
                        val dx = ev.rawX - lastX
                        val dy = ev.rawY - lastY
                        if (Math.abs(dx) <= Math.abs(dy)) {
                            d = ev.rawY - lastY
                        }
                        Log.i("MyTAG", "-------d:$d")
                        // Angle swept around the centre of rl_cover on the screen (where the raw
                        // touch points are) between the previous and the current touch point.
                        val parentAt = IntArray(2).also { (rl_cover.parent as View).getLocationOnScreen(it) }
                        val degrees =
                            ImageUtils.rotation(
                                PointF(
                                    (rl_cover.width / 2.0f+ rl_cover.left + parentAt[0]),
                                    (rl_cover.height / 2.0f+rl_cover.top + parentAt[1])
                                ), PointF(lastX, lastY), PointF(
                                    ev.rawX, ev.rawY
                                )
                            )
                        // Scale and rotation are applied step by step, so lastX and lastY must be
                        // updated after each move.
                        fl_content.scaleAngle(d,degrees)
                        lastY = ev.rawY
                        lastX = ev.rawX
                    }

                    MotionEvent.ACTION_UP -> {
                        lastX = 0f
                        lastY = 0f
                    }

                }
                // Returning true after DOWN keeps the following MOVE and UP events coming to this
                // listener.
                true
            }
        }
        // Segmentation starts last, after every listener is attached and the photo is already on
        // screen.
        koutu(localPerson)
    }

    override fun onDestroy() {
        // Pairs with the register in initData, so events stop reaching this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Fetches the cutout image with OkHttp on its own thread; results go to the UI thread, and the
     * file is then written on another new thread.
     */
    private fun download(path: String){
        val okHttpClient = OkHttpClient()
        val request: Request = Request.Builder()
            .url(path)
            .build()
        val newCall = okHttpClient.newCall(request)
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    LoadingDialog.cancelLoading()
                    Toast.makeText(
                        this@MeijZipReplaceBackgroupActivity,
                        "图片加载失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body
                // The whole body is read into memory on the OkHttp thread; a missing body makes
                // the assertion throw. A failed read or an error answer (404, 500) is a failure.
                val bytes = try { responseBody!!.bytes() } catch (e: IOException) { return onFailure(call, e) }
                if (!response.isSuccessful) return onFailure(call, IOException("HTTP ${response.code}"))
                runOnUiThread {
                    LoadingDialog.cancelLoading()
                    // The file write is moved off the main thread; the loading dialog is already
                    // closed by then.
                    Thread{
                        createFileWithByte(bytes)
                    }.start()
                }
            }
        })
    }
    /**
     * Writes the bytes to a timestamped PNG in cacheDir, makes it the current person and sends
     * message 11 to handler. On any exception the trace is printed, localPerson is unchanged and
     * no message is sent.
     */
    private fun createFileWithByte(bytes: ByteArray) {
        // 根据byte数组，生成文件
        val dirPath =
            cacheDir.toString() + File.separator + "dashi"
        // 生成目录
        val fileDir = File(dirPath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val file = File(
            cacheDir,
            System.currentTimeMillis().toString() + ".png"
        )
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
            // The flush pushes the buffered bytes into fos before the finally block closes fos
            // ahead of bos.
            bos.flush()
            // This is set on the worker thread before the message is sent; handler reads it later
            // on the main thread.
            localPerson = file.absolutePath
            handler.sendEmptyMessage(11)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (bos != null) {
                try {
                    bos.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs on the main looper for each message from createFileWithByte, whatever its code; the
     * first result rebuilds the canvas, later ones only replace the person.
     */
    private var handler = Handler(
        Looper.getMainLooper(), Handler.Callback {
            if (isFirstLoad) {
                isFirstLoad = false
                isBG = false
                iv_bg.setVisibility(View.VISIBLE)
                iv_bg.setImageResource(R.drawable.icon_empty_bg)
                fl_content.addMView(localPerson, true)
            } else {
                fl_content.replacePerson(localPerson)
            }
            true
        }
    )

    /**
     * POSTs an empty form to the template-type list. The body is Base64 text holding JSON, decoded
     * on the UI thread into NetResponse<List<TemplateType>>.
     */
    private fun tab() {
        val okHttpClient = OkHttpClient()
        val body: RequestBody = FormBody.Builder()
            .build()
        val request: Request = Request.Builder()
            .url(MeijConfig.BASE_URL + "app/bgimg/u/typeList")
            .post(body)
            .build()
        val newCall = okHttpClient.newCall(request)
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    e.printStackTrace()
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body
                // The body is read on the OkHttp thread before switching threads; a missing body
                // makes the assertion throw.
                val base64 = responseBody!!.string()
                runOnUiThread {
                    val bytes = MBase64.decode(base64)
                    // An empty or undecodable reply simply returns, so no tabs appear and no error
                    // is shown.
                    if (bytes == null || bytes.size <= 0) {
                        return@runOnUiThread
                    }
                    val json = String(bytes)
                    if (TextUtils.isEmpty(json)) {
                        return@runOnUiThread
                    }
                    // Malformed JSON becomes null and takes the failure branch below, instead of
                    // crashing the UI thread.
                    val netResponse = try {
                        Gson().fromJson<NetResponse<List<TemplateType>>>(
                            json, TemplateListTypeToken().type
                        )
                    } catch (e: JsonParseException) { null }
                    // Pages are built only for statusCode 1 with a non-empty list; an empty list
                    // is ignored silently.
                    if (netResponse != null && netResponse.statusCode == 1 && netResponse.data != null) {
                        if (!netResponse.data!!.isEmpty()) {
                            initPager(netResponse.data!!)
                        }
                    } else {
                        Log.i("ddd", "请求失败")
                    }
                }
            }
        })
    }

    /**
     * Links pager and tabs both ways: a swipe moves the tab indicator and a tab tap scrolls the
     * pager. Each page is a fragment made from its TemplateType with -1 as the second argument.
     */
    private fun initPager(list: List<TemplateType>) {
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
        viewPager.adapter = TemplatePagerAdapter(list, getSupportFragmentManager()) { ZipReplaceBackgroupFragment.newInstance(it, -1) }
        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(15f))
        tabLayout.setupWithViewPager(viewPager)
        viewPager.setCurrentItem(0)
    }

    /**
     * Inflates the binding and returns its root as the screen content; this must happen before
     * initData.
     */
    override fun initView(): View {
        binding = MeijActivityZipReplaceBackgroupBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Writes the picture to the shared image store. On Android Q and later it inserts an entry
     * with empty ContentValues and compresses into it at quality 100, which PNG ignores. Older
     * versions use insertImage. The bitmap is always recycled at the end, so the caller must not
     * use it afterwards.
     */
    private fun savePhoto(bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            // A null Uri from the insert makes the assertion throw, and the bitmap then stays
            // unrecycled.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)!!
            contentResolver.openOutputStream(uri).use { os ->
                val isSuccess = bitmap.compress(
                        if (isBG) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG,
                        100, os
                )
                if (isSuccess) {
                    Log.i("MyTAG", "------------------save:success")
                } else {
                    Log.i("MyTAG", "------------------save:fail")
                }
            }
        }else{
            MediaStore.Images.Media.insertImage(getContentResolver(),bitmap, "相册", "图片保存在相册");
            Log.i("MyTAG", "------------------save:success1")
        }

        bitmap.recycle()
    }

    /**
     * Only touches that no child view consumed reach here; a press on empty space hides the edit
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
     * Thumbnails are thumbSize square (75dp). Horizontal margins are half the space, so neighbours
     * end up one space (10dp) apart.
     */
    fun addCacheBg(bgPath: String) {
        val iv = ImageView(this)
        iv.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(this)
            .load(bgPath)
            .override(thumbSize, thumbSize)
            .into(iv)
        val layoutParams = LinearLayout.LayoutParams(thumbSize, thumbSize)
        layoutParams.leftMargin = space / 2
        layoutParams.rightMargin = space / 2
        layoutParams.topMargin = space
        layoutParams.bottomMargin = space
        iv.layoutParams = layoutParams
        // The tag is read before the path is added, so the first thumbnail has tag 0 and indexes
        // its own path in cacheBg.
        iv.tag = cacheBg.size
        // A thumbnail tap rebuilds the canvas with that single path as the background behind the
        // current person.
        iv.setOnClickListener { v: View ->
            fl_content.addMView(
                arrayOf<String>(cacheBg[v.tag as Int]),
                localPerson
            )
        }
        ll_image.addView(iv)
        cacheBg.add(bgPath)
    }

    /**
     * Segments the photo on a worker thread, expecting JSON with statusCode 200 and a URL under
     * body.data. An empty answer, bad JSON, another status or a missing URL all close the loading
     * dialog and show the same toast. On success the dialog stays open until download finishes.
     */
    fun koutu(path: String) {
        LoadingDialog.showLoading(this)
        val activity = this@MeijZipReplaceBackgroupActivity
        Thread {
            val answer = LoadingUtils.onSegmentHDCommonImage(path)
            if (TextUtils.isEmpty(answer)) {
                activity.runOnUiThread {
                    LoadingDialog.cancelLoading()
                    Toast.makeText(activity, "识别结果有误", Toast.LENGTH_SHORT).show()
                }
                return@Thread
            }
            // Unparsable text becomes null, so statusCode is null and the error branch runs.
            val json = try { JSON.parseObject(answer) } catch (e: JSONException) { null }
            val statusCode: Int? = json?.getInteger("statusCode")
            if (statusCode == 200) {
                val data = json?.getJSONObject("body")?.getJSONObject("data")
                var imageUrl: String? =
                    null
                if (isHD) {
                    val result = data?.getJSONObject("result")
                    if (result != null) {
                        imageUrl = result.getString("imageUrl")
                    }
                } else {
                    imageUrl = data?.getString("imageURL")
                }
                if (imageUrl != null) {
                    download(imageUrl)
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
        }.start()
    }

    /**
     * Grows ll_bottom from 0 to 260dp over 5 seconds, setting its height and requesting layout on
     * every frame. tab runs at the end, and onAnimationEnd is also called if the animation is
     * cancelled.
     */
    private fun addAnim() {
        val animator = ValueAnimator.ofInt(0, ScreenUtils.dp2px(260f))
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            ll_bottom.layoutParams.height = value
            ll_bottom.requestLayout()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                tab()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        animator.duration = 5000
        animator.start()
    }

    /**
     * Fetches a background template zip, reusing the local copy when present. For ".../bg/a1.zip"
     * it checks saveDir+"/a1.zip" and the folder saveDir+"/a1". When both exist, template.json is
     * read on the main thread and loaded at once. Otherwise the zip is downloaded, unzipped and
     * read on a worker thread.
     */
    private fun downloadZip(zipUrl: String) {
        val activity = this@MeijZipReplaceBackgroupActivity
        LoadingDialog.showLoading(activity)
        saveDir = ImageUtils.getExternalFilesDirEx(activity, "zip")
            .absolutePath
        val zipPath = saveDir + getZipName(zipUrl)
        val unZipPath = saveDir + getUnZipName(zipUrl)
        if (File(zipPath).exists() && File(unZipPath).exists()) {
            val json = FileUtils.readTxtFile(File("$unZipPath/template.json"))
            load(BackgroupTemplate.parse(json), zipUrl)
            LoadingDialog.cancelLoading()
            return
        } else {
            val downloadUtil = DownloadUtil.get()
            downloadUtil.download(zipUrl, saveDir, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(savePath: String) {
                    runOnUiThread { LoadingDialog.cancelLoading() }
                    Thread {
                        Log.i("MyTAG", "--------------onDownloadSuccess1:$savePath")
                        Log.i("MyTAG", "--------------onDownloadSuccess2:$saveDir")
                        val unzipPath = FileUtils.unzip(
                            savePath,
                            saveDir + getUnZipName(zipUrl)
                        )
                        Log.i("MyTAG", "--------------onDownloadSuccess3:$unzipPath")
                        val json: String = FileUtils.readTxtFile(File(unzipPath + "template.json"))
                        load(BackgroupTemplate.parse(json), zipUrl)
                    }.start()
                }

                override fun onDownloadFailed() {
                    runOnUiThread {
                        LoadingDialog.cancelLoading()
                        // A failed download has its partial zip removed, so the next attempt does
                        // not take it for a cached copy.
                        deleteFile(getDownloadPath(zipUrl))
                        ToastUtils.show(activity, "模板加载失败，请重试")
                    }
                }

                override fun onDownloading(progress: Int) {
                    runOnUiThread { LoadingDialog.cancelLoading() }
                }
            })
        }
    }

    /**
     * Deletes only a regular file; an empty or null path, a folder or a missing file returns
     * false.
     */
    override fun deleteFile(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        val file = File(filePath)
        if (file.isFile && file.exists()) {
            return file.delete()
        }
        return false
    }

    /**
     * Full path of the downloaded zip for a URL, inside the same external "zip" folder.
     */
    private fun getDownloadPath(url: String): String {
        return ImageUtils.getExternalFilesDirEx(this, "zip")
            .absolutePath + File.separator +
                getZipName(url)
    }

    /**
     * Keeps the leading slash: ".../bg/a1.zip" gives "/a1.zip". A URL with no "/" makes
     * substring(-1) throw.
     */
    private fun getZipName(url: String): String {
        return url.substring(url.lastIndexOf("/"))
    }

    /**
     * "/a1.zip" gives "/a1"; a last segment with no "." makes the substring throw.
     */
    private fun getUnZipName(url: String): String {
        val name = url.substring(url.lastIndexOf("/"))
        return name.substring(0, name.lastIndexOf("."))
    }

    /**
     * Callers may be worker threads, so the canvas is updated on the UI thread with the unzipped
     * folder as the asset root.
     */
    private fun load(mList: Array<TemplateEntity>, zipUrl: String) {
        runOnUiThread {
            fl_content.addMView(mList, saveDir + getUnZipName(zipUrl), localPerson)
        }
    }

    /**
     * Delivered on the main thread; hides the placeholder and sets isBG before the template
     * download, so a later save uses JPEG.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(message: EventZip) {
        //接收到通知后执行的操作
        val zipUrl = message.url
        iv_bg.visibility = View.GONE
        isBG = true
        downloadZip(zipUrl)
    }

    /**
     * Positions the edit frame over the item described by the event. Flag -1 hides it, 0 shows a
     * frame without the add button or label, and 1 shows the full frame, label and rotation. Width
     * -1 only hides the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageCover(message: EventPointNew) {
        //接收到通知后执行的操作
        val x = message.x
        val y = message.y
        val width = message.width
        val height = message.height
        if (width == -1) {
            tv_cover.visibility = View.GONE
        } else {
            if (tv_cover.visibility != View.VISIBLE) {
                tv_cover.visibility = View.VISIBLE
            }
            // If the label has not been laid out yet, its width reads 0, and the next event
            // measures it again.
            if (tvWidth <= 0) {
                tvWidth = tv_cover.width
                tvHeight = tv_cover.height
            }
            when (message.flag) {
                -1 -> {
                    rl_cover.visibility = View.GONE
                    tv_cover.visibility = View.INVISIBLE
                }

                0 -> {
                    rl_cover.visibility = View.VISIBLE
                    tv_cover.visibility = View.INVISIBLE
                    rl_cover.getChildAt(2).visibility = View.INVISIBLE
                    var params = FrameLayout.LayoutParams(
                        width + space * 2,
                        height + space * 2
                    )
                    // The frame is padded by space on every side. With x=100, y=200, 300x400 and
                    // space=30px, it sits at (70,170) and measures 360x460.
                    params.leftMargin = x - space
                    params.topMargin = y - space
                    params.width = width + space * 2
                    params.height = height + space * 2
                    rl_cover.setLayoutParams(params)
                }

                1 -> {
                    rl_cover.visibility = View.VISIBLE
                    tv_cover.visibility = View.VISIBLE
                    rl_cover.getChildAt(2).visibility = View.VISIBLE
                    // The delete button appears only when the event allows deletion.
                    rl_cover.getChildAt(1).visibility = if (message.delete) View.VISIBLE else View.INVISIBLE
                    var params = FrameLayout.LayoutParams(
                        width + space * 2,
                        height + space * 2
                    )
                    params.leftMargin = x - space
                    params.topMargin = y - space
                    params.width = width + space * 2
                    params.height = height + space * 2
                    rl_cover.setLayoutParams(params)
                    params = tv_cover.layoutParams as FrameLayout.LayoutParams
                    // The label is centred above the frame: leftMargin = 100+150-tvWidth/2 and
                    // topMargin = 200-60-tvHeight/2 for the example above.
                    params.leftMargin = x + width / 2 - tvWidth / 2
                    params.topMargin = y - space * 2 - tvHeight / 2
                    tv_cover.layoutParams = params
                    // The pivot is the centre of the new size, so rotation happens in place.
                    rl_cover.pivotY = (height + space * 2) / 2f
                    rl_cover.pivotX = (width + space * 2) / 2f
                    rl_cover.rotation = message.angle
                }
            }
        }
    }

    /**
     * Posts through runOnUiThread, so it can be called from any thread.
     */
    private fun onToast(msg: String) {
        runOnUiThread (Runnable {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Back goes through a confirmation dialog, and the screen closes only when the user confirms.
     */
    override fun onBackPressed() {
        onQuitAlert()
    }

    private fun onQuitAlert() {
        OptionsDialog.create(this, "退出", "确定放弃当前操作?", true, true,
            object : PopupDialogListener {
                override fun onDialogSure() {
                    finish()
                }

                override fun onDialogCancel() {

                }
            }).show()
    }
}
