/*
 * Lets the user change the background behind the picture named by the "path" extra: fl_content
 * shows the picture, and rows of choices built in code call mOnClick, which reads the shared type
 * field that each click sets just before the call. A selection cover, rl_cover, sits over the
 * chosen image; its children delete the image, add one, or act as a drag handle that feeds scale
 * and angle into fl_content. The cover's place, size and angle come from EventPointNew messages
 * handled on the main thread, so the EventBus registration in initData is paired with
 * unregistering in onDestroy. initData reads views from the binding that initView inflates, so
 * initView has to run first.
 */
package com.welvonix.tuipic

import android.content.res.ColorStateList
import android.graphics.PointF
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.welvonix.tuipic.base.BaseActivity
import com.welvonix.tuipic.databinding.ActivityReplaceBgBinding
import com.welvonix.tuipic.util.DeviceUtil
import com.evletor.sdk.util.ImageUtils
import com.welvonix.tuipic.widget.TemplateFrameLayout
import com.evletor.sdk.event.EventPointNew
import com.rennenor.sticker.dialog.ImageSelectActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

class ReplaceBgActivity : BaseActivity() {
    private lateinit var path: String
    private lateinit var binding: ActivityReplaceBgBinding
    private lateinit var rl_cover: RelativeLayout
    private lateinit var ll_content: LinearLayout
    private lateinit var iv_bg: ImageView
    /**
     * Raw screen coordinates of the previous touch on the drag handle; reset to 0 on ACTION_UP.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Row of the last click: 0 for the first row, 1 colors, 2 pictures, 3 frames; mOnClick
     * branches on it.
     */
    private var type = 0
    /**
     * Gap in pixels from DeviceUtil.dip2px(10f), used for margins, title padding and the cover's
     * border around the image.
     */
    private var space = 0
    /**
     * Color resource ids, not resolved colors; the index here is the pos that color items pass to
     * mOnClick and also picks the tint in bgTintList.
     */
    private val bgColors = arrayListOf<Int>(
        R.color.purple_200,
        R.color.purple_500,
        R.color.purple_700,
        R.color.teal_200,
        R.color.teal_700,
        R.color.black,
        R.color.btn_blue,
        R.color.red,
        R.color.purple_200,
        R.color.purple_200,
    )
    private lateinit var fl_content:TemplateFrameLayout
    /**
     * One tint per bgColors entry; slots stay null until addView fills them before building the
     * color items.
     */
    private val bgTintList = arrayOfNulls<ColorStateList>(bgColors.size)
    override fun initView(): View {
        binding = ActivityReplaceBgBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        // The extra is required: if it is missing, !! throws a NullPointerException and the screen
        // never builds.
        path = intent.getStringExtra("path")!!
        // FLAG_SECURE makes the system treat the window content as secure, so it is kept out of
        // screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        EventBus.getDefault().register(this)
        space = DeviceUtil.dip2px(10f)
        rl_cover = binding.rlCover
        iv_bg = binding.ivBg
        fl_content = binding.flContent
        ll_content = binding.llContent
        // Integer math multiplies before dividing, so a 2401-pixel screen gives 4802 / 5 = 960
        // pixels for the top area.
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.displayMetrics.heightPixels * 2 / 5
        )
        binding.flTopParent.layoutParams = params
        iv_bg.visibility=View.VISIBLE
        iv_bg.setBackgroundResource(R.drawable.icon_no_template_bg)
        fl_content.addMView(path)
        val w = fl_content.getImageWidth()
        val h = fl_content.getImageHeight()
        // The placeholder background gets the same size as the displayed picture, so it sits
        // exactly behind it.
        val params1 = FrameLayout.LayoutParams(w, h)
        iv_bg.layoutParams = params1

        binding.ivLeft.setOnClickListener { finish() }
        binding.ivRight.setOnClickListener { }
        // Child 1 removes the selected image and hides the cover with it.
        rl_cover.getChildAt(1).setOnClickListener {
            fl_content.deleteImage()
            rl_cover.visibility = View.GONE
        }
        // Child 2 hands off to fl_content to add another image.
        rl_cover.getChildAt(2).setOnClickListener {
            fl_content.addImage()
        }
        // Dragging the handle scales and rotates the selected image around the cover's center
        rl_cover.getChildAt(3).setOnTouchListener { view, event ->
            Log.i("MyTAG", "-------------onTouch:" + event.action)
            // Returning true consumes the gesture; without it on ACTION_DOWN, the view would not
            // get the following MOVE and UP events.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY
                    lastX = event.rawX
                }

