/*
 * Shows the templates of one type in a vertical pager, opening at the position passed in the
 * intent. initData relies on the binding that initView assigns, then binds the views and reads the
 * intent extras before starting load. load posts a form request and reads the body on OkHttp's
 * thread. It then decodes the Base64 text to JSON on the UI thread and parses it with
 * TemplateModelTypeToken. Only a reply that reports success gets a pager adapter, after which the
 * page is selected.
 */
package com.evletor.sdk.meij

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.google.gson.Gson
import com.evletor.sdk.base.MeijBaseActivity
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityTemplateDetailBinding
import com.evletor.sdk.entity.NetPageResponse
import com.evletor.sdk.entity.NetResponse
import com.evletor.sdk.entity.TemplateModel
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.widget.VerticalViewPager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class TemplateDetailActivity : MeijBaseActivity() {

    override fun initView(): View {
        binding = MeijActivityTemplateDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    private lateinit var binding: MeijActivityTemplateDetailBinding
    private lateinit var viewPager: VerticalViewPager
    private lateinit var ivClose: ImageView

    override fun initData() {
        viewPager = binding.viewPager
        ivClose = binding.ivClose
        init()
    }

    private lateinit var id: String
    private var typePos = 0
    private var _position = 0
    private fun init() {
        ivClose.setOnClickListener { finish() }
        // The id extra is required; a missing one throws here.
        id = intent.getStringExtra("id")!!
        typePos = intent.getIntExtra("typePos", 0)
        // The starting page defaults to 0 when the extra is absent.
        _position = intent.getIntExtra("position", 0)
        load()
    }

    /**
     * Only page 1 with pageSize 200 is requested, so templates beyond the first 200 never reach
     * the pager. A new OkHttpClient is built on every call.
     */
    fun load() {
        val client = OkHttpClient()
        val formBody: RequestBody = FormBody.Builder()
            .add("typeIds", id)
            .add("pageNo", "1")
            .add("pageSize", "200")
            .build()
        val request = Request.Builder()
            .url(MeijConfig.BASE_URL + "app/bgimg/u/amtList")
            .post(formBody)
            .build()
        client.newCall(request).enqueue(object : Callback {
            // Failures are ignored, so the pager simply stays empty.
            override fun onFailure(call: Call, e: IOException) {}
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // This runs on OkHttp's background thread; only the body read happens here, and
                // the view work moves to the UI thread.
                val text = response.body!!.string()
                if (TextUtils.isEmpty(text)) {
                    return
                }
                runOnUiThread {
                    val bytes = MBase64.decode(text)
                    if (bytes != null && bytes.isNotEmpty()) {
                        // The decoded bytes become a String in the platform default charset, which
                        // is UTF-8 on Android.
                        val json = String(bytes)
                        if (TextUtils.isEmpty(json)) {
                            return@runOnUiThread
                        }
                        Log.i("ddd", json)
                        val netResponse: NetResponse<NetPageResponse<TemplateModel>>? = Gson()
                            .fromJson(json, TemplateModelTypeToken().type)
                        // Both statusCode 1 and isSuccess are needed; otherwise nothing is shown.
                        if (netResponse != null && netResponse.statusCode == 1 && netResponse.isSuccess) {
                            val dataList = netResponse.data!!
                                .dataList
                            dataList ?: return@runOnUiThread
                            if (dataList.size > 0) {
                                viewPager.adapter =
                                    TemplateDetailPagerAdapter(
                                        this@TemplateDetailActivity,
                                        dataList, supportFragmentManager
                                    )
                                // The page is selected only after the adapter exists, so the
                                // requested page can be chosen.
                                viewPager.currentItem = _position
                            }
                        }
                    }
                }
            }
        })
    }


}
