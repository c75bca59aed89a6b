package com.evletor.sdk.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.evletor.sdk.base.MeijBaseHeadActivity
import com.evletor.sdk.databinding.MeijActivityPalaceCoverBinding
import com.evletor.sdk.event.EventFinish
import com.evletor.sdk.meij.PalaceSaveActivity
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Grid cover (宫格切图): shows the picture at "imgUrl" cut into 2, 3, 4, 6 or 9 square pieces, cuts
 * it and hands the pieces to PalaceSaveActivity through mList. Closes when that screen has saved
 * them (EventFinish).
 */
class MeijPalaceCoverActivity : MeijBaseHeadActivity() {
    private lateinit var binding: MeijActivityPalaceCoverBinding
    private lateinit var source: Bitmap
    private val titles = arrayOf("2宫格", "3宫格", "4宫格", "6宫格", "9宫格")
    private val grids = arrayOf(intArrayOf(1, 2), intArrayOf(1, 3), intArrayOf(2, 2), intArrayOf(2, 3), intArrayOf(3, 3))
    private var grid = grids[4]

    companion object {
        /**
         * The pieces of the last cut, last piece of the reading order first: saved in list order,
         * the top-left piece is the newest in the gallery and so comes first there.
         */
        var mList: List<Bitmap> = ArrayList()
    }

    override fun initView(): View {
        binding = MeijActivityPalaceCoverBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        setTitle("宫格切图")
        EventBus.getDefault().register(this)
        source = BitmapFactory.decodeFile(intent.getStringExtra("imgUrl")!!)
        binding.flContent.setImageBitmap(source)
        for (title in titles) {
            binding.tabPalace.addTab(binding.tabPalace.newTab().setText(title), false)
        }
        binding.tabPalace.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                grid = grids[tab.position]
                binding.flContent.setGrid(grid[0], grid[1])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.tabPalace.getTabAt(grids.size - 1)!!.select()
        binding.llBottom.setOnClickListener {
            mList = cut(grid[0], grid[1])
            startActivity(Intent(this, PalaceSaveActivity::class.java)
                .putExtra("height", binding.flContent.height.toFloat()))
        }
    }

    /**
     * The part of the picture the stage shows (its centre, in the grid's proportions) in square
     * pieces of the picture's own pixels.
     */
    private fun cut(rows: Int, columns: Int): List<Bitmap> {
        val side = minOf(source.width / columns, source.height / rows)
        val left = (source.width - side * columns) / 2
        val top = (source.height - side * rows) / 2
        val pieces = ArrayList<Bitmap>()
        for (row in rows - 1 downTo 0) {
            for (column in columns - 1 downTo 0) {
                pieces.add(Bitmap.createBitmap(source, left + column * side, top + row * side, side, side))
            }
        }
        return pieces
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinish(event: EventFinish) {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
