/*
 * Hosts four tab fragments in a pager that cannot be swiped, switching between them from a bottom
 * navigation bar and restyling the status and navigation bars through ImmersionBar on every
 * switch. The initData override sets up the bars, stores the pager from the binding and then
 * builds the tabs, so the pager field exists before initTab uses it. The switchPoster method
 * drives the same listener that taps do. Results from the photo selector are unpacked and passed
 * on to the picture processing screen.
 */
package com.welvonix.tuipic

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.welvonix.tuipic.adapter.ViewPagerAdapter
import com.welvonix.tuipic.base.BaseActivity
import com.welvonix.tuipic.databinding.ActivityMainBinding
import com.welvonix.tuipic.dev.OfficeFragment
import com.welvonix.tuipic.haibao.HaibaoFragment
import com.welvonix.tuipic.home.HomeFragmentNew2
import com.welvonix.tuipic.user.UserFragment
import com.welvonix.tuipic.widget.NoScrollViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.gyf.immersionbar.ImmersionBar
import com.evletor.sdk.ui.MeijPhotoSelectorActivity
import com.evletor.sdk.ui.MeijPictureProcessingActivity
import com.evletor.sdk.util.GetFilePathFromUri

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var viewPager: NoScrollViewPager
    private lateinit var bottomNav: BottomNavigationView

    override fun initView(): View {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.transparent)
            .init()
        // Must be assigned before initTab runs, because initTab sets the adapter on this lateinit
        // field.
        viewPager = binding.viewPager

        initTab()
    }

    private fun initTab() {
        // The array position is the page index: the listener below jumps to pages 0 to 3, and the
        // home branch casts element 0 to HomeFragmentNew2.
        val fragmentList = arrayOf<Fragment>(
            HomeFragmentNew2.newInstance(),
            HaibaoFragment(),
            OfficeFragment(),
            UserFragment.newInstance()
        )

        // Taken from the activity's content view rather than the binding; switchPoster reads this
        // lateinit field, so it only works after initTab has run.
        bottomNav = findViewById(R.id.bottomNav)

        val adapter = ViewPagerAdapter(supportFragmentManager, fragmentList)
        viewPager.adapter = adapter
        // With four pages, a limit of 4 keeps every fragment attached, so switching tabs does not
        // destroy and rebuild any of them.
        viewPager.offscreenPageLimit = 4
        viewPager.currentItem = 0
        // A null tint list makes the menu icons draw in their own colors.
        bottomNav.itemIconTintList = null

        bottomNav.setItemTextAppearanceActive(R.style.main_bottom_style)
        bottomNav.setItemTextAppearanceInactive(R.style.main_bottom_uncheck_style)
        // Always show labels on every item
        bottomNav.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED

        // Replaces the bar setup from initData with a transparent status bar that does not fit
        // system windows, matching the home tab shown first at index 0.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .keyboardEnable(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.transparent)
            .init()

        // Each branch restyles the bars and then jumps without smooth scrolling. Returning true
        // marks the item as selected, and any other id falls through to false. Only the market tab
        // fits system windows and uses white bars.
        bottomNav.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home_menu -> {
                    ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.transparent)
                        .navigationBarColor(R.color.transparent)
                        .init()
                    // Jumps to page 0 and then calls switchR on the home fragment; the cast
                    // depends on HomeFragmentNew2 staying first in fragmentList.
                    viewPager.setCurrentItem(0, false)
                    (fragmentList[0] as HomeFragmentNew2).switchR()

                    return@setOnNavigationItemSelectedListener true
                }

                R.id.poster_menu -> {
                    ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.transparent)
                        .navigationBarColor(R.color.transparent)
                        .init()
                    viewPager.setCurrentItem(1, false)

                    return@setOnNavigationItemSelectedListener true
                }

                R.id.market_menu -> {
                    ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.white)
                        .navigationBarColor(R.color.white)
                        .init()
                    viewPager.setCurrentItem(2, false)

                    return@setOnNavigationItemSelectedListener true
                }

                R.id.user_menu -> {
                    ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.transparent)
                        .navigationBarColor(R.color.transparent)
                        .init()
                    viewPager.setCurrentItem(3, false)

                    return@setOnNavigationItemSelectedListener true
                }
            }
            false
        }
    }

    fun switchPoster() {
        // Setting selectedItemId fires the selection listener, so choosing the second menu item
        // restyles the bars and changes the page exactly as a tap would.
        bottomNav.selectedItemId = bottomNav.menu.getItem(1).itemId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped before the request code is even checked.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            MeijPhotoSelectorActivity.REQUEST_CODE -> if (data != null) {
                // Missing extras default to -1 for type and 0 for width and height, while
                // rotatePath and imageType may be null and are passed on unchanged.
                val type = data.getIntExtra("type", -1)
                // Throws NullPointerException if the result carries no "path" extra.
                var filePath: String = data.getStringExtra("path")!!
                val rotatePath = data.getStringExtra("rotatePath")
                val width = data.getIntExtra("width", 0)
                val height = data.getIntExtra("height", 0)
                val imageType = data.getStringExtra("imageType")
                if (filePath.startsWith("content://")) {
                    filePath = GetFilePathFromUri.getFileAbsolutePath(this, Uri.parse(filePath))
                }

                MeijPictureProcessingActivity.start(
                    this,
                    type,
                    filePath,
                    rotatePath,
                    width,
                    height,
                    imageType
                )
            }
        }
    }
}
