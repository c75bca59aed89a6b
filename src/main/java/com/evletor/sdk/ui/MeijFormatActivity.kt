/*
 * initData needs the "path" extra (the !! throws without it): it previews the file with Glide and
 * reads the file's header for the info line. Each tvHandle tap reads the checked format at that
 * moment and starts a new result page, so one picture can be converted to several formats in turn.
 */
package com.evletor.sdk.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import com.bumptech.glide.Glide
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityFormatBinding
import com.evletor.sdk.meij.MeijResultPageActivity
import com.evletor.sdk.util.ImageUtils
import java.io.File

/**
 * Format change (格式转换): shows the picture at "path" with its format, resolution and size; the
 * user picks PNG, JPG or WEBP and the result page (type 3, "value" 0/1/2) converts and saves it.
 */
class MeijFormatActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityFormatBinding

    override fun initView(): View {
        binding = MeijActivityFormatBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("格式转换")
        val path = intent.getStringExtra("path")!!
        Glide.with(this).load(path).into(binding.ivOriginal)
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile loads no pixels and only fills outMimeType,
        // outWidth and outHeight; for an unreadable file the line shows null and -1X-1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        binding.tvImageInfo.text = "原图格式 ${options.outMimeType} 分辨率 ${options.outWidth}X${options.outHeight} 像素 大小 " +
                ImageUtils.getSize(File(path).length())
        binding.tvHandle.setOnClickListener {
            // rb_jpg gives 1 and rb_webp gives 2; anything else, including no button checked,
            // gives 0.
            val value = when (binding.rgFormat.checkedRadioButtonId) {
                R.id.rb_jpg -> 1
                R.id.rb_webp -> 2
                else -> 0
            }
            startActivity(Intent(this, MeijResultPageActivity::class.java)
                .putExtra("type", 3)
                .putExtra("path", path)
                .putExtra("value", value))
        }
    }
}
