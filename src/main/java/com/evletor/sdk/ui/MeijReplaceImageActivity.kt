/*
 * Shows a tabbed pager of template categories fetched from the server. initView inflates the
 * layout, and initData keeps the pager and tab strip before asking for the category list. A
 * loading dialog opens before the request and is closed on each exit: a network failure, a failed
 * body read, empty decoded bytes or text, and the end of parsing whether or not tabs were built. A
 * good reply hands its TemplateType list to initPager, which links the pager and tab strip in both
 * directions and attaches the adapter.
 */
package com.evletor.sdk.ui

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityZipReplaceImageBinding
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateType
import com.evletor.sdk.util.LoadingDialog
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

class MeijReplaceImageActivity : MeijBaseHeadActivity() {

    /**
     * Assigned in initView and read in initData, so initView must run first.
     */
    private lateinit var binding: MeijActivityZipReplaceImageBinding
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    override fun initView(): View {
        binding = MeijActivityZipReplaceImageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("抠图换背景")
        viewPager = binding.viewPager
        tabLayout = binding.tabLayout
        tab()
    }

    // 请求分类列表并初始化tab
    private fun tab() {
        // The dialog opened here stays up until one of the cancelLoading calls below is reached.
        LoadingDialog.showLoading(this)
        val client = OkHttpClient()
        val builder = FormBody.Builder()
        // The POST carries an empty form body with no fields.
        val body = builder.build()
        val request: Request = Request.Builder()
            .url(MeijConfig.BASE_URL + "app/bgimg/u/matTypeList")
            .post(body).build()
        client.newCall(request).enqueue(object : Callback {
            // This also runs for a failed body read passed on from onResponse, so in both cases it
            // only has to close the dialog.
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    LoadingDialog.cancelLoading()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on the worker thread because a response body can be read only
                // once. Only the text crosses to the UI thread; a failed read is a network failure.
                val base64: String = try { response.body!!.string() } catch (e: IOException) { return onFailure(call, e) }
                runOnUiThread(Runnable {
                    // Decoding runs on the UI thread. Null or empty bytes close the dialog and end
                    // without tabs.
                    val bytes: ByteArray? = MBase64.decode(base64)
                    if (bytes == null || bytes.isEmpty()) {
                        LoadingDialog.cancelLoading()
                        return@Runnable
                    }
                    val json = String(bytes, Charsets.UTF_8)
                    if (TextUtils.isEmpty(json)) {
                        LoadingDialog.cancelLoading()
                        return@Runnable
                    }
                    // A JsonParseException, which includes syntax errors, becomes null. Malformed
                    // JSON then takes the logged failure branch instead of throwing on the UI
                    // thread.
                    val netResponse: NetResponse<List<TemplateType>>? = try {
                        Gson().fromJson<NetResponse<List<TemplateType>>>(
                            json,
                            MeijReplaceImageActivityInfoType().type
                        )
                    } catch (e: JsonParseException) { null }
                    // Only statusCode 1 with non-null data builds tabs, and an empty list builds
                    // none. Other statuses and unreadable JSON are only logged.
                    if (netResponse != null && netResponse.statusCode == 1 && netResponse.getData() != null) {
                        // When the list is empty no pager is set up, but the dialog still closes
                        // below.
                        if (netResponse.getData() != null) {
                            if (!netResponse.getData().isNullOrEmpty()) {
                                initPager(netResponse.getData())
                            }
                        }
                    } else {
                        Log.i("ddd", "请求失败")
                    }
                    // Reached after both the tab branch and the failure branch, so any parsed or
                    // unparseable reply closes the dialog here.
                    LoadingDialog.cancelLoading()
                })
            }
        })
    }

    private fun initPager(types: List<TemplateType>) {
        // Page swipes update the selected tab, and tab taps scroll the pager with animation,
        // keeping the two in step.
        viewPager.addOnPageChangeListener(TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabReselected(tab: Tab) {}
            override fun onTabUnselected(tab: Tab) {}
        })
        viewPager.adapter = MeijReplaceImageActivityPagerAdapter(types, supportFragmentManager)

        // The width is 15dp converted to pixels, and it is set before the tab strip is linked to
        // the pager.
        tabLayout.indicatorWidth = ScreenUtils.dp2px(15f)
        //将tabLayout和viewPager关 联 起来。
        tabLayout.setupWithViewPager(viewPager)
    }
}
