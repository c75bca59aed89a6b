/*
 * Builds a home screen from four parts: a header with a random color theme, two swipeable grids of
 * function buttons, a collapsing app bar that swaps the header for a horizontal tool strip, and
 * three rows of cards filled from network responses. onViewCreated binds the views and builds the
 * pages and the tool strip. It also fires four OkHttp requests, whose callbacks move to the UI
 * thread with runOnUiThread before they inflate cards. onResume calls switchR to re-theme the
 * header, but only while the app bar is expanded. Almost every tap passes through
 * PermissionDialog.getStoragePermission first. The shared field type tells selectImg which
 * activity should receive the picked photo's path, and selectedIndex picks matching entries from
 * the parallel bgs, qzzs, colors and colorTabs lists.
 */
package com.welvonix.tuipic.home

import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.custom.ext
import android.support.tool.Screen
import android.support.tool.ShareAlbum.Photo
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.welvonix.tuipic.MainActivity
import com.welvonix.tuipic.PermissionDialog
import com.welvonix.tuipic.R
import com.welvonix.tuipic.adapter.FoldAdapter
import com.welvonix.tuipic.adapter.FunctionAdapter
import com.welvonix.tuipic.editimg.IDPhotoActivity
import com.welvonix.tuipic.entity.ItemViewModel
import com.welvonix.tuipic.entity.PosterModel
import com.welvonix.tuipic.entity.PosterResult
import com.welvonix.tuipic.haibao.HaibaoPreviewActivity
import com.welvonix.tuipic.login.WXLoginActivity
import com.welvonix.tuipic.util.AppBarStateChangeListener
import com.welvonix.tuipic.util.DeviceUtil
import com.welvonix.tuipic.vip.VipActivity
import com.welvonix.tuipic.widget.HViewPager
import com.welvonix.tuipic.widget.MCoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.entity.BackgroupEntity
import com.evletor.sdk.entity.HeadEntity
import com.evletor.sdk.entity.NetPageResponse
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.meij.TemplatePreviewActivity
import com.evletor.sdk.ui.MeijAIPaintActivity
import com.evletor.sdk.ui.MeijBatchSegmentActivity
import com.evletor.sdk.ui.MeijBeforeAfterActivity
import com.evletor.sdk.ui.MeijCompressActivity
import com.evletor.sdk.ui.MeijCropSetActivity
import com.evletor.sdk.ui.MeijFormatActivity
import com.evletor.sdk.ui.MeijGenerateAIActivity
import com.evletor.sdk.ui.MeijHeadCropActivity
import com.evletor.sdk.ui.MeijIDPhotoActivity
import com.evletor.sdk.ui.MeijKoutuActivity
import com.evletor.sdk.ui.MeijPalaceCoverActivity
import com.evletor.sdk.ui.MeijPintuActivity
import com.evletor.sdk.ui.MeijZipReplaceBackgroupActivity
import com.evletor.sdk.ui.MeijZipReplaceImageActivity
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.widget.tab.TabLayout
import com.rennenor.sticker.dialog.ImageSelectActivity
import com.zenrolin.mycommon.model.ModleBean
import com.zenrolin.mycommon.model.ModleResult
import com.evletor.sdk.util.MBase64 as Base64

import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Random

import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Implements View.OnClickListener so one onClick handles the header image, the VIP icon, the two
 * tab labels and every child of ll_h1 and ll_h2 that initH registers.
 */
class HomeFragmentNew2 : Fragment(), View.OnClickListener {
    /**
     * Header background resources; switchR applies bgs[selectedIndex] to ll_top.
     */
    private var bgs =
        arrayListOf(
            R.drawable.icon_home_bg01,
            R.drawable.icon_home_bg02,
            R.drawable.icon_home_bg03,
            R.drawable.icon_home_bg04,
            R.drawable.icon_home_bg05,
            R.drawable.icon_home_bg06
        )
    /**
     * Images for iv_make, picked by the same selectedIndex, so onClick's branch on selectedIndex
     * always matches the image being shown.
     */
    private var qzzs =
        arrayListOf(
            R.drawable.icon_home_qzz01,
            R.drawable.icon_home_qzz02,
            R.drawable.icon_home_qzz03,
            R.drawable.icon_home_qzz04,
            R.drawable.icon_home_qzz05,
            R.drawable.icon_home_qzz06
        )
    /**
     * Parallel to bgs, qzzs and colorTabs. All four are indexed by the same selectedIndex, so they
     * must keep the same length and order. initH sets each entry of colors to the resolved color
     * int of colorIds' entry, again each time the view is made.
     */
    private val colorIds =
        arrayListOf(
            R.color.color77B766,
            R.color.color60A044,
            R.color.color396BFF,
            R.color.color3A8CE7,
            R.color.color888FAE,
            R.color.colorA17348
        )
    /**
     * Starts as a copy of the resource ids, so it holds ids rather than color ints until initH
     * overwrites every slot with a resolved color.
     */
    private var colors = ArrayList(colorIds)
    /**
     * Background resources for the tool strip rlTools, applied in switchR and again whenever the
     * app bar reports EXPANDED.
     */
    private val colorTabs =
        arrayListOf(
            R.color.color004420,
            R.color.colorB3D75D,
            R.color.colorAEBFFF,
            R.color.color79C0F2,
            R.color.color23202A,
            R.color.color745E4C
        )
    /**
     * Index into the four parallel lists; it stays 0 until the first switchR and is otherwise only
     * a random value in 0 until colors.size.
     */
    private var selectedIndex = 0
    /**
     * Counts how many times switchR has re-themed the header.
     */
    private var mCount = 0

    private lateinit var ll_top: LinearLayout
    private lateinit var iv_make: ImageView
    private lateinit var ll_h1: LinearLayout
    private lateinit var ll_h2: LinearLayout
    /**
     * Backgrounds of ll_h1's children, collected in initH and tinted with the theme color in
     * switchR; the cast in initH requires each background to be a GradientDrawable.
     */
    private val h1s: MutableList<GradientDrawable> = ArrayList()
    private val h2s: MutableList<GradientDrawable> = ArrayList()
    private lateinit var vp_func: HViewPager
    private lateinit var fl_tab: FrameLayout

