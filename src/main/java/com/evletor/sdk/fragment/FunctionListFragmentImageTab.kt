/*
 * Lists tab-screen image items in a horizontal row and forwards taps. The type and path given to
 * newInstance travel in the arguments Bundle, and onViewCreated uses them to build
 * FunctionLidtAdapter. Its click handler sends VIP-locked items to the host MeijImageTabActivity
 * and everything else to the OnClickedListener set through setListener. On each resume, VIP users
 * get the selection re-applied and the VIP button hidden.
 */
package com.evletor.sdk.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.evletor.common.Config
import com.zenrolin.mycommon.UserManager
import com.evletor.sdk.R
import com.evletor.sdk.aliyun.FunctionLidtAdapter
import com.evletor.sdk.ui.MeijImageTabActivity
import com.evletor.sdk.util.ScreenUtils

class FunctionListFragmentImageTab : Fragment() {

    private lateinit var tvTitle: TextView
    private lateinit var ivToVip: ImageView
    private lateinit var mActivity: MeijImageTabActivity
    private lateinit var mAdapter: FunctionLidtAdapter
    private var functionList: RecyclerView? = null
    private var myClickListener: OnClickedListener? = null
    private var typeId: Int = 0
    /**
     * Stays 0 because nothing here reassigns it, so the adapter is always told position 0.
     */
    private var selectPosition: Int = 0
    private var mPath: String? = ""


    companion object {
        /**
         * Arguments live in a Bundle, so they are still there when the system recreates the
         * fragment.
         */
        fun newInstance(type: Int, mPath: String): FunctionListFragmentImageTab {
            val arguments = Bundle()
            arguments.putInt("typeId", type)
            arguments.putString("mPath", mPath)
            val fragment = FunctionListFragmentImageTab()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.meij_fragment_ali_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Throws ClassCastException unless the host activity is MeijImageTabActivity.
        mActivity = activity as MeijImageTabActivity
        tvTitle = view.findViewById(R.id.tvTitle)
        ivToVip = view.findViewById(R.id.ivToVip)
        functionList = view.findViewById(R.id.functionList)
        mPath = arguments?.getString("mPath")
        // A missing key reads as 0; only a null arguments Bundle makes the !! throw.
        typeId = arguments?.getInt("typeId")!!
        tvTitle.visibility = View.GONE

        mAdapter = FunctionLidtAdapter(typeId, mPath, activity)
        mAdapter.mListener = object : FunctionLidtAdapter.ClickListener {
            override fun onClick(position: Int, item: String) {
                // "-1" maps to the original image and "need_vip" to the host's demo. Any other
                // value counts as a style name, and taps are lost if no listener was set.
                if (item == "-1") {
                    myClickListener?.onOriginalClicked()
                } else if (item == "need_vip") {
                    mActivity.demoShow(position)
                } else {
                    myClickListener?.onLoadingClicked(item, position)
                }
            }
        }

        functionList?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The span count comes from the list size at this moment, so 8 items give 8 spans 10dp
        // apart. The decoration is skipped when the list is null.
        if (mAdapter.mList != null) {
            functionList?.addItemDecoration(GridSpacingItemDecoration(mAdapter.mList!!.size, ScreenUtils.dp2px(10f), true))
        }
        functionList?.adapter = mAdapter
        mAdapter.setPosition(selectPosition)
        ivToVip.setOnClickListener {
            // The VIP login flow is left to whatever receiver listens for this action.
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))
        }

    }

    fun setListener(myClickListener: OnClickedListener) {
        this.myClickListener = myClickListener
    }

    interface OnClickedListener {
        fun onOriginalClicked()
        fun onLoadingClicked(mStyle: String, position: Int)
    }

    override fun onResume() {
        super.onResume()
        // Safe on mAdapter because onViewCreated runs first. Non-VIP users keep the VIP button
        // visible.
        if (UserManager.getInstance().isVip()) {
            mAdapter.setPosition(selectPosition)
            ivToVip.visibility = View.GONE
        }
    }

}
