/*
 * Shows the ID-photo category screen. initView inflates the layout, and initData keeps the tab
 * strip and pager, then starts the category request. The request reads the reply text on an OkHttp
 * worker thread. On the UI thread the text is decoded from Base64 to UTF-8 JSON and parsed into
 * IDPhotoTitle items. Only a reply with statusCode 1 and a non-empty list reaches initPager, which
 * links the pager and tab strip and attaches the adapter.
 */
package com.evletor.sdk.ui

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityIdPhotoBinding
import com.evletor.sdk.editimg.bean.IDPhotoTitle
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.widget.tab.TabLayout
import com.evletor.sdk.widget.tab.TabLayout.OnTabSelectedListener
import com.evletor.sdk.widget.tab.TabLayout.Tab
import com.evletor.sdk.widget.tab.TabLayout.TabLayoutOnPageChangeListener
import java.io.IOException
import kotlin.text.Charsets
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class MeijIDPhotoActivity : MeijBaseHeadActivity() {

    /**
     * Assigned in initView and read in initData, so initView must run before initData.
     */
    private lateinit var binding: MeijActivityIdPhotoBinding
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    override fun initView(): View {
        binding = MeijActivityIdPhotoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("证件照")
        tabLayout = binding.tabLayout
        viewPager = binding.viewPager
        // tab() returns at once, and the tabs appear only once the reply has been handled.
        tab()
    }

    /**
     * 获取tab
     */
    private fun tab() {
        // A new client is built on each call, and the posted form carries only the icoKey field.
        val client = OkHttpClient()
        val builder = FormBody.Builder()
        builder.add("icoKey", "mjj_app")
        val body = builder.build()
        val request: Request = Request.Builder()
            .url(MeijConfig.BASE_URL + "app/papersSpec/u/allTypeList")
            .post(body).build()
        // enqueue runs the call off the main thread and invokes both callbacks on a worker thread,
        // so any work with views is posted back through runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failed call only prints the stack trace, and the screen is left without tabs.
                runOnUiThread { e.printStackTrace() }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here on the worker thread. An empty reply ends the request with
                // no tabs and no log.
                val base64: String = response.body!!.string()
                if (TextUtils.isEmpty(base64)) return
                runOnUiThread {
                    // Each stage that yields nothing (null or empty bytes, or empty text) returns
                    // from the Runnable without building tabs.
                    val bytes: ByteArray? = MBase64.decode(base64)
                    if (bytes == null || bytes.isEmpty()) return@runOnUiThread
                    val json = String(bytes, Charsets.UTF_8)
                    if (TextUtils.isEmpty(json)) return@runOnUiThread
                    Log.i("ddd", json)
                    // The TypeToken subclass passes the full generic type, so Gson builds
                    // IDPhotoTitle objects inside the list rather than plain maps.
                    val netResponse: NetResponse<List<IDPhotoTitle>>? =
                        Gson().fromJson<NetResponse<List<IDPhotoTitle>>>(
                            json,
                            MeijIDPhotoActivityInfoType().type
                        )
                    // A status other than 1, or missing data, is only logged. A status of 1 with
                    // an empty list neither builds tabs nor logs.
                    if (netResponse != null && netResponse.statusCode == 1 && netResponse.getData() != null) {
                        if (netResponse.getData() != null && netResponse.getData().isNotEmpty()) {
                            initPager(netResponse.getData())
                        }
                    } else {
                        Log.i("ddd", "请求失败")
                    }
                }
            }
        })
    }

    private fun initPager(types: List<IDPhotoTitle>) {
        tabLayout.indicatorWidth = ScreenUtils.dp2px(40f)
        // The listeners run both ways: page swipes move the tab selection, and tab taps scroll the
        // pager with animation to that tab's position.
        viewPager.addOnPageChangeListener(TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabReselected(tab: Tab) {}
            override fun onTabUnselected(tab: Tab) {}
        })
        viewPager.adapter = MeijIDPhotoActivityPagerAdapter(types, supportFragmentManager)
        tabLayout.indicatorWidth = ScreenUtils.dp2px(15f)
        //将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(viewPager)
    }

}
