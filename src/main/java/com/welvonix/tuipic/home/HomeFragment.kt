/*
 * Shows the home screen: four image buttons and a four-item function grid each open an editing
 * activity, and a server call builds the template tab pager. The shared `type` field records which
 * editor a picked photo should go to, and the photo picker's callback reads it later. The tab call
 * is an OkHttp POST whose Base64 body is decoded to JSON and parsed with Gson on the UI thread.
 * The result becomes a ViewPager of TemplateFragment pages linked to a TabLayout. All view fields
 * are bound in onViewCreated, so clicks and callbacks depend on it having run.
 */
package com.welvonix.tuipic.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welvonix.tuipic.R
import com.welvonix.tuipic.adapter.FunctionAdapter
import com.welvonix.tuipic.entity.ItemViewModel
import com.welvonix.tuipic.login.WXLoginActivity
import com.welvonix.tuipic.vip.VipActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateType
import com.evletor.sdk.fragment.TemplateFragment
import com.evletor.sdk.ui.MeijBeforeAfterActivity
import com.evletor.sdk.ui.MeijIDPhotoActivity
import com.evletor.sdk.ui.MeijPalaceCoverActivity
import com.evletor.sdk.ui.MeijPhotoActivity
import com.evletor.sdk.ui.MeijPhotoSelectorActivity
import com.evletor.sdk.ui.MeijPintuActivity
import com.evletor.sdk.ui.MeijReplaceBackgroupActivity
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.widget.tab.TabLayout
import com.rennenor.sticker.dialog.ImageSelectActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class HomeFragment: Fragment(), View.OnClickListener, CoroutineScope by MainScope() {

    /**
     * Bound in onViewCreated and used as the Intent context; since it is lateinit, reading it
     * before then throws.
     */
    private lateinit var mActivity: Activity
    private lateinit var rl_func: RecyclerView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    /**
     * Starts at -1. It is set to 1 for grid cutting or 2 for background replacement just before
     * selectImg runs.
     */
    private var type = -1
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * The fields are assigned before initIconView and tab run, because both of them read the
     * fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = requireActivity()

        rl_func = view.findViewById(R.id.rl_func)
        tabLayout = view.findViewById(R.id.tab_home)
        viewPager = view.findViewById(R.id.vp_home)
        view.findViewById<ImageView>(R.id.iv_koutu).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_lzpxh).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_txzz).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_vip).setOnClickListener(this)
        initIconView()
        tab()

    }

    /**
     * The listener receives the item's position, so list order decides the target. Positions 0 and
     * 1 start activities directly, 2 goes through the photo picker, and 3 opens the before/after
     * screen with index 7.
     */
    private fun initIconView() {
        val list = ArrayList<ItemViewModel>()
        list.add(ItemViewModel("证件照", R.drawable.icon_home_zjz))
        list.add(ItemViewModel("一键拼图", R.drawable.icon_home_yjpt))
        list.add(ItemViewModel("宫格切图", R.drawable.icon_home_ggqt))
        list.add(ItemViewModel("卡通头像", R.drawable.icon_home_kttx))
        var adapter = FunctionAdapter(list)
        rl_func.adapter = adapter
        adapter.setListener {
            when (it) {
                0 -> {
                    startActivity(Intent(mActivity, MeijIDPhotoActivity::class.java))
                }
                1 -> {
                    startActivity(Intent(mActivity, MeijPintuActivity::class.java))
                }
                2 -> {
                    // This must be set before selectImg, because the picker callback branches on
                    // it once a photo is chosen.
                    type = 1
                    selectImg()
                }
                3 -> {
                    startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 7))
                }
            }
        }
    }

    /**
     * The callback reads `type` when the photo comes back. A value of 1 sends the path as "imgUrl"
     * to the grid-cover screen, and 2 sends it as "path" to background replacement. Any other
     * value, such as the initial -1, opens nothing.
     */
    private fun selectImg() {
        ImageSelectActivity.selectFilePath(activity as Activity) { photo ->
            when (type) {
                1 -> {
                    startActivity(Intent(mActivity, MeijPalaceCoverActivity::class.java).putExtra("imgUrl", photo.path))
                }
                2 -> {
                    startActivity(Intent(mActivity, MeijReplaceBackgroupActivity::class.java).putExtra("path", photo.path))
                }
            }
        }
    }

    private fun selectImg2() {
        MeijPhotoSelectorActivity.startForResult(mActivity, type)
    }

    private fun tab() {
        // The loading dialog is shown before the request starts. The callback branches below close
        // it again.
        LoadingDialog.showLoading(activity)
        val client = OkHttpClient()
        // The form has no fields, so an empty POST body is sent to the type-list endpoint.
        val requestBody = FormBody.Builder()
            .build()
        val request = Request.Builder()
            .url("${MeijConfig.BASE_URL}app/bgimg/u/matTypeList")
            .post(requestBody)
            .build()
        val call = client.newCall(request)
        // OkHttp runs these callbacks on a background thread, so every UI change is posted with
        // runOnUiThread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // If the fragment is no longer attached, activity is null and this block is
                // skipped.
                activity?.runOnUiThread{
                    LoadingDialog.cancelLoading()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here on the background thread before switching to the UI
                // thread. When no host activity exists, the response is ignored.
                activity?.let { host ->
                    val body = response.body!!.string()
                    host.runOnUiThread{
                        // The Base64 text is decoded to bytes, and Kotlin's String(ByteArray)
                        // turns them into UTF-8 JSON.
                        val decoded: ByteArray? = MBase64.decode(body)
                        if (decoded != null && decoded.isNotEmpty()) {
                            val json = String(decoded)
                            if (TextUtils.isEmpty(json)) {
                                LoadingDialog.cancelLoading()
                                return@runOnUiThread
                            }
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds TemplateType objects for data.
                            val info = object : TypeToken<NetResponse<List<TemplateType>>>() {}
                            val answer =
                                Gson().fromJson<NetResponse<List<TemplateType>>>(json, info.type)
                            // Only statusCode 1 with non-null data counts as success; anything
                            // else is just logged. An empty list leaves the pager unbuilt.
                            if (answer != null && answer.statusCode == 1 && answer.data != null) {
                                val data = answer.data
                                if (data != null && data.isNotEmpty()) {
                                    initPager(data)
                                }
                            } else Log.i("ddd", "请求失败")
                        }
                        // Reached after parsing and also when decoding yields nothing, so the
                        // dialog closes in both cases.
                        LoadingDialog.cancelLoading()
                    }
                }
            }
        })
    }


    /**
     * The tabs and pager are linked both ways: swiping updates the tab through the page listener,
     * and selecting a tab smooth-scrolls the pager. For three types, there are three pages, and
     * tab 2 goes to item 2.
     */
    private fun initPager(types: List<TemplateType>) {
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // Using childFragmentManager nests the page fragments inside this fragment. The state
        // adapter saves and drops pages that move out of range.
        val fragmentAdapter: FragmentStatePagerAdapter =
            object : FragmentStatePagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment =
                    TemplateFragment.newInstance(
                        types[position].id,
                        position
                    )

                override fun getCount(): Int {
                    return types.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return types[position].title
                }
            }

        viewPager.adapter = fragmentAdapter
        // The indicator width is 15dp converted to pixels.
        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(15f))

        // This runs after the adapter is assigned, so the pager it is given already has its pages
        // and titles.
        tabLayout.setupWithViewPager(viewPager)
    }

    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }

    /**
     * The cutout button sets type 2 before opening the picker. The other buttons start activities
     * directly, and avatar making uses before/after index 8 instead of the grid's 7.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_koutu -> {
                type = 2
                selectImg()
            }
            R.id.iv_lzpxh -> {
                startActivity(Intent(mActivity, MeijPhotoActivity::class.java))
            }
            R.id.iv_txzz -> {
                startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index", 8))
            }
            R.id.iv_vip ->{
                // 判断用户登录状态，跳转到相应页面
                if(UserManager.getInstance().isLogin)
                    startActivity(Intent(requireActivity(), VipActivity::class.java))
                else
                    WXLoginActivity.startActiviy(requireActivity())
            }
        }
    }

    /**
     * This cancels the MainScope job the fragment delegates to, so coroutines launched in that
     * scope end with the fragment.
     */
    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
