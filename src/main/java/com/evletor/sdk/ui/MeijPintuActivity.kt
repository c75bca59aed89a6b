/*
 * initData opens the picker at once, and tvSelect reopens it. Each pick is decoded, stacked by
 * join into joined and shown, replacing any earlier result. The save text appears only after a
 * join, and the save click reads joined, so picking must come before saving.
 */
package com.evletor.sdk.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evletor.common.Config
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityPintuBinding
import com.evletor.sdk.util.FileUtils
import com.evletor.sdk.util.PictureGlideEngine
import com.evletor.sdk.util.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zenrolin.mycommon.UserManager

/**
 * One-tap collage (一键拼图): the user picks 2 to 9 photos, they are joined top to bottom at the
 * width of the narrowest one into one picture, and "保存" puts it in the gallery as JPEG for a
 * logged-in VIP (others get the login/VIP broadcast).
 */
class MeijPintuActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityPintuBinding
    private var joined: Bitmap? = null

    override fun initView(): View {
        binding = MeijActivityPintuBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("一键拼图")
        setRightText(null)
        setRightOnClickListener {
            // Only a logged-in VIP can save; anyone else gets the broadcast and the screen stays
            // open.
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().isVip()) {
                FileUtils.savePhoto(this, joined!!)
                ToastUtils.show(this, "图片已保存到相册")
                finish()
            } else {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        }
        binding.tvSelect.setOnClickListener { select() }
        select()
    }

    private fun select() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMinSelectNum(2)
            .setMaxSelectNum(9)
            .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Picked files are decoded at full size in pick order, and that order becomes
                    // their top-to-bottom order.
                    join(result.map { BitmapFactory.decodeFile(it.realPath) })
                }

                override fun onCancel() {}
            })
    }

    private fun join(photos: List<Bitmap>) {
        // Photos of 1000x800 and 500x600 give width 500 and heights 800*500/1000 = 400 and 600, so
        // the result is 500x1000; integer division rounds each height down.
        val width = photos.minOf { it.width }
        val heights = photos.map { it.height * width / it.width }
        val bitmap = Bitmap.createBitmap(width, heights.sum(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // JPEG keeps no transparency, so any transparent parts of a photo end up on this white.
        canvas.drawColor(Color.WHITE)
        var top = 0
        photos.forEachIndexed { i, photo ->
            canvas.drawBitmap(photo, null, Rect(0, top, width, top + heights[i]), null)
            top += heights[i]
            // Each source is recycled once it is drawn, so the decoded list is of no use after
            // join.
            photo.recycle()
        }
        joined = bitmap
        binding.ivResult.setImageBitmap(bitmap)
        // The save offer appears only now that joined is set.
        setRightText("保存")
    }
}
