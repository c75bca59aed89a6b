package com.welvonix.tuipic.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Like BaseHeadActivity without the header: the subclass view is the whole screen. Portrait-only,
 * with the action bar hidden.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(initView())
        initData()
    }

    abstract fun initView(): View

    abstract fun initData()
}
