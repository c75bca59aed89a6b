/*
 * Shows an edited image (resize, compress or format change) from a file path and, on save, writes
 * a re-encoded copy to the device gallery. The intent extra "type" picks the title, the button
 * text and the save path. The extra "value" is read twice: once for the tip text, and again at
 * save time as a JPEG quality or a format index. compress and format each decode the file, encode
 * it into memory, decode those bytes again and pass the new bitmap to savePhoto, which stores it,
 * recycles it, shows a toast and closes the activity.
 */
package com.evletor.sdk.meij

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityResultPageBinding
import com.evletor.sdk.util.ToastUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class MeijResultPageActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityResultPageBinding
    /**
     * Defaults to 1 when the intent has no "type"; a value other than 1, 2 or 3 sets no title, and
     * the save button then does nothing.
     */
    private var type=1//1:改尺寸、2:压缩、3:格式转换
    private lateinit var path:String
    override fun initView(): View {
        binding=MeijActivityResultPageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        init()
    }

    private fun init(){
        binding.tvReset.setOnClickListener {
            finish()
        }
        type= intent.getIntExtra("type",1);
        // The "path" extra is required; if it is missing, the !! throws before the image is
        // loaded.
        path= intent.getStringExtra("path")!!;
        when(type){
            1->setTitle("修改尺寸")
            2->{setTitle("图片压缩"); binding.tvReset.text="重新压缩"}
            3->{setTitle("格式转换");binding.tvReset.text="重新转换";binding.tvTip.visibility=View.VISIBLE
                // For type 3, "value" is a format index in the same order that format() uses: 0 is
                // PNG, 1 is JPEG and 2 is WEBP; any other index leaves the tip text as laid out.
                when(intent.getIntExtra("value",0)){
                    0->binding.tvTip.text="图片已转换成png格式"
                    1->binding.tvTip.text="图片已转换成jpg格式"
                    2->binding.tvTip.text="图片已转换成webp格式"
                }
            }

        }

        Glide.with(this).load(path).into(binding.ivResult)
        binding.tvSave.setOnClickListener {
            // Saving needs both a login and VIP status; otherwise only the LOGIN_VIP_BROAD local
            // broadcast is sent.
            if(UserManager.getInstance().isLogin()&&UserManager.getInstance().isVip()){
                when(type){
                    1->setTitle("修改尺寸")
                    2->compress(intent.getIntExtra("value",10))
                    3->format(intent.getIntExtra("value",0))
                }
            }else{
                LocalBroadcastManager.getInstance(this@MeijResultPageActivity).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
            }
        }
    }
    /**
     * value is a JPEG quality from 0 to 100 (10 if the intent has none); the source bitmap is
     * recycled once its bytes are in baos, because only the re-decoded copy is used after that.
     */
    private fun compress(value:Int){
        val baos = ByteArrayOutputStream()
        val bitmap=BitmapFactory.decodeFile(path)
        // Re-decoding the JPEG bytes gives a bitmap that carries the compression loss; it is saved
        // as JPEG at the same quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, value, baos)
        bitmap.recycle()
        val compressed=BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()))
        savePhoto(compressed, Bitmap.CompressFormat.JPEG, value)
    }
    private fun format(value:Int){
        // PNG is both the starting value and index 0, so an index outside 0..2 also converts to
        // PNG.
        var format=Bitmap.CompressFormat.PNG
        when(value){
            0->format= Bitmap.CompressFormat.PNG
            1->format= Bitmap.CompressFormat.JPEG
            2->format= Bitmap.CompressFormat.WEBP
        }
        val baos = ByteArrayOutputStream()
        val bitmap=BitmapFactory.decodeFile(path)
        // Quality 100 is the highest setting for JPEG and WEBP; PNG is lossless and ignores it.
        bitmap.compress(format, 100, baos)
        bitmap.recycle()
        val converted=BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()))
        savePhoto(converted,format)
    }
    /**
     * Recycles bitmap and finishes the activity once saving returns, so callers must not use the
     * bitmap afterwards; format() passes no quality, so its output is written at 100.
     */
    private fun savePhoto(bitmap: Bitmap, format:Bitmap.CompressFormat=Bitmap.CompressFormat.PNG, quality:Int=100) {
        // insertImage (before Android Q) always writes a JPEG, so any other format goes this way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || format != Bitmap.CompressFormat.JPEG) {
            // The MIME type comes from the enum name in lower case: WEBP gives "image/webp" and
            // JPEG gives "image/jpeg".
            val values = ContentValues()
            // Only the MIME type is set, so the gallery files it in the format chosen. The cast
            // throws if insert returns null.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + format.name.lowercase())
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) as Uri
            // use closes the stream even if compress throws; a false result is only logged, and
            // the toast and finish below still run.
            contentResolver.openOutputStream(uri).use { outputStream ->
                val isSaveSuccess = bitmap.compress(format, quality, outputStream)
                if (isSaveSuccess) {
                    Log.i("MyTAG", "------------------save:success")
                } else {
                    Log.i("MyTAG", "------------------save:fail")
                }
            }
        } else {
            // The return value of insertImage is not checked, so this branch always logs success.
            MediaStore.Images.Media.insertImage(
                contentResolver,
                bitmap,
                "相册",
                "图片保存在相册"
            )
            Log.i("MyTAG", "------------------save:success1")
        }
        bitmap.recycle()
        ToastUtils.show(this,"图片已保存到相册")
        finish()
    }
}
