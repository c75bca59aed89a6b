/*
 * Loads ID photo categories from a remote service and shows each one as a tab backed by its own
 * pager page. initData reads the tab strip and pager from the binding that initView inflated, so
 * initView must already have run. tab then posts a form request on an OkHttp worker thread. The
 * reply is Base64-decoded to UTF-8 JSON and parsed with Gson on the UI thread. Only a successful,
 * non-empty category list reaches initPager, which links tabs and pager in both directions and
 * builds pages from that list.
 */
package com.welvonix.tuipic.editimg

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welvonix.tuipic.editimg.config.Configuration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityIdPhotoBinding
import com.evletor.sdk.editimg.bean.IDPhotoTitle
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.util.ToastUtils
import com.evletor.sdk.widget.tab.TabLayout
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import kotlin.text.Charsets

class IDPhotoActivity : MeijBaseHeadActivity() {
    var mConfiguration: Configuration = Configuration()
    lateinit var mCardAlbumActivityResultForEdit: ActivityResultLauncher<Void>

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var binding: MeijActivityIdPhotoBinding

    /**
     * Creates the view binding that every later lookup of tabLayout and viewPager depends on.
     */
    override fun initView(): View {
        binding = MeijActivityIdPhotoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("证件照")
        tabLayout = binding.tabLayout
        viewPager = binding.viewPager
        tab()
    }

    private fun onToastExport(outPath: String) {
        ToastUtils.show(this, "保存成功")
    }

    /**
     * A new OkHttpClient is built on each call. Because the call is enqueued, both callbacks run
     * off the main thread, so all view and toast work is posted through runOnUiThread.
     */
    private fun tab() {
        val client = OkHttpClient()
        val formBody: RequestBody = FormBody.Builder()
            .add("icoKey", "YOUR_ICO_KEY")
            .build()
        val request: Request = Request.Builder()
            .url("https://app.photo-service.example/appsystem/app/papersSpec/u/allTypeList")
            .post(formBody)
            .build()

        client.newCall(request).enqueue(object : Callback {
            // A network failure only shows a toast. Nothing retries, so the screen stays without
            // tabs.
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    e.printStackTrace()
                    ToastUtils.show(this@IDPhotoActivity, "请求失败")
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // The body is read here on the worker thread, since it can be consumed only once.
                // An empty body ends the callback without any message.
                val body: String = response.body!!.string()
                if (TextUtils.isEmpty(body)) {
                    return
                }
                runOnUiThread {
                    // The response body is Base64-encoded JSON
                    val data = MBase64.decode(body)
                    // A missing or empty decode result stops here, so the pager is never set up.
                    if (data == null || data.isEmpty()) {
                        return@runOnUiThread
                    }
                    val decodedString = String(data, Charsets.UTF_8)
                    if (TextUtils.isEmpty(decodedString)) {
                        return@runOnUiThread
                    }
                    Log.i("ddd", decodedString)
                    val gson = Gson()
                    // The anonymous TypeToken keeps the generic arguments at runtime, so Gson
                    // builds IDPhotoTitle objects for the list instead of generic maps.
                    val resp = gson.fromJson<NetResponse<List<IDPhotoTitle>?>?>(
                        decodedString,
                        object : TypeToken<NetResponse<List<IDPhotoTitle?>?>?>() {
                        }.getType()
                    )
                    // Only statusCode 1 counts as success. Any other code, or absent data, is
                    // logged and leaves the screen empty.
                    if (resp == null || resp.statusCode != 1 || resp.data == null) {
                        Log.i("ddd", "请求失败")
                        return@runOnUiThread
                    }
                    if (resp.data == null) {
                        return@runOnUiThread
                    }
                    // An empty list returns here, so the adapter is never given zero pages.
                    if (resp.data!!.isEmpty()) {
                        return@runOnUiThread
                    }
                    initPager(resp.data!!)
                }
            }
        })
    }

    /**
     * Runs once the categories arrive. Page swipes move the tab indicator through
     * TabLayoutOnPageChangeListener, and a tab tap scrolls the pager with animation.
     */
    private fun initPager(types: List<IDPhotoTitle>) {
        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(40f))

        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val fragmentManager = supportFragmentManager
        // Pages are made on demand by position. getItem, getCount and getPageTitle all index
        // types, so that list must not change while the adapter is in use.
        viewPager.adapter = object : FragmentStatePagerAdapter(fragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Each page gets its category id and position. FragmentStatePagerAdapter can
                // destroy and recreate pages, so this can be called again for the same position.
                return MIDPhotoFragment.newInstance(types[position].id, position)
            }

            override fun getCount(): Int {
                return types.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return types[position].typeName
            }
        }

        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(15f))
        tabLayout.setupWithViewPager(viewPager)
    }
}
