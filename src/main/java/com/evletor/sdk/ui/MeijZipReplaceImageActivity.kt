/*
 * Fetches the list of background categories from the server and turns it into one tab and pager
 * page per category. tab() shows a loading dialog and enqueues an OkHttp request. Its callback
 * reads the Base64 response body on OkHttp's background thread, then switches to the main thread
 * to decode it, parse the JSON into NetResponse, and call initPager. initPager links the TabLayout
 * and ViewPager so each follows the other. The views come from the binding, so initView has to
 * have run before initData reads it.
 */
package com.evletor.sdk.ui

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityZipReplaceImageBinding
import com.evletor.sdk.entity.BackgroupSort
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.widget.tab.TabLayout
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class MeijZipReplaceImageActivity : MeijBaseHeadActivity() {
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    /**
     * The binding is kept in a field because initData reads the pager and tab views from it with
     * non-null assertions.
     */
    override fun initView(): View {
        binding = MeijActivityZipReplaceImageBinding.inflate(layoutInflater)
        return binding!!.root
    }

    private var binding: MeijActivityZipReplaceImageBinding? = null

    override fun initData() {
        setTitle("抠图换背景")
        viewPager = binding!!.viewPager
        tabLayout = binding!!.tabLayout
        tab()
    }

    private fun tab() {
        LoadingDialog.showLoading(this)
        // A new client is built for each request.
        val client = OkHttpClient()
        val request: Request = Request.Builder()
            .url(MeijConfig.BASE_URL + "app/bgimg/u/typeList")
            .build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failed request only dismisses the dialog, so no tabs or pages are created.
                runOnUiThread { LoadingDialog.cancelLoading() }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                // The body is Base64 text, not JSON, so it is decoded before parsing. A failed read
                // is a network failure.
                val base64 = try { response.body!!.string() } catch (e: IOException) { return onFailure(call, e) }
                if (TextUtils.isEmpty(base64)) {
                    LoadingDialog.cancelLoading()
                    return
                }
                // Decoding, parsing and the view updates in initPager all run inside this block on
                // the main thread.
                runOnUiThread {
                    //解码
                    val bytes: ByteArray? = MBase64.decode(base64)
                    if (bytes != null && bytes.size != 0) {
                        val json = String(bytes)
                        if (TextUtils.isEmpty(json)) {
                            return@runOnUiThread
                        }
                        Log.i("ddd", json)

                        //转换数据
                        val gson = Gson()
                        // Malformed JSON is caught and gives null, so it ends in the failure log
                        // instead of an exception.
                        val netResponse: NetResponse<List<BackgroupSort>>? = try {
                            gson.fromJson<NetResponse<List<BackgroupSort>>>(
                                json,
                                object : TypeToken<NetResponse<List<BackgroupSort?>?>?>() {}.type
                            )
                        } catch (e: JsonParseException) { null }
                        // Only statusCode 1 with non-null data counts as success, and an empty
                        // list builds no pages. In both cases the dialog is still dismissed below.
                        if (netResponse != null && netResponse.statusCode == 1 && netResponse.data != null) {
                            if (netResponse.data != null && netResponse.data.size > 0) initPager(netResponse.data)
                        } else {
                            Log.i("ddd", "请求失败")
                        }
                    }
                    LoadingDialog.cancelLoading()
                }
            }
        })
    }

    private fun initPager(sortList: List<BackgroupSort>) {
        tabLayout!!.indicatorWidth = ScreenUtils.dp2px(20f)
        // Swiping pages updates the tab strip, and the listener below moves the pager when a tab
        // is tapped, so the two stay in step.
        viewPager!!.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The true argument makes the pager scroll smoothly to the chosen page instead of
                // jumping.
                viewPager!!.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewPager!!.adapter = InitPagerAdapter(sortList, supportFragmentManager)
        tabLayout!!.setupWithViewPager(viewPager)
    }
}
