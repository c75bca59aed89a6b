package com.evletor.sdk.aliyun

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evletor.sdk.R
import com.zenrolin.mycommon.UserManager

/**
 * The row of effects of the picture screens for one typeId (5 face, 6 cartoon avatar, 7 colour
 * tabs, 9 styles), each shown on a thumbnail of the user's picture mPath. A tap hands the listener
 * the position and the item's effect key: "-1" for the original picture, "need_vip" for an effect
 * past the free ones when the user is not VIP (the screen then shows its demo).
 */
class FunctionLidtAdapter(typeId: Int, private val mPath: String?, private val activity: Activity?) :
    RecyclerView.Adapter<FunctionLidtAdapter.Holder>() {

    /** One choice: its label and the effect key of the cloud effects service. */
    class Function(val name: String, val style: String)

    /**
     * The listener as an object; it is also a (position, item) function, so a lambda can be given
     * in its place.
     */
    interface ClickListener : (Int, String) -> Unit {
        fun onClick(position: Int, item: String)

        override fun invoke(position: Int, item: String) = onClick(position, item)
    }

    var mList: List<Function>? = LISTS[typeId]
    var mListener: ((Int, String) -> Unit)? = null
    private var selected = 0

    /** Marks the item at position as the chosen one. */
    fun setPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val name: TextView = view.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.meij_item_function, parent, false))

    override fun getItemCount() = mList?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = mList!![position]
        holder.name.text = item.name
        holder.itemView.isSelected = position == selected
        if (activity != null && mPath != null) {
            Glide.with(activity).load(mPath).into(holder.icon)
        }
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= FREE && !UserManager.getInstance().isVip()) {
                mListener?.invoke(pos, "need_vip")
            } else {
                setPosition(pos)
                mListener?.invoke(pos, mList!![pos].style)
            }
        }
    }

    companion object {
        /** Items before this position (the original included) are open to everyone. */
        const val FREE = 3
        private val ORIGINAL = Function("原图", "-1")
        val LISTS = mapOf(
            5 to listOf(ORIGINAL, Function("变女生", "female"), Function("变男生", "male"),
                Function("变老", "older"), Function("变年轻", "younger")),
            6 to listOf(ORIGINAL, Function("漫画", "anime"), Function("素描", "sketch"),
                Function("色块", "posterize"), Function("怀旧", "sepia")),
            7 to listOf(ORIGINAL, Function("黑白", "gray"), Function("暖色", "warm"),
                Function("冷色", "cool"), Function("鲜艳", "vivid")),
            9 to listOf(ORIGINAL, Function("素描", "sketch"), Function("漫画", "anime"),
                Function("黑白", "gray"), Function("怀旧", "sepia"), Function("反色", "invert"),
                Function("暖色", "warm"), Function("冷色", "cool"), Function("鲜艳", "vivid"),
                Function("色块", "posterize"))
        )
    }
}
