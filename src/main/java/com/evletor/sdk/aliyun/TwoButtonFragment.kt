/*
 * Shows a two-segment switcher that lets the user flip between an original image and its processed
 * result. newInstance stores a processing type and a load-finished flag in the arguments.
 * onViewCreated reads them back, builds the tab titles and adds them to the control, and
 * preselects the result tab if loading has already ended. Segment taps go to the OnClickedListener
 * passed to setListener, which must be set before the first tap because it is force-unwrapped. The
 * host activity must be a MeijPictureProcessingActivity, or the cast in onViewCreated throws.
 */
package com.evletor.sdk.aliyun

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dld.view.SegmentedControlItem
import com.dld.view.SegmentedControlView
import com.evletor.sdk.R
import com.evletor.sdk.ui.MeijPictureProcessingActivity

class TwoButtonFragment : Fragment() {
    private var mActivity: MeijPictureProcessingActivity? = null
    private lateinit var scv_tab: SegmentedControlView
    private var unSelectedColor = 0
    private var selectedColor = 0
    private var myClickListener: OnClickedListener? = null
    private lateinit var tabTitles: MutableList<SegmentedControlItem>
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = requireActivity() as MeijPictureProcessingActivity
        // The getColor overload that takes a Theme exists only from API 23, so older devices use
        // the deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unSelectedColor = this.resources.getColor(R.color.meij_text_gray, null)
            this.selectedColor = this.resources.getColor(R.color.meij_btn, null)
        } else {
            unSelectedColor = this.resources.getColor(R.color.meij_text_gray)
            this.selectedColor = this.resources.getColor(R.color.meij_btn)
        }
        scv_tab = view.findViewById(R.id.scv_tab)
        tabTitles = ArrayList()
        // Segment 0 always gets this fixed title, whatever the type.
        tabTitles.add(SegmentedControlItem("原图"))
        // The second tab's title depends on the processing type
        when (arguments?.getInt("typeId")) {
            0 -> initManSketch()
            1 -> initImageWhiteOrBlack()
            2 -> initSegmentCommonImage()
            9 -> initSegmentCommonImage()
            3 -> initPictureEnlargement()
            4 -> initFaceRepair()
            8 -> initFaceRepair()
            21 -> initImageDehaze()
            22 -> initImageAnime()
        }
        scv_tab.addItems(tabTitles)
        // When the fragment is created after processing has already finished, this selects the
        // result segment at once.
        if (arguments?.getBoolean("loadEnd") == true) {
            loadingEnd()
        }
        // Only indices 0 and 1 are forwarded to the listener; any other index is ignored.
        scv_tab.setOnSegItemClickListener { v, segIndex ->
            when {
                segIndex == 0 -> {
                    myClickListener!!.onOriginalClicked()
                }
                segIndex == 1 -> {
                    myClickListener!!.onResultClicked()
                }
            }
        }
    }


    // 修复
    private fun initFaceRepair() {
        tabTitles.add(SegmentedControlItem("修复后"))
    }

    /**
     * Selects the result segment and can be called by the host once processing ends. It does
     * nothing while the fragment is not added.
     */
    fun loadingEnd() {
        if (isAdded) {
            scv_tab.setSelectedItem(1)
        }
    }

    // 抠图
    private fun initSegmentCommonImage() {
        tabTitles.add(SegmentedControlItem("抠图后"))
    }

    // 黑白、上色
    private fun initImageWhiteOrBlack() {
        tabTitles.add(SegmentedControlItem("上色后"))
    }

    // 素描
    private fun initManSketch() {
        tabTitles.add(SegmentedControlItem("素描后"))
    }

    // 放大
    private fun initPictureEnlargement() {
        tabTitles.add(SegmentedControlItem("放大后"))
    }

    // 去污
    private fun initImageDehaze() {
        tabTitles.add(SegmentedControlItem("去污后"))
    }

    // 动漫
    private fun initImageAnime() {
        tabTitles.add(SegmentedControlItem("漫画后"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setListener(myClickListener: OnClickedListener) {
        this.myClickListener = myClickListener
    }


    /**
     * Read by onCreateView to inflate the fragment's layout.
     */
    val layoutId: Int
        get() = R.layout.meij_fragment_two_button
    

    /**
     * Receives segment taps: onOriginalClicked for segment 0 and onResultClicked for segment 1.
     */
    interface OnClickedListener {
        fun onOriginalClicked()
        fun onResultClicked()
    }

    companion object {
        /**
         * Pass loadEnd true to open with the result segment selected. The type selects the second
         * title, as handled in onViewCreated.
         */
        fun newInstance(type: Int, loadEnd: Boolean): TwoButtonFragment {
            val bundle = Bundle()
            bundle.putInt("typeId", type)
            bundle.putBoolean("loadEnd", loadEnd)
            val fragment = TwoButtonFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
