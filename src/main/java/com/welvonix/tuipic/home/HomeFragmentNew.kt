/*
 * Builds the home screen: a collapsing app bar whose top area gets a random color theme, a
 * three-page grid of function shortcuts, a horizontal tool strip that fades in as the bar
 * collapses, and rows of template categories loaded over HTTP. onViewCreated finds the views and
 * then runs initH, initData, tabClass, tabSc, initTools and initTouch in that order; initH must
 * come before any switchR call because switchR recolors the drawables initH collects. tabClass
 * fetches the category list, groups it by parent, and queues the children of the first top-level
 * category in data. The Handler then takes one queued category per message, queryId requests its
 * items, and handleData adds a row and sends the next message, so the requests run one after
 * another. Taps on shortcuts set the shared field type before selectImg, and the value of type
 * when an image is picked decides which screen opens.
 */
package com.welvonix.tuipic.home

import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.welvonix.tuipic.MainActivity
import com.welvonix.tuipic.R
import com.welvonix.tuipic.adapter.FoldAdapter
import com.welvonix.tuipic.adapter.FunctionAdapter
import com.welvonix.tuipic.editimg.IDPhotoActivity
import com.welvonix.tuipic.entity.ItemViewModel
import com.welvonix.tuipic.entity.PosterModel
import com.welvonix.tuipic.entity.PosterResult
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
import com.evletor.sdk.entity.TemplateType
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
import com.zenrolin.mycommon.model.ModleResult
import com.evletor.sdk.util.MBase64 as Base64

import java.io.IOException
import java.util.Random

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * One onClick serves the VIP icon, the make image, both tab titles and every child of ll_h1 and
 * ll_h2, because each of them is registered with this fragment as listener.
 */
