/*
 * Lets the user choose an upscaling mode, base or enhancement, and a factor of 2, 3 or 4, then
 * hands the choice to an OnClickedListener. The two mode tabs and three factor buttons each
 * restyle their own group, set mode or mMultiple and call setPosition, which turns the pair into a
 * single selectPosition from 1 to 6. butNext reports mode, mMultiple and selectPosition together;
 * if setListener was never called, the tap does nothing.
 */
package com.evletor.sdk.aliyun

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.evletor.sdk.R
import com.evletor.sdk.ui.MeijPictureProcessingActivity

class ImgBigFragment : Fragment() {
    private var mActivity: MeijPictureProcessingActivity? = null
    private var myClickListener: OnClickedListener? = null

    /**
     * Colour ints resolved once in onViewCreated: selectedColor marks the active mode tab,
     * selectedTextColor the active factor button, and unSelectedColor the inactive state of both.
     */
    private var selectedColor = 0
    private var selectedTextColor = 0
    private var unSelectedColor = 0

    //倍数
    private var mMultiple = 2

    //基础        增强
    private var mode = "base"

    companion object {
        fun newInstance(): ImgBigFragment {
            return ImgBigFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = requireActivity() as MeijPictureProcessingActivity
        // From API 23 the two-argument getColor is used with no theme; older releases only have
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            selectedColor = resources.getColor(R.color.meij_text, null)
            unSelectedColor = resources.getColor(R.color.meij_text_gray, null)
            selectedTextColor = resources.getColor(R.color.meij_btn, null)
        } else {
            selectedColor = resources.getColor(R.color.meij_text)
            unSelectedColor = resources.getColor(R.color.meij_text_gray)
            selectedTextColor = resources.getColor(R.color.meij_btn)
        }
        val tv_base = view.findViewById<TextView>(R.id.tv_base)
        val v_base = view.findViewById<View>(R.id.v_base)
        val tv_enhance = view.findViewById<TextView>(R.id.tv_enhance)
        val v_enhance = view.findViewById<View>(R.id.v_enhance)
        val tv2x = view.findViewById<Button>(R.id.tv2x)
        val tv3x = view.findViewById<Button>(R.id.tv3x)
        val tv4x = view.findViewById<Button>(R.id.tv4x)
        // Nullable so a layout without butNext still inflates; the next-step handler is then
        // simply not attached.
        val butNext: Button? = view.findViewById(R.id.butNext)
        // Each tab clears the other tab's colour and underline before marking itself, so after a
        // tap only the tapped tab looks selected.
        view.findViewById<LinearLayout>(R.id.ll_base).setOnClickListener {
            tv_enhance.setTextColor(unSelectedColor)
            v_enhance.visibility = View.INVISIBLE
            tv_base.setTextColor(selectedColor)
            v_base.visibility = View.VISIBLE
            mode = "base"
            setPosition()

        }
        view.findViewById<LinearLayout>(R.id.ll_enhance).setOnClickListener {
            tv_enhance.setTextColor(selectedColor)
            v_enhance.visibility = View.VISIBLE
            tv_base.setTextColor(unSelectedColor)
            v_base.visibility = View.INVISIBLE
            mode = "enhancement"
            setPosition()
        }
        // Each factor button sets all three backgrounds and text colours, so whichever button was
        // selected before is cleared.
        tv2x.setOnClickListener {
            tv2x.setBackgroundResource(R.drawable.meij_bg_ali_select)
            tv3x.setBackgroundResource(R.drawable.meij_bg_ali_unselect)
            tv4x.setBackgroundResource(R.drawable.meij_bg_ali_unselect)
            tv2x.setTextColor(selectedTextColor)
            tv3x.setTextColor(unSelectedColor)
            tv4x.setTextColor(unSelectedColor)
            mMultiple = 2
            setPosition()
        }
        tv3x.setOnClickListener {
            tv2x.setBackgroundResource(R.drawable.meij_bg_ali_unselect)
            tv3x.setBackgroundResource(R.drawable.meij_bg_ali_select)
            tv4x.setBackgroundResource(R.drawable.meij_bg_ali_unselect)
            tv2x.setTextColor(unSelectedColor)
            tv3x.setTextColor(selectedTextColor)
            tv4x.setTextColor(unSelectedColor)
            mMultiple = 3
            setPosition()

        }
        tv4x.setOnClickListener {
            tv2x.setBackgroundResource(R.drawable.meij_bg_ali_unselect)
            tv3x.setBackgroundResource(R.drawable.meij_bg_ali_unselect)
            tv4x.setBackgroundResource(R.drawable.meij_bg_ali_select)
            tv2x.setTextColor(unSelectedColor)
            tv3x.setTextColor(unSelectedColor)
            tv4x.setTextColor(selectedTextColor)
            mMultiple = 4
            setPosition()
        }
        butNext?.setOnClickListener {
            //加载中
            myClickListener?.onLoadingClicked(mode, mMultiple, selectPosition)
        }

    }

    /**
     * Maps the pair to a position: base gives mMultiple - 1 (2x gives 1, 4x gives 3), and any
     * other mode gives mMultiple + 2 (enhancement at 3x gives 5). A factor outside 2 to 4 leaves
     * selectPosition unchanged.
     */
    private fun setPosition() {
        if (mode == "base") {
            when (mMultiple) {
                2 -> {
                    selectPosition = 1
                }
                3 -> {
                    selectPosition = 2
                }
                4 -> {
                    selectPosition = 3
                }
            }
        } else {
            when (mMultiple) {
                2 -> {
                    selectPosition = 4
                }
                3 -> {
                    selectPosition = 5
                }
                4 -> {
                    selectPosition = 6
                }
            }
        }

    }

    /**
     * Starts at 1, the value setPosition gives for base at 2x, matching the initial mode and
     * mMultiple before any tap.
     */
    private var selectPosition = 1;
    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun getLayoutId(): Int {
        return R.layout.meij_fragment_img_big
    }


    interface OnClickedListener {

        /**
         * mode is "base" or "enhancement", mMultiple is 2 to 4, and position is the combined index
         * from setPosition.
         */
        fun onLoadingClicked(mode: String, mMultiple: Int, position: Int)
    }

    fun setListener(myClickListener: OnClickedListener) {
        this.myClickListener = myClickListener
    }
}