                MotionEvent.ACTION_MOVE -> {
                    // Uses whichever axis moved more, keeping its sign: dx=12, dy=-5 gives d=12;
                    // dx=3, dy=-8 gives d=-8; on a tie dy wins.
                    var d = event.rawX - lastX
                    val dy = event.rawY - lastY
                    if (!(abs(d) > abs(dy))) {
                        d = dy
                    }
                    Log.i("MyTAG", "-------d:$d")
                    val w = rl_cover.width
                    val h = rl_cover.height
                    // Center of the cover on the screen, where the raw touch points are: its parent's
                    // place plus its center inside it. Example: parent at x=40, left=100,
                    // width=300 gives x=290.
                    val at = IntArray(2)
                    (rl_cover.parent as View).getLocationOnScreen(at)
                    val center = PointF(
                        (at[0] + rl_cover.left + w / 2.0).toFloat(),
                        (at[1] + rl_cover.top + h / 2.0).toFloat()
                    )
                    val last = PointF(lastX, lastY)
                    val current = PointF(event.rawX, event.rawY)
                    // Passes the center and the previous and current points to
                    // ImageUtils.rotation; its result goes to scaleAngle together with d.
                    val rotation = ImageUtils.rotation(center, last, current)
                    fl_content.scaleAngle(
                        d,
                        rotation
                    )
                    // Storing the current point makes each move use only the change since the last
                    // event, not the total since the press.
                    lastY = event.rawY
                    lastX = event.rawX
                }

