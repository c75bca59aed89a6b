/*
 * Base activity that places a subclass's view under a shared header with a title, a back icon and
 * an optional right-hand text action. onCreate builds the header, puts the view returned by
 * initView into its content area, styles the status bar, then calls initData. Because the binding
 * is created first, the header setters work from within initView and initData.
 */
package com.evletor.sdk.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.evletor.sdk.R
import com.evletor.sdk.databinding.MeijCommonHeadBinding

abstract class MeijBaseHeadActivity : AppCompatActivity() {



    private lateinit var headBinding: MeijCommonHeadBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // FLAG_SECURE stops the window's contents from appearing in screenshots or on non-secure
        // displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        headBinding = MeijCommonHeadBinding.inflate(layoutInflater)
        setContentView(headBinding.root)
        // initView runs only after the header is inflated and set, so setTitle and the other
        // setters are usable inside it.
        headBinding.flContent.addView(initView())
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true)
        .statusBarColor(R.color.meij_text_btn).init()
        initData()
        headBinding.ivLeft.setOnClickListener {
            finish()
        }
    }

    abstract fun initView(): View
    abstract fun initData()
    protected fun setTitle(title:String){
        headBinding.tvTitle.text = title
    }
    fun setRightVisible(visible: Int){
        headBinding.tvRight.visibility = visible
    }
    /**
     * A null text hides the right-hand view; any other text shows it with that text.
     */
    protected fun setRightText(text:String?){
        if (text == null){
            headBinding.tvRight.visibility = View.GONE
        }else{
            headBinding.tvRight.visibility = View.VISIBLE
            headBinding.tvRight.text = text
        }
    }
    protected fun setRightOnClickListener(listener: View.OnClickListener){
        headBinding.tvRight.setOnClickListener(listener)
    }


}
