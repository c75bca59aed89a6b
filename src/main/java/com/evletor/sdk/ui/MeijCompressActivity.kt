/*
 * Lets the user pick a compression percentage for the image passed in the "path" extra and hands
 * it to the result screen. init shows the image and its pixel size and file size. It then tracks
 * the seek bar value in prog, starting at 60. The handle button needs a non-zero prog and a
 * logged-in VIP user before it opens MeijResultPageActivity with type 2, the path and the
 * percentage. Otherwise it shows a toast or sends the login/VIP broadcast.
 */
package com.evletor.sdk.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.SeekBar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityCompressBinding
import com.evletor.sdk.meij.MeijResultPageActivity
import com.evletor.sdk.util.ImageUtils
import com.evletor.sdk.util.ToastUtils
import java.io.File

class MeijCompressActivity:MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityCompressBinding
    private lateinit var path:String
    /**
     * Sent as-is if the user never moves the seek bar.
     */
    private var prog = 60
    override fun initView(): View {
        binding = MeijActivityCompressBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        init()
    }

    private fun init(){
        setTitle("图片压缩")
        path = intent.getStringExtra("path")!!
        Glide.with(this).load(path).into(binding.ivOriginal)
        // A bounds-only decode fills in outWidth and outHeight without loading pixels. If decoding
        // fails, BitmapFactory sets both to -1.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path,options)
        // File.length() is 0 for a missing file, so the size label still shows a value.
        val file = File(path)
        binding.tvImageInfo.text = "原图分辨率 "+options.outWidth +"X" +options.outHeight +" 像素 大小 "+ ImageUtils.getSize(file.length())
        binding.sbComp.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Updated on every change, so the button always sends the last bar position. At 0
                // the label shows only "%".
                prog = progress
                if(progress>0){
                    binding.tvCompValue.text = "$progress%"
                }else{
                    binding.tvCompValue.text = "%"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        binding.tvHandle.setOnClickListener {
            // A zero percentage is rejected with a toast before any login or VIP check.
            if (prog > 0) {
                if (UserManager.getInstance().isLogin() && UserManager.getInstance().isVip()) {
                    val intent = Intent(this, MeijResultPageActivity::class.java)
                            .putExtra("type", 2)
                            .putExtra("path", path)
                            .putExtra("value", prog)
                    startActivity(intent)
                } else {
                    val intent = Intent(Config.LOGIN_VIP_BROAD)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
            } else {
                ToastUtils.show(this,"请选择压缩率")
            }
        }
    }
}