                MotionEvent.ACTION_UP -> {
                    lastY = 0f
                    lastX = 0f
                }
            }
            return@setOnTouchListener true
        }
        addView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun addView() {
        val mineTitle = TextView(this)
        mineTitle.setText("我的")
        mineTitle.setPadding(space, space, 0, 0)
        // getColor(int, Theme) exists only from API 23; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mineTitle.setTextColor(resources.getColor(R.color.red, null))
        } else {
            mineTitle.setTextColor(resources.getColor(R.color.red))
        }
        ll_content.addView(mineTitle)
        val mineRow = LinearLayout(this)
        mineRow.orientation = LinearLayout.HORIZONTAL
        ll_content.addView(mineRow)
        val pickItem = ImageView(this)
        pickItem.setImageResource(R.drawable.icon_no_template)
        val pickParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        pickParams.leftMargin = space
        pickItem.layoutParams = pickParams
        // First item of the first row: type 0 with pos 0 opens the image picker in mOnClick.
        pickItem.setOnClickListener { view ->
            type = 0
            mOnClick(view, 0)
        }
        mineRow.addView(pickItem)
        val noBgItem = ImageView(this)
        noBgItem.setImageResource(R.drawable.icon_no_template)
        val noBgParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        noBgParams.leftMargin = space
        noBgItem.layoutParams = noBgParams
        // Second item: type 0 with pos 1 brings back the plain picture with the placeholder
        // background.
        noBgItem.setOnClickListener { view ->
            type = 0
            mOnClick(view, 1)
        }
        mineRow.addView(noBgItem)


        ((0 until bgColors.size)).forEach {
            bgTintList[it] = ContextCompat.getColorStateList(this, bgColors[it])
        }
        val colorTitle = TextView(this)
        colorTitle.setText("纯色背景")
        colorTitle.setPadding(space, space, 0, 0)
        ll_content.addView(colorTitle)
        val colorScroll = HorizontalScrollView(this)
        ll_content.addView(colorScroll)
        val colorRow = LinearLayout(this)
        colorRow.orientation = LinearLayout.HORIZONTAL
        colorScroll.addView(colorRow)
        ((0 until bgColors.size)).forEach { index ->
            val colorItem = ImageView(this)
            colorItem.setImageResource(R.drawable.bg_svg)
            // Each item is the same drawable tinted with its color, so one asset serves every
            // swatch.
            colorItem.imageTintList = bgTintList[index]
            val params =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.leftMargin = space
            colorItem.layoutParams = params
            // Type 1 with the index makes mOnClick use bgColors[index] as the background.
            colorItem.setOnClickListener {
                type = 1
                mOnClick(it, index)
            }
            colorRow.addView(colorItem)
        }

        val pictureTitle = TextView(this)
        pictureTitle.setText("背景图")
        pictureTitle.setPadding(space, space, 0, 0)
        ll_content.addView(pictureTitle)
        val pictureScroll = HorizontalScrollView(this)
        ll_content.addView(pictureScroll)
        val pictureRow = LinearLayout(this)
        pictureRow.orientation = LinearLayout.HORIZONTAL
        pictureScroll.addView(pictureRow)
        ((0 until 21)).forEach { index ->
            val pictureItem = ImageView(this)
            pictureItem.setImageResource(R.drawable.icon_no_template)
            val pictureParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            pictureParams.leftMargin = space
            pictureItem.layoutParams = pictureParams
            pictureItem.setOnClickListener {
                type = 2
                mOnClick(it, index)
            }
            pictureRow.addView(pictureItem)
        }

        val frameTitle = TextView(this)
        frameTitle.setText("相框")
        frameTitle.setPadding(space, space, 0, 0)
        ll_content.addView(frameTitle)
        val frameScroll = HorizontalScrollView(this)
        ll_content.addView(frameScroll)
        val frameRow = LinearLayout(this)
        frameRow.orientation = LinearLayout.HORIZONTAL
        frameScroll.addView(frameRow)
        ((0 until 31)).forEach { index ->
            val frameItem = ImageView(this)
            frameItem.setImageResource(R.drawable.icon_no_template)
            val frameParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            frameParams.leftMargin = space
            frameItem.layoutParams = frameParams
            frameItem.setOnClickListener {
                type = 3
                mOnClick(it, index)
            }
            frameRow.addView(frameItem)
        }

    }

    /**
     * Acts on the type field set by the caller, not on the view; pos means a first-row slot for
     * type 0 and an index into bgColors for type 1.
     */
    private fun mOnClick(view: View, pos: Int) {
        Log.i("MyTAG", "-----------type:" + type + ",position:" + pos)

        when (type) {
            0 -> {
                if (pos == 0) {
                    // The picker reports back through this callback; only then is the placeholder
                    // hidden and the picked file used.
                    ImageSelectActivity.selectFilePath(this) {
                        val path = it.path
                        iv_bg.visibility = View.GONE
                        // The local path is the picked file and this.path is the activity's
                        // picture, so both go to addMView.
                        fl_content.addMView(path, this.path)
                    }
                } else {
                    iv_bg.visibility = View.VISIBLE
                    // Shows the placeholder again and reloads only the original picture.
                    fl_content.addMView(this.path)
                }
            }

            1 -> {
                iv_bg.visibility = View.GONE
                // Throws IndexOutOfBoundsException if pos is not a valid index into bgColors;
                // color items only pass indexes from that range.
                val colorId = bgColors.get(pos)
                fl_content.addMView(colorId, path)
            }
        }
    }

    /**
     * Runs on the main thread, as required because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageCover(pointNew: EventPointNew) {
        val x = pointNew.x
        val y = pointNew.y
        val width = pointNew.width
        val height = pointNew.height
        // -1 hides the cover; 0 places it without the add child; 1 also rotates it, shows or hides
        // the delete child by the delete flag, and resizes the layers around it; other flags
        // change nothing.
        when (pointNew.flag) {
            -1 -> {
                rl_cover.visibility = View.GONE
            }

            0 -> {
                rl_cover.visibility = View.VISIBLE
                rl_cover.getChildAt(2).visibility = View.INVISIBLE
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The cover extends space beyond the image on every side: with space 30, x=100 and
                // width 200, the left margin is 70 and the width 260.
                params.width = width + 2 * space
                params.height = height + 2 * space
                params.leftMargin = x - space
                params.topMargin = y - space
                rl_cover.layoutParams = params
            }

            1 -> {
                rl_cover.visibility = View.VISIBLE
                rl_cover.getChildAt(2).visibility = View.VISIBLE
                rl_cover.getChildAt(1)
                    .setVisibility(if (pointNew.delete) View.VISIBLE else View.INVISIBLE)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.width = width + 2 * space
                params.height = height + 2 * space
                params.leftMargin = x - space
                params.topMargin = y - space
                rl_cover.layoutParams = params
                // The pivot is set to the middle so the rotation turns the cover around its
                // center, matching the center used by the drag handle.
                rl_cover.pivotY = rl_cover.height / 2f
                rl_cover.pivotX = rl_cover.width / 2f
                rl_cover.rotation = pointNew.angle
                val w = fl_content.getImageWidth()
                val h = fl_content.getImageHeight()
                val params1 = FrameLayout.LayoutParams(w, h)
                params1.gravity = Gravity.CENTER
                // The top layer follows the image's current size and stays centered.
                binding.flTop.layoutParams = params1
                // The placeholder is resized only while shown; when hidden it keeps its old size
                // until it appears again.
                if (iv_bg.visibility == View.VISIBLE) {
                    val w1 = fl_content.getImageWidth()
                    val h1 = fl_content.getImageHeight()
                    val params1 = FrameLayout.LayoutParams(w1, h1)
                    params1.gravity = Gravity.CENTER
                    iv_bg.layoutParams = params1
                }
            }
        }
    }
}
