/*
 * Shows a generated ID photo with its spec details. When a logged-in VIP user confirms, it renders
 * the photo onto the chosen background colour at the requested pixel size and saves it. initData
 * reads the background entry, image path and spec bean from extras and parses the colour before
 * wiring the save button. init then fills the preview and labels from those fields. Other users
 * get a LOGIN_VIP_BROAD local broadcast instead of a save.
 */
package com.evletor.sdk.meij

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityIdphotoSaveBinding
import com.evletor.sdk.editimg.bean.IDPhotoBean
import com.evletor.sdk.entity.ColorEntity
import com.evletor.sdk.util.FileUtils
import com.evletor.sdk.util.ToastUtils

class MeijIDPhotoSaveActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityIdphotoSaveBinding
    private lateinit var iv_idphoto: ImageView
    private lateinit var bgData: ColorEntity
    /**
     * The chosen background colour, parsed from bgData in initData before it is used (white is -1).
     */
    private var bgColor: Int? = null
    private lateinit var path: String
    private lateinit var data: IDPhotoBean

    override fun initView(): View {
        binding = MeijActivityIdphotoSaveBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("照片详情")

        iv_idphoto = binding.ivIdphoto
        bgData = intent.getSerializableExtra("bgData") as ColorEntity
        // Color.parseColor throws IllegalArgumentException if colorValue is not a colour string it
        // recognises.
        bgColor = Color.parseColor(bgData.colorValue)
        path = intent.getStringExtra("path")!!
        data = intent.getSerializableExtra("data") as IDPhotoBean


        binding.tvOk.setOnClickListener {
            if (UserManager.getInstance().isLogin && UserManager.getInstance().isVip) {
                // The target size comes from int extras, not from data's widthPx and heightPx, and
                // falls back to 100x100 when an extra is absent.
                val specWidth = intent.getIntExtra("width", 100)
                val specHeight = intent.getIntExtra("height", 100)

                val originBm = BitmapFactory.decodeFile(path)
                val photo: Bitmap = Bitmap.createBitmap(
                    specWidth, specHeight,
                    Bitmap.Config.RGB_565
                )
                val canvas = Canvas(photo)
                // Filling first means transparent areas of the file show the background once the
                // photo is drawn over it with the default paint.
                if (bgColor != null) {
                    canvas.drawColor(bgColor!!)
                }
                val from = Rect(0, 0, originBm.width, originBm.height)
                val to = Rect(0, 0, specWidth, specHeight)
                // The whole source is stretched without keeping its aspect ratio: a 400x600 file
                // drawn into a 295x413 spec is scaled by different x and y factors.
                canvas.drawBitmap(originBm, from, to, null)
                val saved = FileUtils.savePhoto(this, photo)
                originBm.recycle()
                photo.recycle()
                if (saved) {
                    ToastUtils.show(this, "电子照已保存到相册")
                } else {
                    ToastUtils.show(this, "保存失败请重试")
                }
                finish()
            } else {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        }
        // Runs after bgColor, path and data are set above, because init reads all three.
        init()
    }

    private fun init() {
        Glide.with(this).load(path).into(iv_idphoto)
        if (bgColor != null) {
            iv_idphoto.setBackgroundColor(bgColor!!)
        }
        binding.tvName.setText(data.specName)
        binding.tvPx.setText("${data.widthPx}x${data.heightPx} px")
        binding.tvMm.setText("${data.widthMm}x${data.heightMm} mm")
        binding.tvBgcolor.setText(bgData.name.toString())

    }
}
