/*
 * Shows a titled cover image from a URL and lets a logged-in VIP user download it and save it to
 * the gallery. The "imgUrl" and "title" extras are both required. initData caches the views from
 * the binding before init wires them up. Saving shows a loading dialog, fetches the bitmap on a
 * new thread and stores it as PNG. It then switches back to the UI thread to close the dialog and
 * show a toast.
 */
package com.evletor.sdk.meij

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ToastUtils
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.base.MeijBaseActivity
import com.evletor.sdk.databinding.MeijActivityZhufuDetailBinding
import com.evletor.sdk.util.DownloadImgUtil
import com.evletor.sdk.util.FileUtils
import com.evletor.sdk.util.LoadingDialog

class MeijZhufuDetailActivity : MeijBaseActivity() {
    private lateinit var binding:MeijActivityZhufuDetailBinding
    private lateinit var text_title: TextView
    private lateinit var ivClose: ImageView
    private lateinit var ivCover: ImageView
    private lateinit var text_save:TextView
    private lateinit var title:String
    private lateinit var imageUrl:String

    override fun initView(): View {
        // FLAG_SECURE stops this window from being captured in screenshots or screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding=MeijActivityZhufuDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        text_title=binding.textTitle
        ivClose=binding.ivClose
        ivCover=binding.ivCover
        text_save=binding.textSave
        // init reads the view fields above, so those assignments must come first.
        init()
    }

    private fun init() {
        imageUrl= intent.getStringExtra("imgUrl")!!
        title= intent.getStringExtra("title")!!
        text_title.setText(title)
        Glide.with(this).load(imageUrl).into(ivCover)

        ivClose.setOnClickListener {
            finish()
        }
        text_save.setOnClickListener {
            if(UserManager.getInstance().isLogin()&&UserManager.getInstance().isVip()){
                LoadingDialog.showLoading(this)
                // The download runs on a new thread, and the dialog shown above stays open until a
                // runOnUiThread block cancels it, so the success path and the failure path must
                // both cancel it.
                Thread {
                    DownloadImgUtil.getImage(imageUrl) { bitmap ->
                        if (bitmap!=null) {
                            // The file name is the current time in milliseconds plus
                            // "_object.png", so each save gets a new name unless two saves happen
                            // in the same millisecond.
                            FileUtils.saveImg(
                                bitmap,Bitmap.CompressFormat.PNG,
                                System.currentTimeMillis().toString() + "_object.png",
                                this
                            )
                            runOnUiThread {
                                LoadingDialog.cancelLoading()
                                ToastUtils.showToast(this, "图片已保存到相册")
                            }
                        } else {
                            runOnUiThread {
                                LoadingDialog.cancelLoading()
                                ToastUtils.showToast(this,"图片下载失败")
                            }
                        }
                    }
                }.start()
            }else{
                // Without a login and VIP status nothing is downloaded; only the LOGIN_VIP_BROAD
                // local broadcast is sent.
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(
                    Config.LOGIN_VIP_BROAD))
            }
        }
    }
}
