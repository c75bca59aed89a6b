package com.evletor.sdk.ui

import android.content.Intent
import android.view.View
import com.evletor.sdk.base.MeijBaseActivity
import com.evletor.sdk.databinding.MeijActivityPhotoBinding

/**
 * Old-photo repair menu: portrait repair, stain removal and colouring, each leading to its
 * before/after demo (MeijBeforeAfterActivity index 1, 2 and 0), from which the user picks a photo.
 */
class MeijPhotoActivity : MeijBaseActivity() {
    private lateinit var binding: MeijActivityPhotoBinding

    override fun initView(): View {
        binding = MeijActivityPhotoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        binding.ivClose.setOnClickListener { finish() }
        binding.lottieRxxf.setOnClickListener { demo(1) }
        binding.lottieZpqw.setOnClickListener { demo(2) }
        binding.lottieZpss.setOnClickListener { demo(0) }
    }

    private fun demo(index: Int) {
        startActivity(Intent(this, MeijBeforeAfterActivity::class.java).putExtra("index", index))
    }
}
