package com.evletor.sdk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.evletor.sdk.R
import com.evletor.sdk.util.ScreenUtils

/**
 * Covers of backgrounds or templates, in a grid column or (strip) as 75dp squares in a row. heads
 * are fixed items before the loaded ones, shown by their labels; the tapped row (at first the
 * preselected loaded item) is marked.
 */
abstract class CoverAdapter<T>(
    private val glide: RequestManager?, private val strip: Boolean,
    private val heads: List<T> = emptyList(), private val labels: List<String> = emptyList(),
    preselect: Int = -1
) : BaseRVAdapter<CoverAdapter.Holder>() {
    private val items = ArrayList(heads)

    init {
        lastCheck = if (preselect < 0) -1 else preselect + heads.size
    }

    /** The cover image URL of a loaded item. */
    protected abstract fun cover(item: T): String?

    /** The first page (clear) replaces the loaded items, later pages are appended. */
    fun addAll(list: List<T>, clear: Boolean) {
        if (clear) {
            items.clear()
            items.addAll(heads)
        }
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.meij_item_cover, parent, false)
        if (strip) {
            view.layoutParams = RecyclerView.LayoutParams(ScreenUtils.dp2px(75f), ScreenUtils.dp2px(75f))
            view.findViewById<View>(R.id.ivCover).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val head = position < heads.size
        holder.label.text = if (head) labels[position] else null
        holder.itemView.isSelected = position == lastCheck
        (glide ?: Glide.with(holder.cover)).load(if (head) null else cover(items[position])).into(holder.cover)
        tellTaps(holder, items)
    }

    /** A tap also moves the mark to the tapped row. */
    override fun tapped(item: Any?): Any? {
        notifyDataSetChanged()
        return item
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.ivCover)
        val label: TextView = view.findViewById(R.id.tv_name)
    }
}
