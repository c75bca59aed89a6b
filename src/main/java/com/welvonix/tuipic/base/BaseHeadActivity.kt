/*
 * Base class for screens with a shared header. Its onCreate hides the action bar, styles the
 * status bar, locks portrait, inflates the header layout, places the subclass view in flContent
 * and then calls initData.
 */
package com.welvonix.tuipic.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welvonix.tuipic.databinding.CommonHeadBinding
import com.gyf.immersionbar.ImmersionBar

abstract class BaseHeadActivity: AppCompatActivity() {
    private lateinit var binding: CommonHeadBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding = CommonHeadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView runs before initData, so a subclass can create its binding there and use it in
        // initData, where setTitle already works.
        binding.flContent.addView(initView())
        initData()

        binding.ivLeft.setOnClickListener { finish() }
    }

    /**
     * Works only once onCreate has inflated the header binding.
     */
    protected fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    abstract fun initView(): View

    abstract fun initData()
}
