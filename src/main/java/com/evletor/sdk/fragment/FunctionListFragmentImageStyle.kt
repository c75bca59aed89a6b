/*
 * Shows a horizontal strip of image-style items and routes taps on them. newInstance stores typeId
 * and mPath as arguments, and onViewCreated reads them back to build FunctionLidtAdapter. Taps are
 * dispatched by the item string: VIP-locked items go to the host MeijImageStyleActivityNew, and
 * the rest go to the listener given through setListener. onResume re-applies the selection and
 * hides the VIP entry for VIP users.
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
import com.evletor.sdk.ui.MeijImageStyleActivityNew
import com.evletor.sdk.util.ScreenUtils

class FunctionListFragmentImageStyle : Fragment() {

    private lateinit var tvTitle: TextView
    private lateinit var ivToVip: ImageView
    private lateinit var mActivity: MeijImageStyleActivityNew
    private lateinit var mAdapter: FunctionLidtAdapter
    private var functionList: RecyclerView? = null
    private var myClickListener: OnClickedListener? = null
    private var typeId: Int = 0
    /**
     * Not reassigned in this class, so every setPosition call here passes 0.
     */
    private var selectPosition: Int = 0
    private var mPath: String? = ""


    companion object {
        fun newInstance(type: Int, mPath: String): FunctionListFragmentImageStyle {
            val arguments = Bundle()
            arguments.putInt("typeId", type)
            arguments.putString("mPath", mPath)
            val fragment = FunctionListFragmentImageStyle()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.meij_fragment_ali_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The cast throws ClassCastException if any other activity hosts this fragment.
        mActivity = activity as MeijImageStyleActivityNew
        tvTitle = view.findViewById(R.id.tvTitle)
        ivToVip = view.findViewById(R.id.ivToVip)
        functionList = view.findViewById(R.id.functionList)
        mPath = arguments?.getString("mPath")
        // getInt yields 0 when the key is absent; the !! throws only when no arguments Bundle was
        // set.
        typeId = arguments?.getInt("typeId")!!
        tvTitle.visibility = View.GONE

        mAdapter = FunctionLidtAdapter(typeId, mPath, activity)
        mAdapter.mListener = object : FunctionLidtAdapter.ClickListener {
            override fun onClick(position: Int, item: String) {
                // "-1" and "need_vip" are reserved item values, and any other string is a style
                // passed on with its position. Without a listener, the first and last cases do
                // nothing.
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
        // The span count is the item count, read once here: 5 items give a span count of 5, with
        // 10dp spacing and the true flag including edges. A null list gets no decoration.
        if (mAdapter.mList != null) {
            functionList?.addItemDecoration(GridSpacingItemDecoration(mAdapter.mList!!.size, ScreenUtils.dp2px(10f), true))
        }
        functionList?.adapter = mAdapter
        mAdapter.setPosition(selectPosition)
        ivToVip.setOnClickListener {
            // Only sends the broadcast; whichever receiver is registered for this action decides
            // what happens.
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
        // mAdapter is already set by onViewCreated at this point. For non-VIP users the VIP entry
        // stays visible.
        if (UserManager.getInstance().isVip()) {
            mAdapter.setPosition(selectPosition)
            ivToVip.visibility = View.GONE
        }
    }

}
