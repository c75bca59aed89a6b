/*
 * Lets the user choose an output size for the image passed in the "path" extra, then opens
 * CropActivity with that path and a Point size. Six preset sizes fill a horizontal list, and
 * tapping one stores its pixel size in point. The custom tab takes a typed width and height, which
 * override the stored preset when both are positive. The crop button only proceeds for a logged-in
 * VIP user; anyone else causes a broadcast instead. The screen also shows the original resolution
 * and file size.
 */
package com.evletor.sdk.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Point
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dld.view.SegmentedControlItem
import com.dld.view.SegmentedControlView
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.adapter.CropSizeAdapter
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityCropSetBinding
import com.evletor.sdk.editimg.bean.IDPhotoBean
import com.evletor.sdk.meij.CropActivity

import java.io.File
import java.text.DecimalFormat

class MeijCropSetActivity : MeijBaseHeadActivity(){
    private lateinit var binding: MeijActivityCropSetBinding
    private lateinit var iv_original:ImageView
    private lateinit var tv_image_info:TextView
    private lateinit var et_width: EditText
    private lateinit var et_height: EditText
    private lateinit var tv_handle:TextView
    private lateinit var rv_size:RecyclerView
    private lateinit var ll_coustom_size:LinearLayout
    private lateinit var adapter: CropSizeAdapter
    /**
     * Last preset tapped; stays null until the first tap and is used only when the typed width or
     * height is not positive.
     */
    private var point:Point? = null
    private lateinit var path:String
    private lateinit var scv_tab:SegmentedControlView

    override fun initView(): View {
        binding = MeijActivityCropSetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("修改尺寸")
        iv_original = binding.ivOriginal
        tv_image_info = binding.tvImageInfo
        tv_handle = binding.tvHandle
        et_width = binding.etWidth
        et_height = binding.etHeight
        scv_tab = binding.scvTab
        rv_size = binding.rvSize
        ll_coustom_size = binding.llCoustomSize

        init()
    }

    private fun init(){
        // The extra is required: the !! throws if the launching Intent has no "path".
        path = intent.getStringExtra("path")!!
        Glide.with(this).load(path).into(iv_original)
        tv_handle.setOnClickListener({
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().isVip()){
                var width = 0
                var height = 0
                try {
                    // If either parse fails, the values not yet set stay 0. For example, a width
                    // of "300" with an empty height leaves height at 0.
                    width = et_width.text.toString().trim().toInt()
                    height = et_height.text.toString().trim().toInt()
                }catch (e:Exception){

                }

                // Typed values win on either tab. With width 300 and height 0, this check fails
                // and the stored preset point is used instead.
                if (width > 0 && height > 0){
                    // This local shadows the field, so a typed size is never remembered in point.
                    val point = Point(width,height)
                    startActivity(Intent(this,CropActivity::class.java).putExtra("path", path).putExtra("size",point))
                }else{
                    if (point != null){
                        startActivity(Intent(this,CropActivity::class.java).putExtra("path", path).putExtra("size",point))
                    }else{
                        Toast.makeText(this,"请选择或输入尺寸", Toast.LENGTH_SHORT).show()
                    }
                }
            }else{
                // A user who is not logged in or not VIP gets no navigation; the
                // Config.LOGIN_VIP_BROAD broadcast is sent for another receiver to handle.
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        })

        //初始化tab
        var arrays = arrayListOf(
            SegmentedControlItem("常用尺寸"),
            SegmentedControlItem("自定义")
        )
        scv_tab.addItems(arrays)

        //tab点击事件
        scv_tab.setOnSegItemClickListener({view, position ->
            when(position){
                // Switching tabs only swaps visibility, so both point and the typed text survive a
                // tab change.
                0 -> {
                    ll_coustom_size .visibility = View.GONE
                    rv_size .visibility = View.VISIBLE
                }
                1 -> {
                    ll_coustom_size .visibility = View.VISIBLE
                    rv_size .visibility = View.GONE
                }
            }
        })
        adapter = CropSizeAdapter(this)
        var layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        rv_size .layoutManager = layoutManager
        rv_size .adapter = adapter

        // Only the pixel dimensions are kept; position is ignored.
        adapter.setListener({item, position ->
            point = Point(item.getWidthPx(),item.getHeightPx())
        })

        //重新设置自定义尺寸tab的布局参数,使视图充满recyclerview的空间
        rv_size.getViewTreeObserver().addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it run once, after the first layout, when
                // rv_size has a real height.
                rv_size.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val height: Int = rv_size.getHeight()
                // Giving the custom panel the list's height keeps the area the same size when tabs
                // swap.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                ll_coustom_size.layoutParams = params
            }
        } )

        //初始化尺寸数据
        initSize()

        //设置图片的信息 分辨率 大小
        //只解析图片边界以获取宽高
        val options = BitmapFactory.Options()
        // With bounds-only decoding, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, which stay -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path,options)
        val file = File(path)
        tv_image_info.setText("原图分辨率 ${options.outWidth}X${options.outHeight} 像素 大小 ${getSize(file.length())}")
    }

    private fun initSize(){
        //一寸	25mm×35mm	295×413
        //小一寸	22mm×32mm	260×378
        //大一寸	33mm×48mm	390×567
        //二寸	35mm×49mm	413×579
        //小二寸	35mm×45mm	413×531
        //大二寸	35mm×53mm	413×625
        var datas = ArrayList<IDPhotoBean>()
        // The arguments follow the table above: name, millimetre width and height, then pixel
        // width and height.
        datas.add(IDPhotoBean("一寸",25,35,295,413))
        datas.add(IDPhotoBean("小一寸",22,32,260,378))
        datas.add(IDPhotoBean("大一寸",33,48,390,567))
        datas.add(IDPhotoBean("二寸",35,49,413,579))
        datas.add(IDPhotoBean("小二寸",35,45,413,531))
        datas.add(IDPhotoBean("大二寸",35,53,413,625))
        adapter.addAll(datas)
    }

    /**
     * Converts bytes to KB with float division and switches to MB at 1024 KB, with at most one
     * decimal. For example, 1536000 bytes gives 1500 KB, which becomes 1.46 MB, shown as "1.5MB".
     * 2048 bytes gives "2KB", because "#.#" drops a trailing zero.
     */
    fun getSize(size: Long): String {
        val numberFormat = DecimalFormat("#.#")
        var kbText: String
        val kb = size / 1024.0f
        kbText = numberFormat.format(kb).toString() + "KB"
        return if (kb >= 1024) {
            val mb = kb / 1024.0f
            numberFormat.format(mb).toString() + "MB"
        } else {
            kbText
        }
    }
}
