/*
 * Shows a screen with a back button and an album button, drawn under a transparent status bar.
 * initData wires both buttons after initView has set the binding. The album button either asks for
 * login or VIP through a local broadcast or opens a gallery picker for a single image.
 */
package com.evletor.sdk.ui

import android.content.Intent
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijBaseActivity
import com.evletor.sdk.databinding.MeijActivityAiPaintBinding
import com.evletor.sdk.util.PictureGlideEngine

class MeijAIPaintActivity:MeijBaseActivity() {
    private lateinit var binding:MeijActivityAiPaintBinding
    override fun initView(): View {
        binding= MeijActivityAiPaintBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        // The status bar becomes transparent with light icons and content is not padded for system
        // windows, so the layout draws underneath it.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.meij_transparent)
            .init()
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Picking an image is only open to logged-in VIP users
        binding.ivAblum.setOnClickListener {
            if(!UserManager.getInstance().isLogin()||!UserManager.getInstance().isVip()){
                // Only receivers registered with LocalBroadcastManager in this process get this
                // broadcast; this activity does not listen for it itself.
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }else{
                // The gallery shows images only and allows one pick at most, with the
                // original-size option hidden and thumbnails loaded through PictureGlideEngine.
                PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .isOriginalControl(false)
                    .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                        }

                        override fun onCancel() {
                        }
                    })
            }
        }

    }
}