class HomeFragmentNew : Fragment(), View.OnClickListener {
    /**
     * Host activity, cast in onViewCreated and used as the Context for every Intent this fragment
     * starts.
     */
    private lateinit var mActivity: MainActivity
    /**
     * Destination selector read by selectImg's callback when the user picks an image; callers set
     * it just before calling selectImg.
     */
    private var type = 0
    /**
     * bgs, qzzs, colorIds and colorTabs each hold six entries and are indexed together by
     * selectedIndex, so any value 0..5 from switchR is valid for all four.
     */
    private val bgs = arrayListOf(
        R.drawable.icon_home_bg01,
        R.drawable.icon_home_bg02, R.drawable.icon_home_bg03, R.drawable.icon_home_bg04,
        R.drawable.icon_home_bg05, R.drawable.icon_home_bg06
    )
    private val qzzs = arrayListOf(
        R.drawable.icon_home_qzz01,
        R.drawable.icon_home_qzz02, R.drawable.icon_home_qzz03, R.drawable.icon_home_qzz04,
        R.drawable.icon_home_qzz05, R.drawable.icon_home_qzz06
    )
    private val colorIds = arrayListOf(
        R.color.color77B766, R.color.color60A044, R.color.color396BFF,
        R.color.color3A8CE7, R.color.color888FAE, R.color.colorA17348
    )
    /**
     * Starts as a copy of the resource ids and is overwritten in initH with resolved color values;
     * its size also bounds the random pick in switchR.
     */
    private val colors = ArrayList(colorIds)
    private val colorTabs = arrayListOf(
        R.color.color004420, R.color.colorB3D75D,
        R.color.colorAEBFFF, R.color.color79C0F2, R.color.color23202A, R.color.color745E4C
    )
    /**
     * Background drawables of ll_h1's and ll_h2's children, collected in initH and recolored on
     * each theme change.
     */
    private val h1s = ArrayList<GradientDrawable>();
    private val h2s = ArrayList<GradientDrawable>();
    /**
     * Main-thread handler that drives the fade runnable.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Current theme index chosen by switchR; it also picks the make-button action in onClick and
     * the strip background when the bar expands.
     */
    private var selectedIndex = 0;
    private lateinit var mRequestManager: RequestManager
    /**
     * Last totalScrollRange and vertical offset reported by the app bar listener, used by
     * initViewByScroll.
     */
    private var  mScrollRange = 0
    private var  mScrollDistance = 0
    /**
     * Fade state shared by switchR and the runnable: switchR sets it to 0.5, and each 50 ms tick
     * applies it and then adds 0.1, so roughly five ticks pass before the final branch sets
     * exactly 1.
     */
    private var alpha = 0f
    // Fades the top area in step by step until it is fully opaque
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            if (alpha < 1f) {
                ll_top.alpha = alpha
                // The runnable reposts itself before the increment, so each tick shows the value
                // from the previous step; the else branch then pins 1 so float rounding cannot
                // leave the view slightly transparent.
                mHandler.postDelayed(this, 50)
                alpha += 0.1f
            } else {
                ll_top.alpha = 1f
            }
        }
    }
    /**
     * Counts how many times switchR has applied a theme while expanded.
     */
    private var mCount = 0
    /**
     * Starts true so the first onResume applies a theme before the app bar has reported any state;
     * after that only the fully expanded or fully collapsed callbacks change it.
     */
    private var isExpanded = true
    /**
     * Text colors for the tab titles, resolved once in initH and reused by selectTab.
     */
    private var selectedTabColor = 0
    private var unselectedTabColor = 0
    /**
     * Underline drawn under the selected tab title; initData gives it bounds because
     * setCompoundDrawables draws a drawable using the bounds already set on it.
     */
    private lateinit var selectedDrawable: Drawable
    /**
     * Pages of vp_func, filled by initTab1, initTab2 and initTab3 in that order, so a page's index
     * matches the order of those calls.
     */
    private lateinit var mViews: MutableList<View>
    private lateinit var inflater: LayoutInflater
    private lateinit var ll_top: LinearLayout
    private lateinit var iv_make: ImageView
    private lateinit var ll_h1:LinearLayout
    private lateinit var ll_h2:LinearLayout
    private lateinit var vp_func: HViewPager
    private lateinit var fl_tab: FrameLayout
    private lateinit var tab_hbj: TabLayout
    private lateinit var tab_sc: TabLayout
    private lateinit var vp_hbj: ViewPager
    private lateinit var vp_sc: ViewPager
    private lateinit var tv_hbj: TextView
    private lateinit var tv_sc: TextView
    private lateinit var v_dot: View
    /**
     * Size of the page indicator dot and its step per page, all in pixels after initDot converts
     * them from dp.
     */
    private var dotW = 0
    private var dotH = 0
    private var dp10 = 0
    private lateinit var lpDot: LinearLayout.LayoutParams
    private lateinit var ctl: CollapsingToolbarLayout
    private lateinit var cl: MCoordinatorLayout
    private lateinit var rlTools: RecyclerView
    private lateinit var appBar: AppBarLayout
    private lateinit var adapter: FoldAdapter
    private lateinit var llTemplate: LinearLayout
    private var maxH = 0
    private var minH = 0


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_new, container, false)
    }

    /**
     * The field assignments must come first: initH reads ll_h1 and ll_h2's children, and initData,
     * initTools and initTouch use vp_func, rlTools and appBar right away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mActivity = activity as MainActivity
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
        llTemplate = view.findViewById(R.id.ll_template)

        view.findViewById<ImageView>(R.id.iv_vip).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_make).setOnClickListener(this)
        tv_hbj.setOnClickListener(this)
        tv_sc.setOnClickListener(this)
        // Glide request manager tied to this fragment's lifecycle.
        mRequestManager = Glide.with(this)
        initH()
        initData()
        tabClass()
        tabSc()
        initTools()
        initTouch()
        cl.setHViewPager(vp_func)
    }

    /**
     * Each resume picks a new random theme, but switchR ignores the call unless the bar was last
     * reported expanded.
     */
    override fun onResume() {
        super.onResume()
        switchR()
    }
    // Takes the next pending template category and queries its content
    private val handler: Handler = Handler(Looper.getMainLooper(), object : Handler.Callback{
        override fun handleMessage(msg: Message): Boolean {
            // Takes the head of the queue and removes it before querying, so each message starts
            // at most one request; with an empty queue nothing is sent and the chain ends. data is
            // assigned in initTemplate before the first message is sent.
            val iterator = data.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next();
                iterator.remove()
                queryId(item.id, item.name)
                break
            }
            return true;
        }
    })

    /**
     * Message code sent for every queue step; handleMessage does not read it.
     */
    private val WHATTYPE = 17;
    private fun initData(){
        selectedDrawable = resources.getDrawable(R.drawable.tab_line, null)
        selectedDrawable.setBounds(
            0,
            0,
            selectedDrawable.minimumWidth,
            selectedDrawable.minimumHeight
        )
        mViews = ArrayList()
        initTab1()
        initTab2()
        initTab3()
        // Serves the prebuilt views in mViews: instantiateItem adds the same View instance it
        // returns as the page key, which is why isViewFromObject can compare by identity.
        val adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return mViews.size
            }
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mViews[position])
            }
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(mViews[position])
                return mViews[position]
            }
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }
        vp_func.adapter = adapter
        initDot()
        vp_func.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Moves the dot by setting its left margin to page times 10 dp; for page 2 that is 20
            // dp converted to pixels.
            override fun onPageSelected(position: Int) {
                lpDot = LinearLayout.LayoutParams(dotW, dotH)
                lpDot.leftMargin = position * dp10
                v_dot.layoutParams = lpDot
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Waits until ll_top has been measured, removes itself so it runs once, and sets the
        // collapsing layout to ll_top's height minus 157 dp; an ll_top 400 dp tall gives a 243 dp
        // collapsing area.
        ll_top.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val height = ll_top.height - DeviceUtil.dip2px(157f)
                ll_top.viewTreeObserver.removeOnGlobalLayoutListener(this)
                ctl.layoutParams = AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
        })
    }

    /**
     * Converts the dot's 20×4 dp size and the 10 dp step to pixels; it must run before the first
     * onPageSelected reads these values.
     */
    private fun initDot(){
        dotW = DeviceUtil.dip2px(20f)
        dotH = DeviceUtil.dip2px(4f)
        dp10 = DeviceUtil.dip2px(10f)
        lpDot = LinearLayout.LayoutParams(dotW, dotH)
    }

    /**
     * Page one of the shortcut grid: the listener receives an index into the list, and only
     * indices 1, 2, 3 and 7 start anything; index 3 sets type 0 so the picked image opens
     * MeijPalaceCoverActivity.
     */
    private fun initTab1() {
        val list = ArrayList<ItemViewModel>()
        list.add(ItemViewModel("图片流动", R.drawable.icon_home_tpld))
        list.add(ItemViewModel("一键拼图", R.drawable.icon_home_yjpt))
        list.add(ItemViewModel("AI绘画", R.drawable.icon_home_aihh))
        list.add(ItemViewModel("宫格切图", R.drawable.icon_home_ggqt))
        list.add(ItemViewModel("魔法换天", R.drawable.icon_home_mfht))
        list.add(ItemViewModel("精美滤镜", R.drawable.icon_home_jmlj))
        list.add(ItemViewModel("照片边框", R.drawable.icon_home_zpbk))
        list.add(ItemViewModel("卡通头像", R.drawable.icon_home_kttx))
        val adapter = FunctionAdapter(list)
        // Inflated with no parent, so the layout's root attributes are applied only once the pager
        // adds the view.
        val view = LayoutInflater.from(context).inflate(R.layout.item_func, null)
        mViews.add(view)
        val rv = view.findViewById<RecyclerView>(R.id.rv_item)
        // Four columns, so eight entries fill two rows.
        rv.layoutManager = GridLayoutManager(activity, 4)
        rv.adapter = adapter
        adapter.setListener {
            when (it) {
                1 -> startActivity(Intent(mActivity, MeijPintuActivity::class.java))
                2 -> startActivity(Intent(mActivity, MeijAIPaintActivity::class.java))
                3 -> {
                    type = 0
                    selectImg()
                }
                7 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 7))
            }
        }
    }

    /**
     * Page two: index 0 picks one image for cutout, index 1 picks several for batch processing,
     * index 7 sets type 1 for cropping, and indices 2 to 6 open MeijBeforeAfterActivity with an
     * "index" extra that differs from the tile index, for example tile 3 sends 0.
     */
    private fun initTab2() {
        val list = ArrayList<ItemViewModel>()
        list.add(ItemViewModel("物品抠图", R.drawable.icon_home_wpkt))
        list.add(ItemViewModel("批量抠图", R.drawable.icon_home_plkt))
        list.add(ItemViewModel("照片去污", R.drawable.icon_home_zpqw))
        list.add(ItemViewModel("黑白上色", R.drawable.icon_home_hbss))
        list.add(ItemViewModel("AI素描", R.drawable.icon_home_aism))
        list.add(ItemViewModel("无损放大", R.drawable.icon_home_wsfd))
        list.add(ItemViewModel("头像制作", R.drawable.icon_home_txzz))
        list.add(ItemViewModel("修改尺寸", R.drawable.icon_home_xgcc))
        val adapter = FunctionAdapter(list)
        val view = LayoutInflater.from(context).inflate(R.layout.item_func, null)
        mViews.add(view)
        val rv = view.findViewById<RecyclerView>(R.id.rv_item)
        rv.layoutManager = GridLayoutManager(activity, 4)
        rv.adapter = adapter
        adapter.setListener {
            when (it) {
                0 -> ImageSelectActivity.selectFilePath(
                    activity,
                    ImageSelectActivity.OnSelectBack { photo ->
                        startActivity(
                            Intent(
                                mActivity,
                                MeijKoutuActivity::class.java
                            ).putExtra("path", photo.path)
                        )
                    })

                // The 30 is passed along to the multi-picker together with the callback.
                1 -> ImageSelectActivity.selectFilesPath(
                    activity,
                    30,
                    ImageSelectActivity.OnSelectsBack { photos ->
                        val paths = ArrayList<String>()
                        for (p in photos) {
                            paths.add(p.path)
                        }
                        startActivity(
                            Intent(
                                mActivity,
                                MeijBatchSegmentActivity::class.java
                            ).putStringArrayListExtra("paths", paths)
                        )
                    })

                7 -> {
                    type = 1
                    selectImg()
                }

                2 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 2))
                3 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 0))
                6 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 8))
                4 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 9))
                5 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 3))
            }
        }
    }

    /**
     * Page three: only index 2 responds, setting type 2 so the picked image opens
     * MeijCompressActivity.
     */
    private fun initTab3() {
        val list = ArrayList<ItemViewModel>()
        list.add(ItemViewModel("背景虚化", R.drawable.icon_home_bjxh))
        list.add(ItemViewModel("照片模糊", R.drawable.icon_home_zpmh))
        list.add(ItemViewModel("图片压缩", R.drawable.icon_home_tpys))
        list.add(ItemViewModel("美颜相机", R.drawable.icon_home_myxj))
        list.add(ItemViewModel("图片加字", R.drawable.icon_home_tpjz))
        val adapter = FunctionAdapter(list)
        val view = LayoutInflater.from(context).inflate(R.layout.item_func, null)
        mViews.add(view)
        val rv = view.findViewById<RecyclerView>(R.id.rv_item)
        rv.layoutManager = GridLayoutManager(activity, 4)
        rv.adapter = adapter
        adapter.setListener {
            when (it) {
                2 -> {
                    type = 2
                    selectImg()
                }
            }
        }
    }

    /**
     * Tool strip shown while the bar is collapsed: index 0 (the arrow entry with an empty label)
     * expands the bar again, 2 sets type 5 for background replacement, 4 opens the ID photo screen
     * and 6 opens MeijBeforeAfterActivity with index 1.
     */
    private fun initTools(){
        val list = ArrayList<ItemViewModel>()
        list.add(ItemViewModel("", R.drawable.icon_fold_arrow))
        list.add(ItemViewModel("图片编辑", R.drawable.icon_fold_tpbj))
        list.add(ItemViewModel("人像抠图", R.drawable.icon_fold_rxkt))
        list.add(ItemViewModel("消除笔", R.drawable.icon_fold_xcb))
        list.add(ItemViewModel("证件照", R.drawable.icon_fold_zjz))
        list.add(ItemViewModel("人像美容", R.drawable.icon_home_yjmy))
        list.add(ItemViewModel("照片修复", R.drawable.icon_fold_zpxh))
        adapter = FoldAdapter(list)
        // Holders of view type 0 are not kept in the recycled pool, so a view that leaves the
        // strip is discarded and a new one inflated when needed.
        rlTools.recycledViewPool.setMaxRecycledViews(0, 0)
        rlTools.adapter = adapter
        rlTools.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        adapter.setListener {
            when(it){
                0 -> appBar.setExpanded(true)
                2 -> {
                    type = 5
                    selectImg()
                }
                4 -> startActivity(Intent(mActivity, MeijIDPhotoActivity::class.java))
                6 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 1))
            }
        }
    }
    /**
     * getColor with a Theme argument exists only from API 23, hence the version branch for each
     * color.
     */
    private fun initH() {
        selectedTabColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            resources.getColor(R.color.color111A34, null)
        } else {
            resources.getColor(R.color.color111A34)
        }
        unselectedTabColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            resources.getColor(R.color.color858B9C, null)
        } else {
            resources.getColor(R.color.color858B9C)
        }
        // Resolve the color resource ids into color values
        for (i in colors.indices) {
            // Sets each entry to the resolved color value of colorIds' entry, so afterwards colors
            // holds color values, not ids; a second pass (the view made again) reads the ids again.
            colors[i] = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resources.getColor(colorIds[i], null)
            } else {
                resources.getColor(colorIds[i])
            }
        }
        // Each child of ll_h1 and ll_h2 must have a GradientDrawable background or the cast
        // throws; each child also gets this fragment as click listener.
        var childCount = ll_h1.childCount
        for (i in 0 until childCount) {
            val view = ll_h1.getChildAt(i)
            view.setOnClickListener(this)
            val drawable = view.background as GradientDrawable
            h1s.add(drawable)
        }
        childCount = ll_h2.childCount
        for (i in 0 until childCount) {
            val view = ll_h2.getChildAt(i)
            view.setOnClickListener(this)
            val drawable = view.background as GradientDrawable
            h2s.add(drawable)
        }
    }
    /**
     * All four visuals come from one random index; for example nextInt(6) returning 3 applies
     * bgs[3], qzzs[3], the resolved colors[3] and colorTabs[3], then starts the fade from half
     * opacity.
     */
    fun switchR() {
        if (isExpanded) {
            val random = Random()
            selectedIndex = random.nextInt(colors.size)
            val bgColor = colors[selectedIndex]
            alpha = 0.5f
            ll_top.alpha = alpha
            ll_top.setBackgroundResource(bgs[selectedIndex])
            mHandler.postDelayed(runnable, 50)
            iv_make.setImageResource(qzzs[selectedIndex])
            for (view in h1s) view.setColor(bgColor)
            for (view in h2s) view.setColor(bgColor)
            mCount++
            rlTools.setBackgroundResource(colorTabs[selectedIndex])
        }
    }
    /**
     * Children of each top-level category, keyed by parent id; LinkedHashMap keeps insertion
     * order.
     */
    private lateinit var childrenByParent: MutableMap<String, MutableList<PosterModel>>
    /**
     * Categories whose parent id is "0".
     */
    private lateinit var topCategories: MutableList<PosterModel>
    /**
     * Queue of categories still to query, consumed one per Handler message.
     */
    private lateinit var data: MutableList<PosterModel>

    /**
     * Posts an empty form to the category endpoint; OkHttp calls back on a background thread, so
     * all parsing and view work is moved to the UI thread, and a result arriving after the
     * fragment has detached (activity null) is dropped.
     */
    private fun tabClass(){
        topCategories = ArrayList()
        childrenByParent = LinkedHashMap()
        val client = OkHttpClient()
        val builder = FormBody.Builder()
        val formBody: RequestBody = builder.build()
        val request: Request =
            Request.Builder().url("https://app.imagehub.example/appsystem/app/piccat/u/typeList").post(formBody).build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {

                val activity = activity ?: return
                activity.runOnUiThread {
                    LoadingDialog.cancelLoading()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val activity = activity ?: return
                // The body is read on the network thread; string() reads it fully and closes the
                // response.
                response.body!!.string().let { result ->
                    activity.runOnUiThread {
                        if (result.isNotEmpty()) {
                            val posterResult: PosterResult? =
                                Gson().fromJson(result, object : TypeToken<PosterResult>() {}.type)
                            // This endpoint treats statusCode 1 as success, while queryId's
                            // endpoint expects 0.
                            if (posterResult != null && posterResult.statusCode == 1 && posterResult.data != null) {
                                if (posterResult.data != null) {
                                    val data = posterResult.data
                                    if (data != null && data.isNotEmpty()) {
                                        // Top-level categories have parent id "0"; the rest are grouped by parent
                                        for (model in data) {
                                            if (model.parentId == "0") {
                                                topCategories.add(
                                                    PosterModel(
                                                        model.id,
                                                        model.name,
                                                        model.parentId,
                                                        model.icon,
                                                        model.iconChecked
                                                    )
                                                )
                                            } else {
                                                // Each model is copied into a new PosterModel; for
                                                // entries (id 5, parent 0), (id 8, parent 5) and (id
                                                // 9, parent 5) the result is topCategories [5] and
                                                // childrenByParent {"5": [8, 9]}.
                                                if (childrenByParent[model.parentId] != null) {
                                                    childrenByParent[model.parentId]!!.add(
                                                        PosterModel(
                                                            model.id,
                                                            model.name,
                                                            model.parentId,
                                                            model.icon,
                                                            model.iconChecked
                                                        )
                                                    )
                                                } else {
                                                    childrenByParent.put(model.parentId, ArrayList());
                                                    childrenByParent[model.parentId]!!.add(
                                                        PosterModel(
                                                            model.id,
                                                            model.name,
                                                            model.parentId,
                                                            model.icon,
                                                            model.iconChecked
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                        // Only the children of the first top-level category are
                                        // loaded. Requires at least one entry with parent id "0",
                                        // otherwise topCategories[0] throws.
                                        val first = topCategories[0]
                                        // If the first category has no children the lookup gives
                                        // null and initTemplate returns without starting the
                                        // queue.
                                        initTemplate(childrenByParent[first.id])
                                    }
                                }
                            } else {
                                Log.i("ddd", "请求失败")
                            }
                        }
                        // Runs after every response that reaches the UI thread, including empty or
                        // failed ones.
                        LoadingDialog.cancelLoading()
                    }
                }
            }
        })
    }

    /**
     * Replaces any earlier queue with a copy of the list and sends the first message; a null or
     * empty list starts nothing.
     */
    private fun initTemplate(list: List<PosterModel>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        data = ArrayList()
        for (model in list) {
            data.add(model)
        }
        handler.sendEmptyMessage(WHATTYPE)
    }

    private fun tabSc() {
        val list = ArrayList<TemplateType>()
        list.add(TemplateType("3", "花字"))
        list.add(TemplateType("4", "文字"))
        list.add(TemplateType("5", "字体"))
        list.add(TemplateType("6", "背景素材"))
        list.add(TemplateType("7", "图片滤镜"))
        list.add(TemplateType("8", "相册边框"))
        list.add(TemplateType("9", "贴纸"))
        list.add(TemplateType("10", "叠加素材"))
    }

    /**
     * Expanded hides the strip and shows the top area, collapsed does the reverse, and any state
     * in between records the offset and blends the two in initViewByScroll.
     */
    private fun initTouch() {
        appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State, verticalOffset: Int) {
                // Total scroll range of the bar, read fresh on every callback.
                mScrollRange = appBarLayout.totalScrollRange

                if (state == State.EXPANDED) {
                    rlTools.setBackgroundResource(colorTabs[selectedIndex])
                    isExpanded = true
                    adapter.setAlpha(0)
                    ll_top.alpha = 1f
                    rlTools.visibility = View.GONE
                } else if (state == State.COLLAPSED) {
                    rlTools.visibility = View.VISIBLE
                    adapter.setAlpha(255)
                    ll_top.alpha = 0f
                    isExpanded = false
                } else {
                    mScrollDistance = verticalOffset
                    initViewByScroll()
                }
            }

        })
    }
    /**
     * AppBarLayout reports offsets as zero or negative, so both values are made positive; with
     * range 300 and distance 120 the strip gets alpha 0.4 and adapter alpha 255*120/300 = 102, and
     * the top area 0.6. The integer product is divided last, so the adapter alpha is truncated.
     */
    private fun initViewByScroll(){
        val range = Math.abs(mScrollRange)
        mScrollDistance = Math.abs(mScrollDistance)
        if (range >= mScrollDistance) {
            val alpha = 255 * mScrollDistance / range
            rlTools.visibility = View.VISIBLE
            rlTools.alpha = 1f * mScrollDistance / range
            ll_top.alpha = 1 - (1f * mScrollDistance / range)
            adapter.setAlpha(alpha)
        } else {
            adapter.setAlpha(255)
            ll_top.alpha = 0f
        }
    }

    /**
     * Collapses the bar with animation, but only when its last settled state was expanded.
     */
    private fun tabExpand() {
        if (isExpanded){
            appBar.setExpanded(false, true)
        }
    }

    /**
     * The callback reads type when the image is picked, not when the picker opens; type 0 sends
     * the path under "imgUrl", the others under "path", and a type with no branch opens nothing.
     */
    private fun selectImg(){
        ImageSelectActivity.selectFilePath(activity, ImageSelectActivity.OnSelectBack {
            when (type) {
                0 -> startActivity(Intent(mActivity, MeijPalaceCoverActivity::class.java).putExtra("imgUrl", it.path))
                1 -> startActivity(Intent(mActivity, MeijCropSetActivity::class.java).putExtra("path", it.path))
                2 -> startActivity(Intent(mActivity, MeijCompressActivity::class.java).putExtra("path", it.path))
                3 -> startActivity(Intent(mActivity, MeijFormatActivity::class.java).putExtra("path", it.path))
                4-> startActivity(Intent(mActivity, MeijHeadCropActivity::class.java).putExtra("path", it.path))
                5 -> startActivity(Intent(mActivity, MeijZipReplaceBackgroupActivity::class.java).putExtra("path", it.path))
                6 -> startActivity(Intent(mActivity, MeijGenerateAIActivity::class.java).putExtra("path", it.path))
            }
        })
    }

    /**
     * The VIP icon sends users who are not logged in to the login screen and returns early.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_vip -> {
                if (!UserManager.getInstance().isLogin) {
                    WXLoginActivity.startActiviy(mActivity)
                    return
                }
                VipActivity.startActiviy(mActivity)
            }
            R.id.tv_hbj -> selectTab(0)
            R.id.tv_sc -> selectTab(1)
            // The make image acts by theme: 0 does nothing, 2 and 5 open MeijBeforeAfterActivity
            // with index 9 or 5, 4 opens MeijAIPaintActivity, and 1 or 3 fall to
            // MeijZipReplaceImageActivity.
            R.id.iv_make -> when (selectedIndex) {
                0 -> {}
                2 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 9))
                4 -> startActivity(Intent(mActivity, MeijAIPaintActivity::class.java))
                5 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 5))
                else -> startActivity(Intent(mActivity, MeijZipReplaceImageActivity::class.java))
            }
            R.id.tv_rxkt -> {
                type = 5
                selectImg()
            }
            R.id.tv_h2_zpxh -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 1))
            R.id.tv_h2_zjz -> startActivity(Intent(mActivity, IDPhotoActivity::class.java))
        }
    }

    /**
     * Collapses the bar first, then shows the chosen tab's title color, underline, tab strip and
     * pager and hides the other; any index other than 0 or 1 only collapses.
     */
    private fun selectTab(index: Int) {
        tabExpand()
        when (index) {
            0 -> {
                tv_hbj.setTextColor(selectedTabColor)
                tv_sc.setTextColor(unselectedTabColor)
                tv_hbj.setCompoundDrawables(null, null, null, selectedDrawable)
                tv_sc.setCompoundDrawables(null, null, null, null)
                tab_hbj.visibility = View.VISIBLE
                tab_sc.visibility = View.GONE
                vp_hbj.visibility = View.VISIBLE
                vp_sc.visibility = View.GONE
            }
            1 -> {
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
    }
    /**
     * Requests page 1 with three items for one category. Every outcome that reaches the UI thread
     * calls handleData, with an empty ModleResult on failure, so the queue moves on; if the
     * activity is gone the chain stops.
     */
    private fun queryId(typeId: String, typeName: String) {
        val client = OkHttpClient()
        val builder = FormBody.Builder()
        builder.add("category", typeId)
        builder.add("searchKey", "")
        builder.add("uid", "")
        builder.add("pageNo", "1")
        builder.add("pageSize", "3")
        val formBody: RequestBody = builder.build()
        val request: Request =
            Request.Builder().url("https://app.imagehub.example/appsystem/app/piccat/u/infoPage")
                .post(formBody).build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val activity = activity ?: return
                activity.runOnUiThread {
                    handleData(typeId, typeName, ModleResult())
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val activity = activity ?: return
                // Read on the network thread before switching threads.
                val body: String? = response.body!!.string()
                activity.runOnUiThread {
                    if (TextUtils.isEmpty(body)) {
                        handleData(typeId, typeName, ModleResult())
                        return@runOnUiThread
                    }
                    // The response body is Base64-encoded JSON
                    val bytes = Base64.decode(body)
                    if (bytes == null || bytes.isEmpty()) {
                        handleData(typeId, typeName, ModleResult())
                        return@runOnUiThread
                    }
                    val json = String(bytes, Charsets.UTF_8)
                    if (TextUtils.isEmpty(json)) {
                        handleData(typeId, typeName, ModleResult())
                        return@runOnUiThread
                    }
                    val result = Gson().fromJson<ModleResult>(
                        json,
                        object : TypeToken<ModleResult>() {}.type
                    )
                    // This endpoint treats statusCode 0 as success.
                    if (result == null || result.statusCode != 0){
                        handleData(typeId, typeName, ModleResult())
                        return@runOnUiThread
                    }
                    if (result.data == null){
                        handleData(typeId, typeName, ModleResult())
                        return@runOnUiThread
                    }
                    handleData(typeId, typeName, result)
                }
            }
        })
    }

    /**
     * Adds a titled row to llTemplate only when the category has at least three items; rows appear
     * in queue order because only one request runs at a time.
     */
    private fun handleData(typeId: String, typeName: String, result: ModleResult){
        if (result.data != null) {
            val list = result.data!!.list
            if (list.size >= 3) {
                // Inflated with no parent; llTemplate becomes its parent on the next line.
                val view = inflater.inflate(R.layout.item_home, null)
                llTemplate.addView(view)
                view.findViewById<TextView>(R.id.tv_title).text = typeName
                view.findViewById<TextView>(R.id.tv_more).setOnClickListener {

                }
                val llIcon = view.findViewById<LinearLayout>(R.id.ll_icon)
                // Index of the last icon slot; with three slots lastIndex is 2 and i runs 0, 1, 2. The
                // size >= 3 check covers list[i] only while ll_icon has at most three children.
                val lastIndex = llIcon.childCount - 1
                for (i in 0..lastIndex) {
                    val bean = list[i]
                    val card = llIcon.getChildAt(i)
                    ((card as CardView).getChildAt(0) as ImageView).setOnClickListener {

                    }
                    if (i == lastIndex) {
                        break
                    }
                }
            }
        }
        // Continue with the next pending category
        handler.sendEmptyMessage(WHATTYPE)
    }
    /**
     * Width divided by height, or 1.0 when either is zero or negative; 1080 by 1920 gives 0.5625.
     */
    fun getAsp(width: Float, height: Float): Double {
        return if (width <= 0 || height <= 0) 1.0 else 1.0 * (width / height)
    }


    /**
     * Factory for creating the fragment; it takes no arguments and sets no state.
     */
    companion object {
        @JvmStatic
        fun newInstance() =
            HomeFragmentNew()
    }
}
