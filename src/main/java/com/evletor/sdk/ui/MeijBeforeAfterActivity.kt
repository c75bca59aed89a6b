/*
 * Shows a before/after comparison for one of ten photo features, chosen by the "index" extra, then
 * sends the user to a picker for that feature. initData reads the title, descriptions and the two
 * drawables for that index from the parallel companion lists. It then starts the countDown
 * runnable, which moves the comparison slider across and then lets the user drag it. The album
 * button maps index to a numeric type kept in a field, which the picker callbacks later read to
 * choose the next activity. Selections from MeijPhotoSelectorActivity come back through
 * onActivityResult and go on to MeijPictureProcessingActivity.
 */
package com.evletor.sdk.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityBeforeAfterBinding
import com.evletor.sdk.util.GetFilePathFromUri
import com.evletor.sdk.util.PictureGlideEngine
import com.evletor.sdk.util.ScreenUtils
import com.mobiai.views.beforeafter.CustomBeforeAfter

class MeijBeforeAfterActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityBeforeAfterBinding

    /**
     * Five parallel lists of ten entries each, all read at the same index, so an entry added to
     * one list must be added at the same position in all five.
     */
    companion object {
        val titles = arrayListOf("照片上色","老照片修复","照片去污","无损放大","性别转换","年龄变化","照片变漫画","卡通头像","节日头像","AI素描")
        val descs = arrayListOf("黑白上色","老照片修复","照片去污","无损放大","性别转换","年龄变化","照片变漫画","卡通头像","照节日头像","AI素描")
        val details = arrayListOf("适用于黑色颜色图像，真实还原彩色图","模糊破损照片高清修复，一键还原当年的你","污垢照片刮痕照片 ，一键还原","保质图片放大，适合各种图片","男女性别互换  看到不一样的自己","ai智能一键变老变年轻，随心查看","爆款漫画脸特效，专属头像制作","照片变成卡通效果 ，支持多种特效","照片一键头像制作  抠图换底色","酷炫照片效果 ，效果众多")
        val beforeImgs = arrayListOf(R.drawable.meij_zpss_before,R.drawable.meij_rxxf_before,R.drawable.meij_zpqw_before,R.drawable.meij_wsfd_before,R.drawable.meij_xbzh_before,R.drawable.meij_nlbh_before,R.drawable.meij_rwdmh_before,R.drawable.meij_after_rm,R.drawable.meij_jrtx_before,R.drawable.meij_fgzh_before)
        val afterImgs = arrayListOf(R.drawable.meij_zpss_after,R.drawable.meij_rxxf_after,R.drawable.meij_zpqw_after,R.drawable.meij_wsfd_after,R.drawable.meij_xbzh_after,R.drawable.meij_nlbh_after,R.drawable.meij_rwdmh_after,R.drawable.meij_befor_dm,R.drawable.meij_jrtx_after,R.drawable.meij_fgzh_after)
    }
    /**
     * Bound to the main looper, so countDown runs on the UI thread and can update the view
     * directly.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private lateinit var beforeAfter:CustomBeforeAfter
    /**
     * -1 until initData reads the launch intent; the current value doubles as the getIntExtra
     * default.
     */
    private var index = -1
    /**
     * Set by the album click just before a picker opens; the selectImg and selectImg3 callbacks
     * read it later to choose the next screen.
     */
    private var type = -1
    override fun initView(): View {
        binding = MeijActivityBeforeAfterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        index = intent.getIntExtra("index",index)
        setTitle(titles[index])
        // Pixel sizes from fixed dp values; together they bound both the slider's drag range and
        // how far the intro animation runs.
        sliderWidth = ScreenUtils.dp2px(360f)
        space = ScreenUtils.dp2px(34f).toFloat()
        binding.tvTitle.text = descs[index]
        binding.tvDesc.text = details[index]
        beforeAfter = binding.beforeAfter
        beforeAfter.setBeforeImage(BitmapFactory.decodeResource(resources,beforeImgs[index]))
        beforeAfter.setAfterImage(BitmapFactory.decodeResource(resources,afterImgs[index]))
        // Drag limit is sliderWidth minus one space. The intro animation stops one more space
        // short of that limit.
        beforeAfter.setDistanceMax((sliderWidth-space).toInt())
        // Resets the animation's travelled distance before the first tick is posted.
        left = 0f
        handler.postDelayed(countDown, delay)
        binding.tvAlbum.setOnClickListener {
            if(UserManager.getInstance().isLogin()&&UserManager.getInstance().isVip()){
                // Each index maps to a type and a picker. For example, index 4 gives type 5 and
                // selectImg3, which opens MeijFaceChangeSexActivity. Indexes 8 and 9 give types 4
                // and 9 for selectImg, which open MeijHeadCropActivity and
                // MeijImageStyleActivityNew.
                when (index) {
                    0 -> {
                        type = 1
                        selectImg2()
                    }
                    1 -> {
                        type = 8
                        selectImg2()
                    }
                    2 -> {
                        type = 21
                        selectImg2()
                    }
                    3 -> {
                        type = 3
                        selectImg2()
                    }
                    4 -> {
                        type = 5
                        selectImg3()
                    }
                    5 -> {
                        type = 6
                        selectImg3()
                    }
                    6 -> {
                        type = 22
                        selectImg2()
                    }
                    7 -> {
                        type = 6
                        selectImg2()
                    }
                    8 -> {
                        type = 4
                        selectImg()
                    }
                    9 -> {
                        type = 9
                        selectImg()
                    }
                }
            }else{
                // Users who are not logged in or not VIP get no picker; a local broadcast goes out
                // instead for whatever receiver handles login or VIP prompts.
                val intent = Intent(Config.LOGIN_VIP_BROAD)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }
    }

    /**
     * The chosen type goes to MeijPhotoSelectorActivity; its answer arrives in onActivityResult,
     * not in a callback here.
     */
    private fun selectImg2() {
        MeijPhotoSelectorActivity.startForResult(this,type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== RESULT_OK&&data!=null){
            // Reads type back from the result intent, shadowing the field. The processing screen
            // gets whatever the selector returned, with -1 if it returned none.
            val type = data.getIntExtra("type",-1)
            var path = data.getStringExtra("path")!!
            val rotatePath = data.getStringExtra("rotatePath")
            val width = data.getIntExtra("width",0)
            val height = data.getIntExtra("height",0)
            val imageType = data.getStringExtra("imageType")
            if(path.startsWith("content://")){
                path = GetFilePathFromUri.getFileAbsolutePath(this, Uri.parse(path))
            }
            MeijPictureProcessingActivity.start(this,type,path,rotatePath,width,height,imageType)
        }
    }
    // Moves the slider step by step; once it reaches the end, the user may drag it
    private var countDown: Runnable = object : Runnable {
        // Each tick moves the slider 5 px and reposts itself after delay ms. For example, with
        // sliderWidth 1080 and space 102 the loop runs until left reaches 880 (176 ticks, at least
        // about 1.76 s). It then enables dragging and stops reposting.
        override fun run() {
            val distance = 5f
            if (left < sliderWidth - space * 2) {
                left += distance
                // Passes the fixed 5 px step each tick, not the running total held in left.
                beforeAfter.setBeforeAfterSliderX(distance)
                handler.postDelayed(this, delay)
            } else {
                beforeAfter.setMoveEnabled(true)
                handler.removeCallbacks(this)
            }
        }
    }

    /**
     * Running distance the animation has moved the slider; compared with sliderWidth - 2 * space
     * to decide when to stop.
     */
    private var left = 0f
    private var sliderWidth = 0
    private var space = 0f
    private val delay: Long = 10 //duration to delay in ms

    /**
     * Opens the image gallery limited to one image, with the original-image option turned off. The
     * result is routed by the type field set before the call.
     */
    private fun selectImg() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .isOriginalControl(false)
                .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        // A cancelled or empty selection does nothing; otherwise only the first
                        // item's realPath is passed on.
                        if (result == null || result.isEmpty()) return
                        when (type) {
                            0 -> {
                                val intent = Intent(this@MeijBeforeAfterActivity, MeijPalaceCoverActivity::class.java).putExtra("imgUrl", result[0]!!.realPath)
                                startActivity(intent)
                            }
                            1 -> {
                                val intent = Intent(this@MeijBeforeAfterActivity, MeijCropSetActivity::class.java).putExtra("path", result[0]!!.realPath)
                                startActivity(intent)
                            }
                            2 -> {
                                val intent = Intent(this@MeijBeforeAfterActivity, MeijCompressActivity::class.java).putExtra("path", result[0]!!.realPath)
                                startActivity(intent)
                            }
                            3 -> {
                                val intent = Intent(this@MeijBeforeAfterActivity, MeijFormatActivity::class.java).putExtra("path", result[0]!!.realPath)
                                startActivity(intent)
                            }
                            4->{
                                val intent = Intent(this@MeijBeforeAfterActivity, MeijHeadCropActivity::class.java).putExtra("path", result[0]!!.realPath)
                                startActivity(intent)
                            }
                            9->{
                                val intent = Intent(this@MeijBeforeAfterActivity, MeijImageStyleActivityNew::class.java).putExtra("path", result[0]!!.realPath)
                                startActivity(intent)
                            }
                        }
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * Same single-image gallery setup as selectImg, but the result routes types 5, 6 and 7 to the
     * face sex, face age and image tab screens.
     */
    private fun selectImg3() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .isOriginalControl(false)
            .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    if (result == null || result.isEmpty()) return
                    when (type) {
                        5 -> {
                            val intent = Intent(this@MeijBeforeAfterActivity, MeijFaceChangeSexActivity::class.java).putExtra("path", result[0]!!.realPath)
                            startActivity(intent)
                        }
                        6 -> {
                            val intent = Intent(this@MeijBeforeAfterActivity, MeijFaceChangeAgeActivity::class.java).putExtra("path", result[0]!!.realPath)
                            startActivity(intent)
                        }
                        7->{
                            val intent = Intent(this@MeijBeforeAfterActivity, MeijImageTabActivity::class.java).putExtra("path", result[0]!!.realPath)
                            startActivity(intent)
                        }
                    }
                }

                override fun onCancel() {}
            })
    }
}
