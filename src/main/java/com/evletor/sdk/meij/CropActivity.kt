/*
 * Lets the user place a crop frame over an image file and saves the framed region, resized to a
 * requested pixel size, to the device's image collection. init reads the path and target Point
 * from intent extras and hands them to the ZoomImageView. For logged-in VIP users, the header's
 * right button redraws the file at its on-screen size, cuts the frame out of that copy and passes
 * the result to savePhoto, which stores it and closes the screen. Other users trigger a local
 * LOGIN_VIP_BROAD broadcast instead.
 */
package com.evletor.sdk.meij

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.luck.picture.lib.utils.ToastUtils
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityCropBinding
import com.evletor.sdk.widget.ZoomImageView

class CropActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityCropBinding
    private lateinit var fl_content: ZoomImageView
    private lateinit var path: String
    /**
     * Output size in pixels: x is the saved width and y the saved height; it is also passed to
     * addBitmap with the path.
     */
    private lateinit var size: Point
    override fun initView(): View {
        binding = MeijActivityCropBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        fl_content = binding.flContent
        init()
    }

    private fun init() {
        setTitle("图片调整")
        // Both extras are required, and the !! throws if the launching intent omits either one.
        path = intent.getStringExtra("path")!!
        size = intent.getParcelableExtra<Point>("size")!!
        fl_content.addBitmap(path, size.x, size.y)
        setRightVisible(View.VISIBLE)
        setRightOnClickListener {
            if (UserManager.getInstance().isLogin && UserManager.getInstance().isVip) {

                val cropLeft = fl_content.cropLeft
                val cropTop = fl_content.cropTop
                val cropWidth = fl_content.cropWidth
                val cropHeight = fl_content.cropHeight
                // Frame position relative to the displayed image's top-left corner: a frame at x
                // 200 over an image shown from x 50 gives left 150, where the crop starts in
                // shownImg.
                val left = cropLeft - fl_content.imageViewLeft
                val top = cropTop - fl_content.imageViewTop
                val scale: Float = fl_content.imageViewScale
                val orginWidth: Int = fl_content.w
                val orginHeight: Int = fl_content.h

                // The file is redrawn at the displayed width and height so that frame and pixels
                // share one coordinate space, and scale is never needed to map the frame back.
                val imageWidth: Int = fl_content.imageViewWidth
                val imageHeight: Int = fl_content.imageViewHeight
                Log.i(
                    "MyTAG",
                    "--------cropLeft:${cropLeft},cropTop:${cropTop},left:${left},top:${top},scale:${scale},imageWidth:${imageWidth}"
                )
                val image = BitmapFactory.decodeFile(path)
                // Scale the source image to the size it is displayed at
                val shownImg: Bitmap = Bitmap.createBitmap(
                    imageWidth, imageHeight,
                    Bitmap.Config.RGB_565
                )
                val canvas = Canvas(shownImg)

                val sourceRect = Rect(0, 0, image.width, image.height)
                val shownRect = Rect(0, 0, imageWidth, imageHeight);
                canvas.drawBitmap(
                    image, sourceRect, shownRect, null
                );
                // The source can be recycled here because its pixels now live in shownImg.
                image.recycle()
                // Cut the crop frame out of the displayed image and scale it to the target size
                val croppedImg: Bitmap = Bitmap.createBitmap(
                    size.x, size.y,
                    Bitmap.Config.RGB_565
                )
                val croppedCanvas = Canvas(croppedImg)
                // The cropWidth by cropHeight region of shownImg is stretched to exactly size.x by
                // size.y, so a 300x400 frame saved at 600x800 is upscaled twice.
                val from = Rect(left, top, cropWidth + left, cropHeight + top)
                val to = Rect(0, 0, size.x, size.y)
                croppedCanvas.drawBitmap(shownImg, from, to, null)
                savePhoto(croppedImg)
            } else {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        }
    }

    /**
     * Uses an output stream on a newly inserted MediaStore row from Android Q on, and insertImage
     * before that. It then recycles the bitmap, so callers must not use it afterwards.
     */
    private fun savePhoto(croppedImg: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            contentResolver.openOutputStream(uri!!)!!.use { os ->
                if (croppedImg.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                    Log.i("MyTAG", "------------------save:success")
                } else {
                    Log.i("MyTAG", "------------------save:fail")
                }
            }
        } else {
            MediaStore.Images.Media.insertImage(
                contentResolver, croppedImg, "相册",
                "图片保存在相册"
            )
            Log.i("MyTAG", "------------------save:success1")

        }
        croppedImg.recycle()
        ToastUtils.showToast(this, "图片已保存到相册")
        finish()
    }
}
