package com.evletor.sdk.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * SDK screen without the shared header: the subclass supplies its whole view, then fills it.
 */
abstract class MeijBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(initView())
        initData()
    }

    abstract fun initView(): View
    abstract fun initData()
}