    private lateinit var tab_hbj: TabLayout
    private lateinit var tab_sc: TabLayout
    private lateinit var vp_hbj: ViewPager
    private lateinit var vp_sc: ViewPager
    private lateinit var tv_hbj: TextView
    private lateinit var tv_sc: TextView
    /**
     * Set in onViewCreated and used by the network callbacks to inflate cards, so those callbacks
     * rely on onViewCreated having run first.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Underline drawn below the selected tab label; selectTab attaches it with
     * setCompoundDrawables, which draws using the bounds set in initData.
     */
    private lateinit var selectedDrawable: Drawable
    private var selectedTabColor = 0
    private var unselectedTabColor = 0
    private lateinit var v_dot: View
    /**
     * Pixel sizes filled by initDot: dp10 is the dot's step per page, dp5 the card margin, dotW
     * and dotH the dot size, headCardSize the square head-card side.
     */
    private var dp10 = 0
    private var dp5 = 0
    private var dotW = 0
    private var dotH = 0
    private var headCardSize = 0
    /**
     * Chooses the target of selectImg's picker callback: 0 palace cover, 1 crop set, 2 compress, 5
     * background replace. Set it just before calling selectImg, because the callback reads it only
     * after the user has picked a photo.
     */
    private var type = 0
    /**
     * Pre-inflated pages for vp_func, in the order they were added: initTab2's grid first, then
     * initTab1's grid.
     */
    private lateinit var mViews: MutableList<View>
    /**
     * Main-looper handler, so the fade runnable always touches ll_top on the UI thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    /**
     * Current fade value of ll_top; switchR resets it to 0.5 and runnable raises it.
     */
    private var alpha = 0.0f
    private lateinit var ctl: CollapsingToolbarLayout
    private lateinit var cl: MCoordinatorLayout
    private lateinit var rlTools: RecyclerView
    private lateinit var appBar: AppBarLayout
    /**
     * Latest totalScrollRange and vertical offset from the app bar, used by initViewByScroll to
     * compute the cross-fade ratio.
     */
    private var mScrollRange = 0
    private var mScrollDistance = 0
    /**
     * True while the app bar is fully expanded; it gates switchR and tabExpand and is only changed
     * by the EXPANDED and COLLAPSED branches in initTouch.
     */
    private var isExpanded = true
    private lateinit var template_poster: RelativeLayout
    private lateinit var template_bg: RelativeLayout
    private lateinit var template_head: RelativeLayout
    /**
     * Host activity used as the Intent context and for switchPoster; null when the fragment has no
     * activity.
     */
    private var mActivity: MainActivity? = null


    /**
     * Fade-in step: each run applies alpha, reposts itself 50 ms later and adds 0.1. Starting from
     * 0.5, it applies 0.5, 0.6, 0.7 and so on until alpha reaches 1.0, when it pins 1.0 and stops
     * reposting; float rounding can add one extra tick.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            if (alpha < 1.0f) {
                ll_top.alpha = alpha
                //再次调用该线程
                mHandler.postDelayed(this, 50)
                alpha += 0.1f
            } else {
                ll_top.alpha = 1.0f
            }
        }
    }


    /**
     * Only inflates the layout; all view lookup and wiring happens in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_new2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe-typed cast keeps null as null, but a non-null activity of another type throws
        // ClassCastException here.
        mActivity = activity as MainActivity?
        inflater = LayoutInflater.from(requireContext())
        ll_top = view.findViewById(R.id.ll_top)
        iv_make = view.findViewById(R.id.iv_make)
        ll_h1 = view.findViewById(R.id.ll_h1)
        ll_h2 = view.findViewById(R.id.ll_h2)
        vp_func = view.findViewById(R.id.vp_func)
        fl_tab = view.findViewById(R.id.fl_tab)

        tab_hbj = view.findViewById(R.id.tab_hbj)
        tab_sc = view.findViewById(R.id.tab_sc)
        vp_hbj = view.findViewById(R.id.vp_hbj)
        vp_sc = view.findViewById(R.id.vp_sc)
        tv_hbj = view.findViewById(R.id.tv_hbj)
        tv_sc = view.findViewById(R.id.tv_sc)
        v_dot = view.findViewById(R.id.v_dot)
        ctl = view.findViewById(R.id.ctl)
        cl = view.findViewById(R.id.cl)
        rlTools = view.findViewById(R.id.rlTools)
        appBar = view.findViewById(R.id.appBar)
        template_poster = view.findViewById(R.id.template_poster)
        template_bg = view.findViewById(R.id.template_bg)
        template_head = view.findViewById(R.id.template_head)

        // These four views, plus the children registered in initH, all route to this fragment's
        // onClick.
        view.findViewById<ImageView>(R.id.iv_vip).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_make).setOnClickListener(this)
        tv_hbj.setOnClickListener(this)
        tv_sc.setOnClickListener(this)

        // Glide.with(this) ties image loads to the fragment's lifecycle; it must be assigned
        // before the network callbacks below can run and call load.
        mRequestManager = Glide.with(this)

        // Order matters here. initH resolves colors and collects h1s and h2s before onResume calls
        // switchR. initData calls initDot, which sets dp5 and headCardSize for the cards built in the
        // network callbacks. initTools creates adapter before initTouch's listener uses it.
        initH()
        initData()
        tabClass()

        // Both requests are asynchronous, so their callbacks can run after initTools and
        // initTouch, or never if the fragment loses its activity first.
        bgimg_queryList()
        head_queryList()
        initTools()
        initTouch()

        // Hands the function pager to the custom coordinator layout.
        cl.setHViewPager(vp_func)
    }

    /**
     * Re-themes on every resume, so returning to the home screen usually shows a different color
     * set; switchR itself skips this while the app bar is collapsed.
     */
    override fun onResume() {
        super.onResume()
        switchR()
    }

