/*
 * A header screen with the sticker layout as its body, which only sets the header title.
 */
package com.welvonix.tuipic

import android.view.View
import com.welvonix.tuipic.base.BaseHeadActivity
import com.welvonix.tuipic.databinding.ActivityStickerBinding

class StickerActivity : BaseHeadActivity() {
    private lateinit var binding: ActivityStickerBinding

    override fun initView(): View {
        binding = ActivityStickerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("添加贴纸")
    }
}
