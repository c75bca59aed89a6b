/*
 * Builds a tool page of two tile grids, each backed by a ToolAdapter whose click listener maps the
 * tapped position to a screen. Some tiles start an activity directly and some pass an "index"
 * extra to MeijBeforeAfterActivity. Others first store a value in type and call selectImg, whose
 * picker callback reads type to choose which screen gets the chosen photo's path. The view must
 * exist before initIcon runs, so everything is wired in onViewCreated rather than in onCreateView.
 */
package com.welvonix.tuipic.tool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welvonix.tuipic.R
import com.welvonix.tuipic.adapter.ToolAdapter
import com.welvonix.tuipic.entity.ItemViewModel
import com.evletor.sdk.ui.MeijBeforeAfterActivity
import com.evletor.sdk.ui.MeijCompressActivity
import com.evletor.sdk.ui.MeijCropSetActivity
import com.evletor.sdk.ui.MeijIDPhotoActivity
import com.evletor.sdk.ui.MeijImageStyleActivity
import com.evletor.sdk.ui.MeijPalaceCoverActivity
import com.evletor.sdk.ui.MeijPhotoActivity
import com.evletor.sdk.ui.MeijPhotoSelectorActivity
import com.evletor.sdk.ui.MeijPintuActivity
import com.rennenor.sticker.dialog.ImageSelectActivity

class ToolFragment : Fragment() {
    /**
     * Both lists are assigned in onViewCreated, so reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rv_hot: RecyclerView
    private lateinit var rv_wanfa: RecyclerView
    /**
     * Host activity captured in onViewCreated and used as the Intent context, so it is null before
     * then.
     */
    private var mActivity: Activity? = null

    // Selects which screen opens after an image is picked in selectImg()
    private var type = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        return inflater.inflate(R.layout.fragment_tool, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = activity
        rv_hot = view.findViewById(R.id.rv_hot)
        rv_wanfa = view.findViewById(R.id.rv_wanfa)
        // Must run after both findViewById calls because initIcon sets adapters on both lists.
        initIcon()
    }

    private fun initIcon() {
        val hotData = ArrayList<ItemViewModel>()
        hotData.add(ItemViewModel("节日头像", R.drawable.icon_itool_jrtx))
        hotData.add(ItemViewModel("一键拼图", R.drawable.icon_itool_yjpt))
        hotData.add(ItemViewModel("宫格封面", R.drawable.icon_itool_ggfm))
        hotData.add(ItemViewModel("修改尺寸", R.drawable.icon_itool_xgcc))
        hotData.add(ItemViewModel("无损放大", R.drawable.icon_itool_wufd))
        hotData.add(ItemViewModel("图片压缩", R.drawable.icon_itool_tpys))

        val hotAdapter = ToolAdapter(hotData)
        // Stops this list from passing its scrolls up to a parent as nested scrolling.
        rv_hot.isNestedScrollingEnabled = false
        rv_hot.adapter = hotAdapter
        // Positions follow the order of hotData. Reordering that list without changing these
        // branches opens the wrong screen, and unmatched positions do nothing.
        hotAdapter.setListener { position ->
            when (position) {
                // The same activity serves several tiles, and the "index" extra selects among
                // them: this tile sends 8 and the tile at position 4 sends 3.
                0 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index",8))
                1 -> startActivity(Intent(mActivity, MeijPintuActivity::class.java))
                2 -> {
                    // type must be set before selectImg, because the picker callback reads it only
                    // after the user has chosen a photo. A later tap that changes type before then
                    // redirects the result.
                    type = 0
                    selectImg()
                }
                3 -> {
                    type = 1
                    selectImg()
                }
                4 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index",3))
                5 -> {
                    type = 2
                    selectImg()
                }
            }
        }
        val wanfaData = ArrayList<ItemViewModel>()
        wanfaData.add(ItemViewModel("老照片修复", R.drawable.icon_itool_zpxh))
        wanfaData.add(ItemViewModel("证件照", R.drawable.icon_itool_zjz))
        wanfaData.add(ItemViewModel("卡通头像", R.drawable.icon_itool_kttx))
        wanfaData.add(ItemViewModel("风格转换", R.drawable.icon_itool_style))
        wanfaData.add(ItemViewModel("性别转换", R.drawable.icon_itool_xbzh))
        wanfaData.add(ItemViewModel("年龄变换", R.drawable.icon_itool_nlbh))
        wanfaData.add(ItemViewModel("黑白上色", R.drawable.icon_itool_hbss))
        wanfaData.add(ItemViewModel("照片去污", R.drawable.icon_itool_zpqw))

        val wanfaAdapter = ToolAdapter(wanfaData)
        rv_wanfa.isNestedScrollingEnabled = false
        rv_wanfa.adapter = wanfaAdapter
        // Positions follow the order of wanfaData, so keep both in step when adding or moving
        // tiles.
        wanfaAdapter.setListener { position ->
            when (position) {
                // Positions 2 and 4 to 7 reuse MeijBeforeAfterActivity with indexes 7, 4, 5, 0 and
                // 2 respectively.
                0 -> startActivity(Intent(mActivity, MeijPhotoActivity::class.java))
                1 -> startActivity(Intent(mActivity, MeijIDPhotoActivity::class.java))
                2 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index",7))
                3 -> startActivity(Intent(mActivity, MeijImageStyleActivity::class.java))
                4 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index",4))
                5 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index",5))
                6 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index",0))
                7 -> startActivity(Intent(mActivity, MeijBeforeAfterActivity::class.java).putExtra("index",2))
            }
        }
    }


    private fun selectImg() {
        // The picker runs asynchronously, and only this callback opens the next screen. Type 0
        // sends the path under "imgUrl", while types 1 and 2 use "path". For example, type 1 opens
        // MeijCropSetActivity with "path" set to photo.path.
        ImageSelectActivity.selectFilePath(activity) { photo ->
            when (type) {
                0 -> startActivity(
                    Intent(
                        mActivity,
                        MeijPalaceCoverActivity::class.java
                    ).putExtra("imgUrl", photo.path)
                )
                1 -> startActivity(
                    Intent(
                        mActivity,
                        MeijCropSetActivity::class.java
                    ).putExtra("path", photo.path)
                )
                2 -> startActivity(
                    Intent(
                        mActivity,
                        MeijCompressActivity::class.java
                    ).putExtra("path", photo.path)
                )
            }
        }
    }

    private fun selectImg2() {
        MeijPhotoSelectorActivity.startForResult(activity, type)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ToolFragment {
            return ToolFragment()
        }
    }
}
