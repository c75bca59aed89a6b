/*
 * Shows a horizontal list of processing styles inside MeijPictureProcessingActivity and routes
 * taps to that activity or to a registered OnClickedListener. newInstance stores the type and path
 * in the arguments, and onViewCreated reads them back, hides header views by type and builds the
 * FunctionLidtAdapter. The adapter's mListener callback updates selectPosition, which is reapplied
 * when the view is built and again in onResume for VIP users.
 */
package com.evletor.sdk.aliyun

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
import com.evletor.sdk.ui.MeijPictureProcessingActivity
import com.evletor.sdk.util.ScreenUtils

class FunctionListFragment : Fragment() {
    private var functionList: RecyclerView?=null
    private var ivToVip : ImageView?=null
    private var typeId = 0
    private var mPath: String? = ""
    private var myClickListener: OnClickedListener? = null
    private var tvTitle: TextView? = null
    private var mAdapter: FunctionLidtAdapter? = null
    private lateinit var  mActivity : MeijPictureProcessingActivity


    companion object {
        /**
         * Arguments carry the state so it survives fragment re-creation; onViewCreated reads
         * typeId and mPath back from them.
         */
        fun newInstance(type: Int, mPath: String): FunctionListFragment {
            val args = Bundle()
            args.putInt("typeId", type)
            args.putString("mPath",mPath)
            val fragment = FunctionListFragment()
            fragment.arguments = args
            return fragment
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
        // The cast throws if the fragment is hosted by any other activity; the adapter and
        // demoShow need that exact type.
        mActivity = activity as MeijPictureProcessingActivity
        tvTitle=view.findViewById(R.id.tvTitle)
        ivToVip =view.findViewById(R.id.ivToVip)
        functionList=view.findViewById(R.id.functionList)
        mPath=  arguments?.getString("mPath")
        // The !! requires arguments to be set, as newInstance does; without them this line throws.
        typeId = arguments?.getInt("typeId")!!
        // Only 5, 6 and 7 build an adapter; any other typeId leaves mAdapter null, so the list
        // stays empty and the later adapter calls are skipped. Type 6 hides the title, and type 7
        // hides both the title and the VIP button.
        when(typeId){
            5->{
                mAdapter=FunctionLidtAdapter(5,mPath,mActivity)}
            6->{
                tvTitle?.visibility= View.GONE
                mAdapter=FunctionLidtAdapter(6,mPath,mActivity)
            }
            7->{
                ivToVip?.visibility= View.GONE
                tvTitle?.visibility= View.GONE
                mAdapter=FunctionLidtAdapter(7,mPath,mActivity)
            }
        }
        // mStyle "-1" means no style, "need_vip" opens a demo for this type and position, and any
        // other value is passed on as the style to load; with no listener set, only the demo
        // branch does anything.
        mAdapter?.mListener = { position, mStyle ->
            // A demo leaves the adapter's selection where it was; anything else selects position.
            if (mStyle != "need_vip") selectPosition = position
            if(mStyle=="-1"){ //未选择
                myClickListener?.onOriginalClicked()
            }else if (mStyle=="need_vip"){ //vip 演示
                mActivity.demoShow(typeId,position)
            }else{
                //加载中
                myClickListener?.onLoadingClicked(mStyle,position)
            }

        }

        functionList?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mAdapter?.mList?.let {
            // The span count is the adapter list's size when the view is built, with 10 dp spacing
            // including the edges.
            val decoration = GridSpacingItemDecoration(it.size, ScreenUtils.dp2px(10f), true)
            functionList?.addItemDecoration(decoration)
        }

        functionList?.adapter=mAdapter
        // Reapplies the last selection, 0 on first creation, so a rebuilt view shows the same
        // item.
        mAdapter?.setPosition(selectPosition)
        ivToVip?.setOnClickListener {
            //开通会员
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(Intent(Config.LOGIN_VIP_BROAD))

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun getLayoutId(): Int {
        return R.layout.meij_fragment_ali_list
    }


    interface OnClickedListener {
        fun onOriginalClicked()
        fun onLoadingClicked(mStyle: String,position: Int)
    }

    fun setListener(myClickListener: OnClickedListener) {
        this.myClickListener = myClickListener
    }
    //选中位置
    private var selectPosition = 0

    override fun onResume() {
        super.onResume()
        //如果是vip用户需要隐藏vip按钮
        if(UserManager.getInstance().isVip) {
            // Non-VIP users skip this block, so the VIP button stays as onViewCreated left it.
            mAdapter?.setPosition(selectPosition)
            ivToVip?.visibility = View.GONE
        }
    }
}
