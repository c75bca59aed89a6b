/*
 * Lets the user compose a person image over a downloadable template background, adjust it with an
 * on-screen handle, and save the result to the device gallery. init reads intent extras and starts
 * two flows. tab fetches the template categories into a tabbed pager, and downloadImage fetches
 * template files, which load hands to fl_content once every file is ready. EventBus events posted
 * elsewhere switch templates (EventTemplate) and place the edit box (EventPointNew), so the
 * register in initData must stay paired with the unregister in onDestroy. isBG is shared by the
 * event handler, the save path and savePhoto, and picks the bitmap config and file format.
 */
package com.evletor.sdk.meij

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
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

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityZipTemplateMakeBinding
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateModel
import com.evletor.sdk.entity.TemplateType
import com.evletor.sdk.event.EventFinish
import com.evletor.sdk.event.EventPointNew
import com.evletor.sdk.event.EventTemplate
import com.evletor.sdk.fragment.TemplateSelectFragment
import com.evletor.sdk.util.DownloadUtil
import com.evletor.sdk.util.ImageUtils
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.OptionsDialog
import com.evletor.sdk.util.PictureGlideEngine
import com.evletor.sdk.util.PopupDialogListener
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.widget.TemplateFrameLayout
import com.evletor.sdk.widget.tab.TabLayout

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import kotlin.math.abs
import kotlin.text.Charsets

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeijTemplateMakeActivity : MeijBaseHeadActivity() {
    private
    /**
     * Number of template downloads still pending. downloadImage sets it to 1 or 2, and load
     * decrements it under a lock; the views are built when it reaches 0.
     */
    var count: Int = 0
    private
    /**
     * Intent "position" value, passed only to the fragment of the tab at typePos. Every other tab
     * gets -1.
     */
    var mPosition: Int = 0
    private
    /**
     * Path of the person image. It is read from the intent "local" extra, or replaced by
     * createFileWithByte before the handler swaps it into fl_content.
     */
    var localPerson: String? = null
    private
    /**
     * Tab index opened first by initPager, and the only tab whose fragment receives mPosition.
     */
    var typePos: Int = 0
    private
    /**
     * Padding in pixels (10dp) added on each side of the edit box, and used to lift the label
     * above it.
     */
    var space = 0
    private
    /**
     * True while a template background is shown. Saving then uses RGB_565 and JPEG; false keeps
     * alpha with ARGB_8888 and PNG.
     */
    var isBG: Boolean = true
    private
    var angle: Float = 0f
    private
    /**
     * Raw screen coordinates of the previous handle touch, so each ACTION_MOVE applies only the
     * step since the last event.
     */
    var lastY: Float = 0f
    private
    var lastX: Float = 0f
    private
    /**
     * Absolute path of the "katu" directory from ImageUtils. Template files are cached here under
     * the name getName gives them.
     */
    lateinit var saveDir: String
    private
    /**
     * Template file paths: index 0 is the background, index 1 the optional foreground. Download
     * callbacks fill the slots in any order.
     */
    lateinit var mList: Array<String>
    private
    lateinit var tabLayout: TabLayout
    private
    lateinit var viewPager: ViewPager
    private
    lateinit var fl_content: TemplateFrameLayout
        private
    lateinit var iv_bg: ImageView
        private
    lateinit var rl_cover: RelativeLayout
        private
    lateinit var tv_cover: TextView
    internal
    val isHD: Boolean = true
    private lateinit var binding: MeijActivityZipTemplateMakeBinding
    /**
     * FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays.
     */
    override fun initView(): View {
        getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding = MeijActivityZipTemplateMakeBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The view fields are assigned from the binding before init() runs, because init and the event
     * handlers use them.
     */
    override fun initData() {
        setTitle("抠图换背景")
        EventBus.getDefault()
            .register(this)
        setRightVisible(View.VISIBLE)
        fl_content = binding.flContent
        iv_bg = binding.ivBg
        rl_cover = binding.rlCover
        viewPager = binding.viewPager
        tabLayout = binding.tabLayout
        tv_cover = binding.tvCover
        init()
    }

    /**
     * Main-looper handler for background work. Any message makes fl_content swap in the current
     * localPerson, so the view update runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
        fl_content.replacePerson(localPerson)
        true
    })

    /**
     * Reads the intent extras, wires the save button, the double-tap picker and the edit box
     * buttons, and starts the tab request. It then either downloads the intent's template or shows
     * the default background with the person alone.
     */
    private fun init() {
        localPerson = intent.getStringExtra("local")
        typePos = intent.getIntExtra("typePos", 0)
        mPosition = intent.getIntExtra("position", 0)
        space = ScreenUtils.dp2px(10f)
        setRightOnClickListener(View.OnClickListener { v: View? ->
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().isVip()) {
                LoadingDialog.showLoading(this@MeijTemplateMakeActivity)
                // The capture runs on the main looper 2000 ms after the tap, with the loading
                // dialog shown meanwhile.
                Handler(Looper.getMainLooper(), Handler.Callback { msg: Message? ->
                    var bmp: Bitmap? = null
                    // RGB_565 has no alpha channel, so it is only used when an opaque background
                    // fills the view.
                    if (isBG) {
                        bmp = Bitmap.createBitmap(
                            fl_content.getWidth(),
                            fl_content.getHeight(),
                            Bitmap.Config.RGB_565
                        )
                    } else {
                        bmp = Bitmap.createBitmap(
                            fl_content.getWidth(),
                            fl_content.getHeight(),
                            Bitmap.Config.ARGB_8888
                        )
                    }
                    val canvas: Canvas = Canvas(bmp)
                    fl_content.draw(canvas)
                    // Crops the full drawing to the image rectangle inside fl_content. For
                    // example, left 40, top 100, width 600 and height 800 give a 600x800 bitmap.
                    val bitmap: Bitmap = Bitmap.createBitmap(
                        bmp,
                        fl_content.getImageLeft(),
                        fl_content.getImageTop(),
                        fl_content.getImageWidth(),
                        fl_content.getImageHeight()
                    )
                    bmp.recycle()
                    savePhoto(bitmap)
                    LoadingDialog.cancelLoading()
                    onToast("保存成功")
                    // EventFinish is posted before finish() so subscribers see it while this
                    // activity still exists.
                    EventBus.getDefault()
                        .post(EventFinish())
                    finish()
                    false
                })
                    .sendEmptyMessageDelayed(11, 2000)
            } else {
                LocalBroadcastManager.getInstance(this@MeijTemplateMakeActivity)
                    .sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        })
        // A double tap opens the gallery for one image and makes its real path the new background,
        // the same flow as selectImg.
        fl_content.setDoubleTapListener {
            PictureSelector.create(this@MeijTemplateMakeActivity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .isOriginalControl(false)
                .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        if (result != null && result.size > 0) {
                            val path: String? = result.get(0)!!
                                .getRealPath()
                            Log.i("MyTAG", "------------path:" + path)
                            fl_content.replaceBg(path)
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
        // saveDir must be set before downloadImage runs below, because it builds every cache path
        // from it.
        saveDir = ImageUtils.getExternalFilesDirEx(this@MeijTemplateMakeActivity, "katu")
            .getAbsolutePath()
        tab()
        // A template passed as "data" is downloaded, with the default background hidden. Without
        // one, the default background and the person alone are shown only when a local person path
        // exists.
        val templateModel: TemplateModel? =
            getIntent().getSerializableExtra("data") as TemplateModel?
        if (templateModel != null) {
            iv_bg.setVisibility(View.GONE)
            val data: String = templateModel.file!!
            val front: String? = templateModel.fileFront
            downloadImage(data, front)
        } else {
            if (localPerson != null) {
                iv_bg.setVisibility(View.VISIBLE)
                iv_bg.setImageResource(R.drawable.meij_icon_no_template_bg)
                fl_content.addMView(localPerson)
            }
        }
        // The edit box children are addressed by index: 1 deletes the image and hides the box, 2
        // adds an image, and 3 is the drag handle for scaling and rotating.
        rl_cover.getChildAt(1)
            .setOnClickListener(View.OnClickListener { v: View? ->
                fl_content.deleteImage()
                rl_cover.setVisibility(View.GONE)
            })
        rl_cover.getChildAt(2)
            .setOnClickListener(View.OnClickListener { v: View? -> fl_content.addImage() })
        rl_cover.getChildAt(3)
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    Log.i("MyTAG", "-------------onTouch:" + event.getAction())
                    when (event.getAction()) {
                        MotionEvent.ACTION_DOWN -> {
                            lastY = event.getRawY()
                            lastX = event.getRawX()
                        }

                        // The scale amount is the delta on the dominant axis, e.g. dx = 12 and dy
                        // = -5 give d = 12. The rotation is taken from the angle swept between the
                        // previous and current touch points around the overlay centre, all on the
                        // screen (the centre is the parent's place on it plus the box's middle).
                        MotionEvent.ACTION_MOVE -> {
                            var d: Float = event.getRawX() - lastX
                            val y: Float = event.getRawY() - lastY
                            if (abs(d.toDouble()) > abs(y.toDouble())) {
                                d = event.getRawX() - lastX
                            } else {
                                d = y
                            }
                            Log.i("MyTAG", "-------d:$d")
                            val w: Int = rl_cover.getWidth()
                            val h: Int = rl_cover.getHeight()
                            val parentAt = IntArray(2).also { (rl_cover.getParent() as View).getLocationOnScreen(it) }
                            val center: PointF = PointF(
                                parentAt[0] + rl_cover.getLeft() + w / 2f,
                                parentAt[1] + rl_cover.getTop() + h / 2f
                            )
                            val start: PointF = PointF(lastX, lastY)
                            val end: PointF = PointF(event.getRawX(), event.getRawY())
                            // ImageUtils.rotation is given the centre and both points in screen
                            // coordinates. Its result goes to fl_content with the dominant-axis
                            // delta d.
                            val degrees: Float = ImageUtils.rotation(center, start, end)
                            fl_content.scaleAngle(d, degrees)
                            // The last point advances on every move, so the next event measures
                            // only the new step, not the distance from the press.
                            lastY = event.getRawY()
                            lastX = event.getRawX()
                        }

                        MotionEvent.ACTION_UP -> {
                            lastY = 0f
                            lastX = 0f
                        }
                    }
                    // Returning true consumes the press, so the handle keeps receiving the MOVE
                    // and UP events.
                    return true
                }
            })
    }


    /**
     * Unregistering here pairs with the register in initData, so events stop reaching a destroyed
     * activity.
     */
    override fun onDestroy() {
        EventBus.getDefault()
            .unregister(this)
        super.onDestroy()
    }

    /**
     * Fetches path with a new OkHttpClient. On failure it hides the loading dialog and shows a
     * toast on the UI thread. On success the body bytes are read on OkHttp's callback thread, and
     * a new thread writes them through createFileWithByte, which then signals the handler.
     */
    fun download(path: String) {
        val client: OkHttpClient = OkHttpClient()
        val request: Request = Request.Builder()
            .url(path)
            .build()
        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread(Runnable {
                        LoadingDialog.cancelLoading()
                        Toast.makeText(
                            this@MeijTemplateMakeActivity,
                            "图片加载失败",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    })
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val responseBody: ResponseBody? = response.body
                    val bytes: ByteArray? = responseBody!!.bytes()
                    runOnUiThread(Runnable {
                        LoadingDialog.cancelLoading()
                        Thread(Runnable { this@MeijTemplateMakeActivity.createFileWithByte(bytes) }).start()
                    })
                }
            })
    }

    /**
     * Writes the bytes to a cache file named from the current millisecond time plus ".png". It
     * then points localPerson at that file and messages the handler. On any exception the stack
     * trace is printed, localPerson is left as it was and no message is sent.
     */
    private fun createFileWithByte(bytes: ByteArray?) {
        val dir = cacheDir.toString() + File.separator + "dashi"
        val fileDir = File(dir)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        val file = File(cacheDir, System.currentTimeMillis().toString() + ".png")

        try {
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            fos = FileOutputStream(file)
            bos = BufferedOutputStream(fos)
            bos.write(bytes)
            bos.flush()
            // localPerson is set before the message is sent, because the handler callback reads
            // the field rather than the message.
            localPerson = file.absolutePath
            handler.sendEmptyMessage(11)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (fos != null) {
                    fos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                if (bos != null) {
                    bos.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts an empty form to the category endpoint. The body is Base64 text, which is decoded to
     * UTF-8 JSON for a NetResponse of TemplateType. Only status code 1 with a non-empty list
     * reaches initPager; network failures are just printed.
     */
    private fun tab() {
        val client: OkHttpClient = OkHttpClient()
        val formBody: FormBody.Builder = FormBody.Builder()
        val body: FormBody = formBody.build()
        val request: Request = Request.Builder()
            .url(MeijConfig.BASE_URL + "app/bgimg/u/matTypeList")
            .post(body)
            .build()
        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread { e.printStackTrace() }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val responseBody: ResponseBody? = response.body
                    val result: String? = responseBody!!.string()
                    runOnUiThread {
                        val bytes: ByteArray? = MBase64.decode(result)
                        // Null or empty decoded bytes and an empty JSON string end the callback
                        // silently.
                        if (bytes == null || bytes.size <= 0) return@runOnUiThread
                        val json: String = String(bytes, Charsets.UTF_8)
                        if (TextUtils.isEmpty(json)) return@runOnUiThread
                        val apiData: NetResponse<ArrayList<TemplateType?>?>? =
                            Gson().fromJson<NetResponse<ArrayList<TemplateType?>?>?>(
                                json,
                                object : TypeToken<NetResponse<ArrayList<TemplateType?>?>>() {}.type
                            )
                        if (apiData == null || apiData.getStatusCode() != 1 || apiData.getData() == null) {
                            Log.i("ddd", "请求失败")
                            return@runOnUiThread
                        }
                        run {
                            val list: ArrayList<TemplateType?>? = apiData.getData()
                            if (list == null || list.size <= 0) return@runOnUiThread
                            initPager(list)
                        }
                    }
                }
            })
    }

    /**
     * Links the pager and the tabs both ways, then builds one fragment per category. For example,
     * with typePos 2 and mPosition 5, tab 2 gets (id, 5) and every other tab gets (id, -1).
     */
    private fun initPager(list: ArrayList<TemplateType?>?) {
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.getPosition(), true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        val pagerAdapter: PagerAdapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {

                override fun getItem(position: Int): Fragment {
                    return if (typePos == position) TemplateSelectFragment.newInstance(
                        list!!.get(
                            position
                        )!!.id, mPosition
                    ) else TemplateSelectFragment.newInstance(list!!.get(position)!!.id, -1)
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return list!!.get(position)!!.title
                }

                override fun getCount(): Int {
                    return list!!.size
                }
            }
        viewPager.setAdapter(pagerAdapter)
        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(15f))
        tabLayout.setupWithViewPager(viewPager)
        // The start page is set after setupWithViewPager, so the requested tab is both shown and
        // selected.
        viewPager.currentItem = typePos
    }

    /**
     * Shows the loading dialog, then either uses the cached files in saveDir directly or downloads
     * the missing ones. Each download success fills its mList slot and calls load(true), which
     * waits until count reaches 0 before building the views.
     */
    private fun downloadImage(fileUrl: String, frontUrl: String?) {
        LoadingDialog.showLoading(this@MeijTemplateMakeActivity)
        val bgPath: String = saveDir + getName(fileUrl)
        val bgFile = File(bgPath)
        // Cached only when the background and the foreground (if any) are both under saveDir: a
        // failed foreground download leaves the background alone, and then both are fetched again.
        if (bgFile.exists() && (frontUrl == null || File(saveDir + getName(frontUrl)).exists())) {
            if (frontUrl != null) {
                count = 2
                mList = arrayOf<String>(bgPath, saveDir + getName(frontUrl))
                load(false)
            } else {
                count = 1
                mList = arrayOf<String>(bgPath)
                load(false)
            }
        } else {
            if (frontUrl != null) {
                count = 2
                // Empty placeholders size the list up front, so either callback can write its own
                // index first.
                mList = arrayOf<String>("", "")
                val fileDown: DownloadUtil = DownloadUtil.get()
                fileDown.download(
                    frontUrl,
                    saveDir,
                    object : DownloadUtil.OnDownloadListener {
                        override fun onDownloadSuccess(savePath: String) {
                            mList[1] = savePath
                            load(true)
                        }

                        override fun onDownloading(progress: Int) {
                        }

                        override fun onDownloadFailed() {
                            runOnUiThread(Runnable {
                                LoadingDialog.cancelLoading()
                                deleteFile(getDownloadPath(fileUrl))
                                onToast("模板加载失败，请重试")
                            })
                        }
                    })
            } else {
                count = 1
                mList = arrayOf<String>("")
            }
            val fileDown: DownloadUtil = DownloadUtil.get()
            fileDown.download(
                fileUrl,
                saveDir,
                object : DownloadUtil.OnDownloadListener {
                    override fun onDownloadSuccess(savePath: String) {
                        mList[0] = savePath
                        load(true)
                    }

                    override fun onDownloading(progress: Int) {
                    }

                    override fun onDownloadFailed() {
                        runOnUiThread(Runnable {
                            LoadingDialog.cancelLoading()
                            deleteFile(getDownloadPath(fileUrl))
                            onToast("模板加载失败，请重试")
                        })
                    }
                })
        }
    }

    /**
     * Takes a full path rather than an app-private file name. It returns false for an empty path,
     * a directory or a missing file; otherwise it returns the result of File.delete.
     */
    override fun deleteFile(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) return false
        val file = File(filePath)
        if (file.isFile() && file.exists()) {
            return file.delete()
        } else {
            return false
        }
    }

    private fun getDownloadPath(url: String): String {
        return saveDir + File.separator + getName(url)
    }

    private fun getName(url: String): String {
        return url.substring(url.lastIndexOf("/"))
    }

    /**
     * Downloaded files arrive on download callbacks, so the countdown is synchronized and view
     * work is posted to the UI thread. For example, with count 2 the first success only hides the
     * dialog and the second builds the views. The cached path is called from the main thread and
     * builds at once.
     */
    private fun load(isDownload: Boolean) {
        if (isDownload) {
            synchronized(this) {
                count = count - 1
                if (count <= 0) {
                    runOnUiThread(Runnable {
                        LoadingDialog.cancelLoading()
                        fl_content.addMView(mList, localPerson)
                    })
                } else {
                    runOnUiThread(Runnable {LoadingDialog.cancelLoading() })
                }
            }
        } else {
            LoadingDialog.cancelLoading()
            fl_content.addMView(mList, localPerson)
        }
    }

    /**
     * From Android Q on, it inserts an empty image row and compresses into it at quality 100, as
     * JPEG when isBG is set, else PNG. Earlier versions use MediaStore.Images.Media.insertImage.
     * The bitmap is recycled at the end, so callers must not use it afterwards.
     */
    private fun savePhoto(bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values: ContentValues = ContentValues()
            val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            contentResolver.openOutputStream(uri!!)
                .use { outputStream ->
                    if (bitmap.compress(
                            if (isBG) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG,
                            100,
                            outputStream
                        )
                    ) {
                        Log.i("MyTAG", "------------------save:success")
                    } else {
                        Log.i("MyTAG", "------------------save:fail")
                    }
                }
        } else {
            MediaStore.Images.Media.insertImage(contentResolver, bitmap, "相册", "图片保存在相册")
            Log.i("MyTAG", "------------------save:success1")
        }
        bitmap.recycle()
    }

    private fun selectImg() {
        PictureSelector.create(this@MeijTemplateMakeActivity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .isOriginalControl(false)
            .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    if (result != null && result.size > 0) {
                        val path: String? = result.get(0)!!
                            .getRealPath()
                        Log.i("MyTAG", "------------path:" + path)
                        fl_content.replaceBg(path)
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Only presses that no child view consumed reach the activity. Such a press hides the edit box
     * and its label.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rl_cover.setVisibility(View.GONE)
            tv_cover.setVisibility(View.INVISIBLE)
        }
        return super.onTouchEvent(event)
    }

    /**
     * A non-empty bgUrl downloads that template with isBG on. An empty bgUrl with id "-1" means no
     * template: the default background, isBG off and other images removed. Any other id opens the
     * gallery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(msg: EventTemplate) {
        val noBgUrl: Boolean = "" == msg.bgUrl
        if (!noBgUrl) {
            iv_bg.setVisibility(View.GONE)
            isBG = true
            downloadImage(msg.bgUrl, msg.frontUrl)
        } else {
            if ("-1" == msg.id) {
                iv_bg.setVisibility(View.VISIBLE)
                iv_bg.setImageResource(R.drawable.meij_icon_no_template_bg)
                isBG = false
                fl_content.deleteOtherImage()
            } else {
                selectImg()
            }
        }
    }

    /**
     * Size of tv_cover cached on the first visible event. If the label has not been laid out yet,
     * the size stays 0 and is read again on the next event.
     */
    var tvWidth: Int = 0
    var tvHeight: Int = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageCover(msg: EventPointNew) {
        val x: Int = msg.x
        val y: Int = msg.y
        val rwidth: Int = msg.width
        val rheight: Int = msg.height
        val flag: Int = msg.flag
        if (rwidth == -1) {
            tv_cover.setVisibility(View.GONE)
        } else {
            if (tv_cover.getVisibility() != View.VISIBLE) {
                tv_cover.setVisibility(View.VISIBLE)
            }
            if (tvWidth <= 0) {
                tvWidth = tv_cover.getWidth()
                tvHeight = tv_cover.getHeight()
            }
            when (flag) {
                -1 -> {
                    rl_cover.setVisibility(View.GONE)
                    tv_cover.setVisibility(View.INVISIBLE)
                }
                1 -> {
                    rl_cover.setVisibility(View.VISIBLE)
                    tv_cover.setVisibility(View.VISIBLE)
                    rl_cover.getChildAt(2)
                        .setVisibility(View.VISIBLE)
                    rl_cover.getChildAt(1)
                        .setVisibility(if (msg.delete) View.VISIBLE else View.INVISIBLE)
                    var params: FrameLayout.LayoutParams =
                        FrameLayout.LayoutParams(rwidth + space * 2, rheight + space * 2)
                    params.leftMargin = x - space
                    params.topMargin = y - space
                    params.width = rwidth + space * 2
                    params.height = rheight + space * 2
                    rl_cover.setLayoutParams(params)
                    params = tv_cover.getLayoutParams() as FrameLayout.LayoutParams
                    // Centres the label horizontally on the image and lifts it 2 * space above the
                    // top edge.
                    params.leftMargin = x + rwidth / 2 - tvWidth / 2
                    params.topMargin = y - space * 2 - tvHeight / 2
                    tv_cover.setLayoutParams(params)
                    // Pivots at the box centre, so the rotation matches the centre the drag
                    // handler measures its angle around.
                    rl_cover.setPivotY(rl_cover.getHeight() / 2f)
                    rl_cover.setPivotX(rl_cover.getWidth() / 2f)
                    rl_cover.setRotation(msg.angle)
                }
                0 -> {
                    rl_cover.setVisibility(View.VISIBLE)
                    tv_cover.setVisibility(View.INVISIBLE)
                    rl_cover.getChildAt(2)
                        .setVisibility(View.INVISIBLE)
                    val params: FrameLayout.LayoutParams =
                        FrameLayout.LayoutParams(rwidth + space * 2, rheight + space * 2)
                    params.leftMargin = x - space
                    params.topMargin = y - space
                    params.width = rwidth + space * 2
                    params.height = rheight + space * 2
                    rl_cover.setLayoutParams(params)
                }
            }
        }
    }

    /**
     * Posts to the UI thread, so download callbacks on other threads can call it.
     */
    private fun onToast(msg: String) {
        runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Back press opens a confirmation dialog instead of closing at once.
     */
    public override fun onBackPressed() {
        onQuitAlert()
    }

    /**
     * Confirming finishes the activity; cancelling leaves everything as it is.
     */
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
