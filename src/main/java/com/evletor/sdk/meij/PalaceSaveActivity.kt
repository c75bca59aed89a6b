/*
 * Previews a set of cut bitmap pieces in a grid and saves them all to the device gallery. The
 * pieces come from the shared MeijPalaceCoverActivity.mList, which must be filled before this
 * screen starts, and a float "height" extra sets the row heights. init wires the close and save
 * buttons and builds the grid once. Tapping save writes every bitmap on a worker thread, then a
 * main-looper handler posts EventFinish, shows a toast and closes the screen. The bitmaps are
 * recycled in onDestroy, so nothing may draw them after this screen finishes.
 */
package com.evletor.sdk.meij

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.luck.picture.lib.utils.ToastUtils
import com.evletor.sdk.base.MeijBaseActivity
import com.evletor.sdk.databinding.MeijActivityPalaceSaveBinding
import com.evletor.sdk.event.EventFinish
import com.evletor.sdk.ui.MeijPalaceCoverActivity
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.ScreenUtils

import org.greenrobot.eventbus.EventBus

class PalaceSaveActivity : MeijBaseActivity() {
    private lateinit var binding: MeijActivityPalaceSaveBinding
    private lateinit var ivClose: ImageView
    private lateinit var text_save: TextView
    private lateinit var llCover: LinearLayout
    /**
     * Total grid height in pixels, taken from the "height" extra; each row gets a half or a third
     * of it.
     */
    private var height = 0
    /**
     * Gap in pixels, 2dp converted once when the activity is constructed, used as the margin
     * around preview cells.
     */
    private var space = ScreenUtils.dp2px(2f)
    override fun initView(): View {
        binding = MeijActivityPalaceSaveBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * binding must already be set by initView, or these lateinit reads throw.
     */
    override fun initData() {
        ivClose = binding.ivClose
        text_save = binding.textSave
        llCover = binding.llCover
        init()
    }

    private fun init() {
        ivClose.setOnClickListener {
            finish()
        }
        // An empty list falls to the else branch and shows no grid; saving then writes nothing but
        // still shows the toast and finishes.
        val bitmapList = MeijPalaceCoverActivity.mList
        // A missing extra gives 10f, so rows would be only 5 or 3 pixels tall; a value such as
        // 900.7 truncates to 900.
        height = intent.getFloatExtra("height", 10f).toInt()

        text_save.setOnClickListener {
            LoadingDialog.showLoading(this@PalaceSaveActivity)
            // Compressing and writing full-quality JPEGs runs off the main thread; the loading
            // dialog stays up until the handler below dismisses it.
            Thread {
                for (bitmap in bitmapList) {
                    savePhoto(bitmap)
                }
                // The handler is built on the worker thread but bound to the main looper, so its
                // callback runs on the UI thread, where the dialog, toast and finish are allowed.
                // The callback ignores the message code 10, so only the 1000 ms delay matters, and
                // returning true marks the message as handled.
                Handler(Looper.getMainLooper()) {
                    EventBus.getDefault().post(EventFinish())
                    LoadingDialog.cancelLoading()
                    ToastUtils.showToast(this@PalaceSaveActivity, "图片已保存到相册")
                    finish()
                    true
                }.sendEmptyMessageDelayed(10, 1000)
            }.start()
        }
        // Arrange the pieces as a preview grid that depends on how many there are
        when (bitmapList.size) {
            // Two pieces sit side by side with equal weight; i counts down from 1, so index 1 is
            // added first and shows on the left.
            2 -> {
                val layout = LinearLayout(this)
                layout.orientation = LinearLayout.HORIZONTAL
                llCover.addView(layout)
                var i = 1
                while (i >= 0) {
                    val view = ImageView(this)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    layoutParams.setMargins(space, space, space, space)
                    layoutParams.weight = 1f
                    view.layoutParams = layoutParams
                    view.setImageBitmap(bitmapList[i])
                    layout.addView(view)
                    i--
                }
            }
            // Works like the two-piece case but with three across, added from index 2 down to 0.
            3 -> {
                val layout = LinearLayout(this)
                layout.orientation = LinearLayout.HORIZONTAL
                llCover.addView(layout)
                var i = 2
                while (i >= 0) {
                    val view = ImageView(this)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    layoutParams.setMargins(space, space, space, space)
                    layoutParams.weight = 1f
                    view.layoutParams = layoutParams
                    view.setImageBitmap(bitmapList[i])
                    layout.addView(view)
                    i--
                }
            }
            // This 2x2 grid makes each row height/2 tall and uses cell index row*2+column, so
            // counting down, the first row added takes indices 3 and 2 and the second takes 1 and
            // 0.
            4 -> {
                var row = 1
                while (row >= 0) {
                    val layout = LinearLayout(this)
                    layout.orientation = LinearLayout.HORIZONTAL
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height / 2
                    )
                    llCover.addView(layout, layoutParams)
                    var column = 1
                    while (column >= 0) {
                        val view = ImageView(this)
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Grid cells get only top and bottom gaps, so neighbours in a row touch
                        // sideways.
                        layoutParams.setMargins(0, space, 0, space)
                        layoutParams.weight = 1f
                        view.layoutParams = layoutParams
                        view.setImageBitmap(bitmapList[row * 2 + column])
                        layout.addView(view)
                        column--
                    }
                    row--
                }
            }
            // Two rows of three, each height/2 tall; index row*3+column runs 5, 4, 3 and then 2,
            // 1, 0.
            6 -> {
                var row = 1
                while (row >= 0) {
                    val layout = LinearLayout(this)
                    layout.orientation = LinearLayout.HORIZONTAL
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height / 2
                    )
                    llCover.addView(layout, layoutParams)
                    var column = 2
                    while (column >= 0) {
                        val view = ImageView(this)
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        layoutParams.setMargins(0, space, 0, space)
                        layoutParams.weight = 1f
                        view.layoutParams = layoutParams
                        view.setImageBitmap(bitmapList[row * 3 + column])
                        layout.addView(view)
                        column--
                    }
                    row--
                }
            }
            // Three rows of three, each height/3 tall (height 900 gives 300-pixel rows), filled
            // from index 8 down to 0.
            9 -> {
                var row = 2
                while (row >= 0) {
                    val layout = LinearLayout(this)
                    layout.orientation = LinearLayout.HORIZONTAL
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height / 3
                    )
                    llCover.addView(layout, layoutParams)
                    var column = 2
                    while (column >= 0) {
                        val view = ImageView(this)
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        layoutParams.setMargins(0, space, 0, space)
                        layoutParams.weight = 1f
                        view.layoutParams = layoutParams
                        view.setImageBitmap(bitmapList[row * 3 + column])
                        layout.addView(view)
                        column--
                    }
                    row--
                }
            }
            else -> {}
        }
    }

    /**
     * Called on the worker thread once per piece; it writes one bitmap to shared image storage and
     * logs the outcome.
     */
    private fun savePhoto(bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the insert-then-stream path is used; the ContentValues stay empty,
            // so no display name or MIME type is set here.
            val contentValues = ContentValues()
            val uri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
            )
            // use closes the stream even if compress throws.
            contentResolver.openOutputStream(uri!!).use {
                // Quality 100 keeps the most detail at the largest file size; compress returns
                // false when encoding fails, and that result is only logged.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) {
                    Log.i("MyTAG", "------------------save:success")
                } else {
                    Log.i("MyTAG", "------------------save:fail")
                }
            }
        } else {
            // Older versions pass the bitmap directly with a fixed title and description; the
            // returned value is not checked, so the success log prints either way.
            MediaStore.Images.Media.insertImage(contentResolver, bitmap, "相册", "图片保存在相册")
            Log.i("MyTAG", "------------------save:success1")
        }
    }

    /**
     * The pieces are recycled when this screen closes for good, not while its grid still draws
     * them; a new cut in MeijPalaceCoverActivity makes new ones.
     */
    override fun onDestroy() {
        if (isFinishing) {
            MeijPalaceCoverActivity.mList.forEach { it.recycle() }
        }
        super.onDestroy()
    }
}