    private fun initData() {
        // A null theme resolves the drawable without theme attributes. setBounds is required
        // because setCompoundDrawables uses the existing bounds; without them the underline would
        // have zero size.
        selectedDrawable = resources.getDrawable(R.drawable.tab_line, null)
        selectedDrawable.setBounds(
            0,
            0,
            selectedDrawable.getMinimumWidth(),
            selectedDrawable.getMinimumHeight()
        )
        // Fresh page list; initTab2 and initTab1 append to it, so their call order fixes the page
        // order.
        mViews = ArrayList()

        // Page 0 is the eight-item grid and page 1 the two-item grid; the dot position in
        // onPageSelected follows this order.
        initTab2()
        initTab1()

        // Adapter over a fixed set of already-inflated views: instantiateItem adds the stored view
        // itself and returns it as the key, which is why isViewFromObject compares by identity.
        val pagerAdapter: PagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return mViews.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Detaches the page from the pager while mViews keeps it, so the same view is
                // added back on the next instantiateItem.
                container.removeView(mViews[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(mViews[position])
                return mViews[position]
            }

        }
        vp_func.adapter = pagerAdapter
        // Fills dotW, dotH and dp10, which the page listener reads, and dp5 and headCardSize,
        // which the card rows read later.
        initDot()
        vp_func.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Moves the indicator by replacing its layout params with a left margin of position *
            // dp10; for example, page 1 gets a margin of 10 dp in pixels and page 0 gets none.
            override fun onPageSelected(position: Int) {
                lpDot = LinearLayout.LayoutParams(
                    dotW,
                    dotH
                )
                lpDot.leftMargin = position * dp10
                v_dot.setLayoutParams(lpDot)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Waits for the first layout so ll_top has a real height, then removes itself so it runs
        // only once.
        ll_top.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Collapsing area height is ll_top's height minus 157 dp; for example, a 400 dp
                // header yields 243 dp, both in pixels.
                val height = ll_top.height - DeviceUtil.dip2px(157f)
                ll_top.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                ctl.layoutParams = AppBarLayout.LayoutParams(
                    AppBarLayout.LayoutParams.MATCH_PARENT,
                    height
                )
            }
        })
    }

    private lateinit var lpDot: LinearLayout.LayoutParams

    /**
     * Converts the fixed dp sizes to pixels once through DeviceUtil.dip2px and builds the initial
     * dot layout params.
     */
    private fun initDot() {
        dotW = DeviceUtil.dip2px(20f)
        dotH = DeviceUtil.dip2px(4f)
        dp10 = DeviceUtil.dip2px(10f)
        dp5 = DeviceUtil.dip2px(5f)
        headCardSize = DeviceUtil.dip2px(90f)
        lpDot = LinearLayout.LayoutParams(
            dotW,
            dotH
        )
    }

    /**
     * Second pager page: a 4-column grid with two functions. Tapping position 0 sets type 0 and
     * tapping position 1 sets type 2 before opening the picker.
     */
    private fun initTab1() {
        val data: MutableList<ItemViewModel> = ArrayList()
        data.add(ItemViewModel("宫格切图", R.drawable.icon_home_ggqt))
        data.add(ItemViewModel("图片压缩", R.drawable.icon_home_tpys))

        val adapter = FunctionAdapter(data)
        val inflater = LayoutInflater.from(context)
        // Inflated with a null root, so the pager's own layout params apply when instantiateItem
        // adds the view.
        val view = inflater.inflate(R.layout.item_func, null)
        mViews.add(view)
        val rvItem: RecyclerView = view.findViewById(R.id.rv_item)
        rvItem.layoutManager = GridLayoutManager(activity, 4)
        rvItem.adapter = adapter
        adapter.setListener(object : FunctionAdapter.ItemListener {
            override fun onItemClick(position: Int) {
                // The action is handed to the storage-permission dialog as its callback, so it
                // does not start directly from the tap.
                PermissionDialog.getStoragePermission(this@HomeFragmentNew2) {
                    when (position) {
                        0 -> {
                            type = 0
                            selectImg()
                        }
                        1 -> {
                            type = 2
                            selectImg()
                        }
                    }
                }
            }
        })
    }

    /**
     * First pager page: a 4-column grid with eight functions, dispatched by grid position in the
     * when below.
     */
    private fun initTab2() {
        val data: MutableList<ItemViewModel> = ArrayList()
        data.add(ItemViewModel("物品抠图", R.drawable.icon_home_wpkt))
        data.add(ItemViewModel("批量抠图", R.drawable.icon_home_plkt))
        data.add(ItemViewModel("照片去污", R.drawable.icon_home_zpqw))
        data.add(ItemViewModel("黑白上色", R.drawable.icon_home_hbss))
        data.add(ItemViewModel("AI素描", R.drawable.icon_home_aism))
        data.add(ItemViewModel("无损放大", R.drawable.icon_home_wsfd))
        data.add(ItemViewModel("头像制作", R.drawable.icon_home_txzz))
        data.add(ItemViewModel("修改尺寸", R.drawable.icon_home_xgcc))

        val adapter = FunctionAdapter(data)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_func, null)
        mViews.add(view)
        val rvItem: RecyclerView = view.findViewById(R.id.rv_item)
        rvItem.layoutManager = GridLayoutManager(activity, 4)
        rvItem.adapter = adapter
        adapter.setListener(object : FunctionAdapter.ItemListener {
            override fun onItemClick(position: Int) {
                PermissionDialog.getStoragePermission(this@HomeFragmentNew2) {
                    when (position) {
                        0 -> {
                            // Position 0 picks one photo and passes its path as the "path" extra.
                            ImageSelectActivity.selectFilePath(activity) { photo: Photo ->
                                startActivity(
                                    Intent(mActivity, MeijKoutuActivity::class.java).putExtra(
                                        "path",
                                        photo.path
                                    )
                                )
                            }
                        }
                        1 -> {
                            // Position 1 allows up to 30 photos; their paths are copied in
                            // selection order into an ArrayList<String> sent as "paths".
                            ImageSelectActivity.selectFilesPath(activity, 30) {photos: MutableList<Photo> ->
                                val list=ArrayList<String>()
                                for (p in photos) {
                                    list.add(p.path)
                                }
                                startActivity(
                                    Intent(mActivity, MeijBatchSegmentActivity::class.java).putStringArrayListExtra(
                                        "paths",
                                        list
                                    )
                                )
                            }
                        }
                        // Positions 2 to 6 all open MeijBeforeAfterActivity, each with its own
                        // "index" extra: 2→2, 3→0, 4→9, 5→3 and 6→8. The extra is not the grid
                        // position, so change both sides together.
                        2 -> {
                            startActivity(
                                Intent(
                                    mActivity,
                                    MeijBeforeAfterActivity::class.java
                                ).putExtra( "index", 2)
                            )
                        }
                        3 -> {
                            startActivity(
                                Intent(
                                    mActivity,
                                    MeijBeforeAfterActivity::class.java
                                ).putExtra( "index", 0)
                            )
                        }
                        4 -> {
                            startActivity(
                                Intent(
                                    mActivity,
                                    MeijBeforeAfterActivity::class.java
                                ).putExtra( "index", 9)
                            )
                        }
                        5 -> {
                            startActivity(
                                Intent(
                                    mActivity,
                                    MeijBeforeAfterActivity::class.java
                                ).putExtra( "index", 3)
                            )
                        }
                        6 -> {
                            startActivity(
                                Intent(
                                    mActivity,
                                    MeijBeforeAfterActivity::class.java
                                ).putExtra( "index", 8)
                            )
                        }
                        7 -> {
                            // Position 7 goes through selectImg with type 1, which opens
                            // MeijCropSetActivity.
                            type = 1
                            selectImg()
                        }
                    }
                }
            }
        })
    }

    /**
     * Assigned in initTools; initTouch's scroll callbacks call setAlpha on it.
     */
    private lateinit var adapter: FoldAdapter
    /**
     * Builds the horizontal tool strip shown while the app bar is collapsed. Item 0 is an arrow
     * with an empty label that re-expands the app bar.
     */
    private fun initTools() {
        val data: MutableList<ItemViewModel> = ArrayList()
        data.add(ItemViewModel("", R.drawable.icon_fold_arrow))
        data.add(ItemViewModel("图片编辑", R.drawable.icon_fold_tpbj))
        data.add(ItemViewModel("人像抠图", R.drawable.icon_fold_rxkt))
        data.add(ItemViewModel("一键拼图", R.drawable.icon_home_yjpt))
        data.add(ItemViewModel("证件照", R.drawable.icon_fold_zjz))
        data.add(ItemViewModel("人像美容", R.drawable.icon_home_yjmy))
        adapter = FoldAdapter(data)
        // A pool size of 0 for view type 0 means scrolled-off holders of that type are discarded
        // rather than reused, so each holder that comes back on screen is newly created.
        rlTools.recycledViewPool.setMaxRecycledViews(0, 0);
        rlTools.adapter = adapter
        rlTools.layoutManager = LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false)
        adapter.setListener(object : FoldAdapter.ItemListener {
            override fun onItemClick(position: Int) {
                ext.error("initTools")
                PermissionDialog.getStoragePermission(this@HomeFragmentNew2) {
                    // Only positions 0, 2, 4 and 6 have branches; a tap on any other position
                    // passes the permission gate and does nothing.
                    when (position) {
                        0 -> {
                            // Animates the bar open; the EXPANDED callback in initTouch then hides
                            // the strip and sets isExpanded.
                            appBar.setExpanded(true)
                        }
                        2 -> {
                            type = 5
                            selectImg()
                        }
                        4 -> {
                            startActivity(
                                Intent(mActivity, MeijIDPhotoActivity::class.java)
                            )
                        }
                        6 -> {
                            startActivity(
                                Intent(
                                    mActivity,
                                    MeijBeforeAfterActivity::class.java
                                ).putExtra( "index", 1)
                            )
                        }
                    }
                }

            }

        })

    }

    /**
     * Resolves the colors and collects the swatch drawables. Before API 23 (M) it uses the
     * one-argument getColor, and from M on the themed overload with a null theme.
     */
    private fun initH() {
        selectedTabColor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColor(R.color.color111A34, null)
            } else {
                resources.getColor(R.color.color111A34)
            }
        unselectedTabColor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColor(R.color.color858B9C, null)
            } else {
                resources.getColor(R.color.color858B9C)
            }

        var i = 0
        // colors was copied from colorIds, so both have the same size and index i is valid in
        // both.
        val size = colors.size
        while (i < size) {
            val color =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resources.getColor(colorIds[i], null)
                } else {
                    resources.getColor(colorIds[i])
                }
            colors[i] = color
            i++
        }
        // Each child of ll_h1 becomes a click target for onClick. Its background is cast to
        // GradientDrawable, which throws ClassCastException for any other drawable type.
        val childCount = ll_h1.childCount
        var h = 0
        while (h < childCount) {
            val view = ll_h1.getChildAt(h)
            view.setOnClickListener(this)
            val drawable = view.background as GradientDrawable
            h1s.add(drawable)
            h++
        }
        val childCount2 = ll_h2.childCount
        var h2 = 0
        while (h2 < childCount2) {
            val view = ll_h2.getChildAt(h2)
            view.setOnClickListener(this)
            val drawable = view.background as GradientDrawable
            h2s.add(drawable)
            h2++
        }
    }

    /**
     * Picks a random theme, but only while expanded. For example, nextInt(6) returning 3 applies
     * bgs[3], qzzs[3], colors[3] and colorTabs[3] together, which keeps header, button image,
     * swatches and strip in step.
     */
    fun switchR() {
        if (isExpanded) {
            val random = Random()
            selectedIndex = random.nextInt(colors.size)
            val color = colors[selectedIndex]
            // Drops the header to half opacity and starts runnable, which fades it back to 1.0 in
            // steps of 0.1 every 50 ms.
            alpha = 0.5f
            ll_top.alpha = alpha
            ll_top.setBackgroundResource(bgs[selectedIndex])
            mHandler.postDelayed(runnable, 50)
            iv_make.setImageResource(qzzs[selectedIndex])
            var i = 0
            val size = h1s.size
            while (i < size) {
                val drawable = h1s[i]
                // Tints every collected ll_h1 swatch with the chosen color; the h2s loop below
                // does the same for ll_h2.
                drawable.setColor(color)
                i++
            }
            var j = 0
            val size2 = h2s.size
            while (j < size2) {
                val drawable = h2s[j]
                drawable.setColor(color)
                j++
            }
            mCount++
            rlTools.setBackgroundResource(colorTabs[selectedIndex])
        }
    }

    /**
     * 初始化touch效果
     */
    private fun initTouch() {
        // Reacts to app bar state changes. EXPANDED and COLLAPSED snap the header and strip to
        // fixed values, and every position in between cross-fades them through initViewByScroll.
        appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State,
                verticalOffset: Int
            ) {
                // Recorded on every callback so the intermediate branch always divides by the
                // current range.
                mScrollRange = appBarLayout.totalScrollRange
                if (state === State.EXPANDED) {
                    // Restores the strip color for the current theme, since switchR may have run
                    // before the strip was hidden.
                    rlTools.setBackgroundResource(colorTabs[selectedIndex])
                    isExpanded = true
                    adapter.setAlpha(0)
                    ll_top.alpha = 1f
                    rlTools.visibility = View.GONE
                    //展开状态
                } else if (state === State.COLLAPSED) {
                    // Fully collapsed: the strip is fully visible and opaque, the header is
                    // transparent, and isExpanded turns false so switchR stops re-theming.
                    rlTools.visibility = View.VISIBLE
                    adapter.setAlpha(255)
                    ll_top.alpha = 0f
                    isExpanded = false
                    //折叠状态
                } else {
                    //中间状态
                    mScrollDistance = verticalOffset
                    initViewByScroll()
                }
            }
        })
    }

    /**
     * Cross-fades header and strip in proportion to how far the bar has scrolled. With range 300
     * and distance 150, the adapter alpha is 150*255/300 = 127 by integer division, rlTools alpha
     * 0.5 and ll_top alpha 0.5.
     */
    private fun initViewByScroll() {
        var range = Math.abs(mScrollRange)
        mScrollDistance = Math.abs(mScrollDistance)
        if (range >= mScrollDistance) {
            val alpha = mScrollDistance * 255 / range
            rlTools.visibility = View.VISIBLE
            rlTools.alpha = mScrollDistance * 1.0f / range
            ll_top.alpha = 1.0f - mScrollDistance * 1.0f / range
            adapter.setAlpha(alpha)
        } else {
            adapter.setAlpha(255)
            ll_top.alpha = 0f
        }
    }

    /**
     * Collapses the app bar with animation only when it is currently expanded, so picking a tab
     * scrolls the header out of the way.
     */
    private fun tabExpand() {
        if (isExpanded) {
            appBar.setExpanded(false, true)
        }
    }

    /**
     * Opens the single-photo picker and routes the photo by type as read inside the callback, so
     * the last assignment to type before the pick completes wins. Type 0 sends the path as
     * "imgUrl", the others as "path". A value with no branch starts nothing.
     */
    private fun selectImg() {
        ImageSelectActivity.selectFilePath(activity) {photo ->
            when(type){
                0->{
                    startActivity(Intent(mActivity, MeijPalaceCoverActivity::class.java).putExtra("imgUrl",photo.path))
                }
                1->{
                    startActivity(Intent(mActivity, MeijCropSetActivity::class.java).putExtra("path",photo.path))
                }
                2->{
                    startActivity(Intent(mActivity, MeijCompressActivity::class.java).putExtra("path",photo.path))
                }
                3->{
                    startActivity(Intent(mActivity, MeijFormatActivity::class.java).putExtra("path",photo.path))
                }
                4->{
                    startActivity(Intent(mActivity, MeijHeadCropActivity::class.java).putExtra("path",photo.path))
                }
                5->{
                    startActivity(Intent(mActivity, MeijZipReplaceBackgroupActivity::class.java).putExtra("path",photo.path))
                }
                6->{
                    startActivity(Intent(mActivity, MeijGenerateAIActivity::class.java).putExtra("path",photo.path))
                }

            }
        }
    }

    /**
     * The whole dispatch, including VIP, tab switching and the header image, runs inside the
     * storage-permission callback.
     */
    override fun onClick(v: View) {
        PermissionDialog.getStoragePermission(this) {
            when (v.id) {
                R.id.iv_make -> {
                    // Action of the header image follows the current theme: index 0 starts
                    // nothing, 2 opens before/after with index 9, 4 opens AI paint, 5 opens
                    // before/after with index 5, and 1 or 3 open zip image replacement.
                    when (selectedIndex) {
                        0 -> {
                        }
                        2 -> {
                            startActivity(
                                Intent(
                                    mActivity,
                                    MeijBeforeAfterActivity::class.java
                                ).putExtra( "index", 9)
                            )
                        }
                        4 -> {
                            startActivity(Intent(mActivity, MeijAIPaintActivity::class.java))
                        }
                        5 -> {
                            startActivity(
                                Intent(
                                    mActivity,
                                    MeijBeforeAfterActivity::class.java
                                ).putExtra( "index", 5)
                            )
                        }
                        else -> {
                            startActivity(Intent(mActivity, MeijZipReplaceImageActivity::class.java))
                        }
                    }
                }
                R.id.iv_vip -> {
                    // Users who are not logged in are sent to WXLoginActivity instead of
                    // VipActivity.
                    if (!UserManager.getInstance().isLogin) {
                        WXLoginActivity.startActiviy(mActivity)
                    } else {
                        VipActivity.startActiviy(mActivity)
                    }
                }

                // tv_sc selects tab 1 and tv_hbj tab 0; selectTab also collapses the app bar.
                R.id.tv_sc -> {
                    selectTab(1)
                }
                R.id.tv_hbj -> {
                    selectTab(0)
                }

                //图片编辑
                R.id.tv_tpbj -> {
                    startActivity(Intent(mActivity, MeijAIPaintActivity::class.java))

                }

                //证件照
                R.id.tv_h2_zjz -> {
                    startActivity(Intent(mActivity, IDPhotoActivity::class.java))
                }

                //一键美颜
                R.id.tv_h2_yjmy -> {
                    startActivity(
                        Intent(
                            mActivity,
                            MeijBeforeAfterActivity::class.java
                        ).putExtra( "index", 7)
                    )
                }
                // Uses type 0, the same palace-cover flow as the first item of the two-item grid.
                R.id.tv_h2_zpxh -> {
                    type = 0
                    selectImg()

                }
                //相册拼
                R.id.tv_h2_xcb -> {
                    startActivity(Intent(mActivity, MeijPintuActivity::class.java))

                }

                //人像抠图
                R.id.tv_rxkt -> {
                    // Uses type 5, the same background-replace flow as tool strip position 2.
                    type = 5
                    selectImg()

                }

            }
        }
    }


    /**
     * Categories whose parentId is "0", in response order; tabClass uses only the first of them.
     */
    private lateinit var topCategories: MutableList<PosterModel>
    /**
     * Child categories grouped by parentId. LinkedHashMap keeps parents in the order they were
     * first seen.
     */
    private lateinit var childrenByParent: MutableMap<String, MutableList<PosterModel>>
    /**
     * Shows exactly one TabLayout/ViewPager pair and hides the other, and swaps the label colors
     * and underline. A pos other than 0 or 1 only collapses the app bar.
     */
    private fun selectTab(pos: Int) {
        tabExpand()
        if (pos == 0) {
            tv_hbj.setTextColor(selectedTabColor)
            tv_sc.setTextColor(unselectedTabColor)
            tv_hbj.setCompoundDrawables(null, null, null, selectedDrawable)
            tv_sc.setCompoundDrawables(null, null, null, null)
            tab_hbj.visibility = View.VISIBLE
            tab_sc.visibility = View.GONE
            vp_hbj.visibility = View.VISIBLE
            vp_sc.visibility = View.GONE
        } else if (pos == 1) {
            tv_hbj.setTextColor(unselectedTabColor)
            tv_sc.setTextColor(selectedTabColor)
            tv_hbj.setCompoundDrawables(null, null, null, null)
            tv_sc.setCompoundDrawables(null, null, null, selectedDrawable)
            tab_hbj.visibility = View.GONE
            tab_sc.visibility = View.VISIBLE
            vp_hbj.visibility = View.GONE
            vp_sc.visibility = View.VISIBLE
        }
    }


    /**
     * Loads the category tree with an empty POST. The response is parsed directly as JSON, unlike
     * the other three requests, which Base64-decode first. statusCode 1 counts as success. After
     * grouping, it loads posters for the first child of the first top-level category.
     */
    private fun tabClass() {
        // Reset before each request so the grouping below starts from empty lists.
        topCategories = ArrayList()
        childrenByParent = LinkedHashMap()
        val client = OkHttpClient()
        val formBuilder = FormBody.Builder()
        val body: RequestBody = formBuilder.build()
        val request: Request =
            Request.Builder().url("https://api.imagetool.example/appsystem/app/piccat/u/typeList").post(body)
                .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                // A detached fragment has no activity, so the callback returns without touching
                // the UI; otherwise it only cancels the loading dialog.
                val activity = activity ?: return
                activity.runOnUiThread { LoadingDialog.cancelLoading() }
            }

            @Throws(IOException::class)
            override fun onResponse(call: okhttp3.Call, response: Response) {
                val activity = activity ?: return
                // The body is read on OkHttp's background thread before hopping to the UI thread;
                // a response body can be consumed only once.
                val result = response.body!!.string()
                activity.runOnUiThread {
                    if (result.isNotEmpty()) {
                        val info = object : TypeToken<PosterResult>() {}.type
                        val posterResult = Gson().fromJson<PosterResult>(result, info)
                        if (posterResult != null && posterResult.statusCode == 1 && posterResult.data != null) {
                            if (posterResult.data != null) {
                                val categories = posterResult.data
                                if (categories.isNotEmpty()) {
                                    for (category in categories) {
                                        // Grouping example: entries A(parent "0"), B(parent A) and
                                        // C(parent A) give topCategories [A] and childrenByParent
                                        // {A: [B, C]}.
                                        if (category.parentId == "0") {
                                            topCategories.add(
                                                PosterModel(
                                                    category.id,
                                                    category.name,
                                                    category.parentId,
                                                    category.icon,
                                                    category.iconChecked
                                                )
                                            )
                                        } else {
                                            // The first child of a parent creates its list in the
                                            // else branch; later children append to that list.
                                            if (childrenByParent[category.parentId] != null) {
                                                childrenByParent[category.parentId]!!.add(
                                                    PosterModel(
                                                        category.id,
                                                        category.name,
                                                        category.parentId,
                                                        category.icon,
                                                        category.iconChecked
                                                    )
                                                )
                                            } else {
                                                childrenByParent[category.parentId] = mutableListOf()
                                                childrenByParent[category.parentId]!!.add(
                                                    PosterModel(
                                                        category.id,
                                                        category.name,
                                                        category.parentId,
                                                        category.icon,
                                                        category.iconChecked
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    // Null when the first top-level category has no children;
                                    // initTemplate treats null and empty alike.
                                    val data: MutableList<PosterModel>? = childrenByParent[topCategories[0].id]
                                    initTemplate(data)
                                }
                            }
                        } else {
                            Log.i("ddd", "请求失败")
                        }
                    }
                    // Runs after every non-empty or empty body, whatever the status code.
                    LoadingDialog.cancelLoading()
                }
            }
        })
    }

    /**
     * Uses only the first child category to fill the poster row.
     */
    private fun initTemplate(data: MutableList<PosterModel>?) {
        if (data != null && data.isNotEmpty()) {
            val first = data[0]
            queryId(first.id, first.name)
        }
    }

    //通过分类列表获取海报
    private fun queryId(typeId: String, typeName: String) {
        val client = OkHttpClient()
        val formBuilder = FormBody.Builder()
        formBuilder.add("category", typeId)
        formBuilder.add("searchKey", "")
        formBuilder.add("uid", "")
        formBuilder.add("pageNo", "1")
        formBuilder.add("pageSize", "10")
        val body: RequestBody = formBuilder.build()
        val request: Request =
            Request.Builder().url("https://api.imagetool.example/appsystem/app/piccat/u/infoPage").post(body)
                .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                val activity = activity ?: return
                // A network failure follows the same path as an empty response.
                activity.runOnUiThread { handleData(typeId, typeName, ModleResult()) }
            }

            @Throws(IOException::class)
            override fun onResponse(call: okhttp3.Call, response: Response) {
                val activity = activity ?: return
                val result = response.body!!.string()
                activity.runOnUiThread {
                    if (TextUtils.isEmpty(result)) {
                        handleData(typeId, typeName, ModleResult())
                        return@runOnUiThread
                    }
                    // A null or empty decode result means nothing usable was received.
                    val decoded = Base64.decode(result)
                    if (decoded == null || decoded.isEmpty()) {
                        handleData(typeId, typeName, ModleResult())
                        return@runOnUiThread
                    }
                    val json = String(decoded, Charsets.UTF_8)
                    if (TextUtils.isEmpty(json)) {
                        handleData(typeId, typeName, ModleResult())
                        return@runOnUiThread
                    }
                    val info = object : TypeToken<ModleResult>() {}.type
                    val modleResult = Gson().fromJson<ModleResult>(json, info)
                    // Success needs both status 0 and a non-null data field; anything else falls
                    // back to an empty ModleResult.
                    if (modleResult != null && modleResult.statusCode == 0) {
                        val data = modleResult.data
                        if (data != null) {
                            handleData(typeId, typeName, modleResult)
                        } else {
                            handleData(typeId, typeName, ModleResult())
                        }
                    } else {
                        handleData(typeId, typeName, ModleResult())
                    }
                }
            }
        })
    }


    /**
     * Fills the poster row from a result page. It returns early when the result's data is null,
     * sets the row title, and wires the "more" link to mActivity.switchPoster. Cards are appended
     * to ll_card without clearing it, so each call adds more cards.
     */
    private fun handleData(typeId: String, typeName: String, data: ModleResult) {
        val pageResult = data.data ?: return
        val posters: List<ModleBean> = pageResult.list
        val titleView = template_poster.findViewById<TextView>(R.id.tv_title)
        titleView.text = "海报创作"
        val moreView = template_poster.findViewById<TextView>(R.id.tv_more)
        moreView.visibility = View.VISIBLE
        template_poster.findViewById<TextView>(R.id.tv_more).setOnClickListener {
            mActivity?.switchPoster()
        }
        val cardLayout: LinearLayout = template_poster.findViewById(R.id.ll_card)
        for (entity in posters) {
            var view: View
            // Inflated with a null root, so the layout params set just below determine the card's
            // size and margins.
            view = inflater.inflate(R.layout.item_home_card_bg, null)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Each card gets dp5 on all four sides, which puts 10 dp between neighbouring cards.
            lp.setMargins(
                dp5,
                dp5,
                dp5,
                dp5
            )
            view.layoutParams = lp
            cardLayout.addView(view)
            val iv: ImageView = view.findViewById(R.id.iv_icon)
            val screen = Screen(context)
            // The cover keeps at least 120 × 214 dp even before its image loads.
            iv.minimumWidth = screen.dp(120.0f)
            iv.minimumHeight = screen.dp(214.0f)
            // Glide shows the placeholder until the cover URL loads.
            mRequestManager.load(entity.cover)
                .placeholder(com.luck.picture.lib.R.drawable.ps_ic_placeholder)
                .into(iv)
            // Passes the whole poster to HaibaoPreviewActivity as a Gson JSON string under "json".
            view.setOnClickListener {
                startActivity(
                    Intent(
                        context,
                        HaibaoPreviewActivity::class.java
                    ).putExtra("json", Gson().toJson(entity))
                )
            }
        }
    }


    private lateinit var mRequestManager: RequestManager

    /**
     * Factory with no arguments; the fragment takes no Bundle state.
     */
    companion object {
        @JvmStatic
        fun newInstance(): HomeFragmentNew2 {
            return HomeFragmentNew2()
        }
    }


    /**
     * Loads page 1 of up to 10 backgrounds for typeId "20". The body is Base64-decoded and parsed
     * as a paged NetResponse, with statusCode 1 as success. Each entry becomes a card in
     * template_bg, and its "more" link opens zip image replacement.
     */
    private fun bgimg_queryList() {
        val client = OkHttpClient()
        val formBuilder = FormBody.Builder()
        formBuilder.add("typeId", "20")
        formBuilder.add("pageNo", "1")
        formBuilder.add("pageSize", "10")
        val body: RequestBody = formBuilder.build()
        val request: Request =
            Request.Builder().url("https://api.imagetool.example/appsystem/app/bgimg/u/queryList").post(body)
                .build()
        client.newCall(request).enqueue(object : Callback {
            // Failures are ignored, leaving the background row as the layout defines it.
            override fun onFailure(call: okhttp3.Call, e: IOException) {}

            @Throws(IOException::class)
            override fun onResponse(call: okhttp3.Call, response: Response) {
                val activity = activity ?: return
                val result = response.body!!.string()
                activity.runOnUiThread {
                    if (TextUtils.isEmpty(result)) {
                        return@runOnUiThread
                    }
                    // A null decode ends the callback without changing the UI.
                    val decoded = Base64.decode(result) ?: return@runOnUiThread
                    val pageData = String(decoded, Charsets.UTF_8)
                    if (TextUtils.isEmpty(pageData)) return@runOnUiThread
                    val info = object : TypeToken<NetResponse<NetPageResponse<BackgroupEntity>>>() {}.type
                    val answer = Gson().fromJson<NetResponse<NetPageResponse<BackgroupEntity>>>(pageData, info)
                    if (answer != null && answer.statusCode == 1) {
                        if (answer.data == null) {
                            return@runOnUiThread
                        }
                        if (answer.data == null) {
                            return@runOnUiThread
                        }
                        // Only a non-null dataList fills the row; the title and "more" link are
                        // set only then.
                        if (answer.data!!.dataList != null) {
                            val backgrounds = answer.data!!.dataList
                            val view = template_bg
                            val titleView = view.findViewById<TextView>(R.id.tv_title)
                            titleView.text = "抠图换背景"
                            view.findViewById<TextView>(R.id.tv_more).visibility = View.VISIBLE
                            view.findViewById<TextView>(R.id.tv_more)
                                .setOnClickListener {
                                    startActivity(
                                        Intent(
                                            mActivity,
                                            MeijZipReplaceImageActivity::class.java
                                        )
                                    )
                                }
                            val cardLayout: LinearLayout = view.findViewById(R.id.ll_card)
                            // One wrap_content card per background with dp5 margins; the image
                            // comes from coverImgW500.
                            for (entity in backgrounds) {
                                var view: View
                                view = inflater.inflate(R.layout.item_home_card_bg, null)
                                val lp = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                lp.setMargins(
                                    dp5,
                                    dp5,
                                    dp5,
                                    dp5
                                )
                                view.layoutParams = lp
                                cardLayout.addView(view)
                                val iv: ImageView = view.findViewById(R.id.iv_icon)
                                mRequestManager.load(entity.coverImgW500)
                                    .placeholder(com.evletor.sdk.R.drawable.zwt11).into(iv)
                                view.setOnClickListener {
                                    // Here activity is the non-null local val captured at the top
                                    // of onResponse, not the fragment property.
                                    PermissionDialog.getStoragePermission(activity) {
                                        startActivity(
                                            Intent(
                                                requireActivity(),
                                                TemplatePreviewActivity::class.java
                                            ).putExtra("data", entity)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Loads a list of festival head images for a fixed typeId. The response is Base64-decoded and
     * parsed as NetResponse<List<HeadEntity>>, and at most the first 10 are shown as square cards
     * in template_head.
     */
    private fun head_queryList() {
        val client = OkHttpClient()
        val formBuilder = FormBody.Builder()
        formBuilder.add("typeId", "11ca9d144568436ab5f49d86db9e15bf")
        val body: RequestBody = formBuilder.build()
        val request: Request =
            Request.Builder().url("https://api.imagetool.example/appsystem/app/heandimg/u/festivalTypeByList")
                .post(body).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {}

            @Throws(IOException::class)
            override fun onResponse(call: okhttp3.Call, response: Response) {
                val activity = activity ?: return
                val result = response.body!!.string()
                activity.runOnUiThread {
                    if (TextUtils.isEmpty(result)) {
                        return@runOnUiThread
                    }
                    val decoded = Base64.decode(result) ?: return@runOnUiThread
                    val pageData = String(decoded, Charsets.UTF_8)
                    if (TextUtils.isEmpty(pageData)) return@runOnUiThread
                    val info = object : TypeToken<NetResponse<List<HeadEntity>>>() {}.type
                    val answer = Gson().fromJson<NetResponse<List<HeadEntity>>>(pageData, info)
                    if (answer != null && answer.statusCode == 1) {
                        if (answer.data == null) {
                            return@runOnUiThread
                        }
                        if (answer.data == null) {
                            return@runOnUiThread
                        }
                        if (!answer.data!!.isEmpty()) {
                            val heads = answer.data!!
                            val view = template_head
                            val titleView = view.findViewById<TextView>(R.id.tv_title)
                            titleView.text = "节日头像"
                            // The "more" link is made visible but fully transparent with a no-op
                            // click, so it keeps its layout space without showing or doing
                            // anything.
                            view.findViewById<TextView>(R.id.tv_more).visibility = View.VISIBLE
                            view.findViewById<TextView>(R.id.tv_more)
                                .setOnClickListener { }
                            view.findViewById<TextView>(R.id.tv_more)
                                .alpha = 0f
                            val headData: MutableList<HeadEntity> = ArrayList()
                            // Caps the row at 10 cards: 25 heads keep entries 0 to 9, while 4
                            // heads keep all 4.
                            if (heads.size > 10) {
                                for (i in 0 until 10) {
                                    headData.add(heads[i])
                                }
                            } else {
                                headData.addAll(heads)
                            }
                            val cardLayout: LinearLayout = view.findViewById(R.id.ll_card)
                            // Iterating by index lets each card's click lambda capture its own i.
                            for (i in headData.indices) {
                                val entity = headData[i]
                                var view: View
                                view = inflater.inflate(R.layout.item_home_card, null)
                                // Each head card is a square headCardSize (90dp) wide, with 5dp margins.
                                val lp = LinearLayout.LayoutParams(
                                    headCardSize,
                                    headCardSize
                                )
                                lp.setMargins(
                                    dp5,
                                    dp5,
                                    dp5,
                                    dp5
                                )
                                view.layoutParams = lp
                                cardLayout.addView(view)
                                val iv: ImageView = view.findViewById(R.id.iv_icon)
                                // The card image comes from the entity's heandImg URL, with the
                                // SDK placeholder shown while it loads.
                                mRequestManager.load(entity.heandImg)
                                    .placeholder(com.evletor.sdk.R.drawable.zwt11).into(iv)
                                view.setOnClickListener {
                                    ext.error("节日头像")
                                    PermissionDialog.getStoragePermission(activity) {
                                        // After the permission callback, a picked photo opens
                                        // MeijHeadCropActivity with "path", a fixed "typePos" of 0
                                        // and the card's index as "pos".
                                        ImageSelectActivity.selectFilePath(activity) { photo: Photo ->
                                            startActivity(
                                                Intent(mActivity, MeijHeadCropActivity::class.java).putExtra(
                                                    "path",
                                                    photo.path
                                                ).putExtra("typePos", 0).putExtra("pos", i)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
