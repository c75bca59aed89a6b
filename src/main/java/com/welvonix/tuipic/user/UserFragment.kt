/*
 * Shows the user page: it inflates its layout, binds its views once the view tree exists, wires
 * two rows to open other activities, and sets a fixed version label. All lookups happen in
 * onViewCreated, after onCreateView has returned the inflated tree, because reading a lateinit
 * field before it is assigned throws.
 */
package com.welvonix.tuipic.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welvonix.tuipic.R

class UserFragment:Fragment() {
    private lateinit var ivHead: ImageView
    private lateinit var tvName :TextView
    private lateinit var tvVipTime: TextView
    private lateinit var tvLookVip: TextView
    private lateinit var tvClear: RelativeLayout
    private lateinit var tvCacheSize: TextView
    private  var zhuxiao: View? = null
    private lateinit var tvVersion: TextView
    private lateinit var back: View


    companion object {
        /**
         * Takes no arguments, so it returns a new fragment with no arguments bundle.
         */
        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot lets the fragment manager, not the inflater, add the view
        // to container.
        return inflater.inflate(R.layout.fragment_user, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化视图
        ivHead = view.findViewById(R.id.iv_head)
        tvName = view.findViewById(R.id.tvName)
        tvVipTime = view.findViewById(R.id.tvVipTime)
        tvLookVip = view.findViewById(R.id.tvLookVip)
        tvClear = view.findViewById(R.id.tv_clear)
        tvCacheSize = view.findViewById(R.id.tv_cache_size)
        tvVersion = view.findViewById(R.id.tv_version)
        back = view.findViewById(R.id.back)
        // Each listener starts an explicit intent for one activity class, built from the
        // fragment's context.
        view.findViewById<View>(R.id.setting).setOnClickListener { startActivity(Intent(context, SettingActivity::class.java)) }
        view.findViewById<View>(R.id.tv_contact).setOnClickListener { startActivity(Intent(context, CustomerServiceActivity::class.java)) }

        initView()
    }


    /**
     * Runs last in onViewCreated, so tvVersion is already bound; the version text is a fixed
     * string.
     */
    private fun initView() {
        tvVersion.text ="v 1.0.0"
    }
}
