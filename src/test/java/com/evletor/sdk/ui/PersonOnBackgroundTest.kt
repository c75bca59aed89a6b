/*
 * Tests the screens that place a cut-out person over a background. Each test opens a screen on a
 * photo and waits for the cut-out (tag 1) and background layers (tags 99 and 101). It then drives
 * taps, drags and handle turns through real MotionEvents on the window, and checks view geometry,
 * toasts and the saved picture's pixels. Choreographer frames are paused in @Before, and the
 * controllers added to screens are destroyed in @After together with the loading dialog. shown
 * maps views to window rectangles, touch replays a down/move/up gesture and runs the clock,
 * assertBoxOn checks the rl_cover box wraps the person by its padding, and persons counts red
 * pixels.
 */
package com.evletor.sdk.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.meij.ZipTemplateMakeActivity
import com.evletor.sdk.ui.PersonScreens.PERSON
import com.evletor.sdk.ui.PersonScreens.assertColor
import com.evletor.sdk.ui.PersonScreens.click
import com.evletor.sdk.ui.PersonScreens.corner
import com.evletor.sdk.ui.PersonScreens.list
import com.evletor.sdk.ui.PersonScreens.photo
import com.evletor.sdk.ui.PersonScreens.pick
import com.evletor.sdk.ui.PersonScreens.picture
import com.evletor.sdk.ui.Screens.await
import com.evletor.sdk.ui.Screens.context
import com.evletor.sdk.ui.Screens.login
import com.evletor.sdk.util.ImageUtils
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.util.ScreenUtils
import com.evletor.sdk.widget.ReplaceBackgroupFrameLayout
import com.welvonix.tuipic.ReplaceBgActivity
import com.welvonix.tuipic.widget.TemplateFrameLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/** The two person screens: cut-out, template tabs, the chosen template under and over the person, save. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PersonOnBackgroundTest {

    /** Frames come with the clock: an endless animation (a pulsing hint) then cannot hold idleFor. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** The screens started, destroyed after the test: left registered, they would take the next test's events. */
    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        // Closes a loading dialog still open when a test ends early or on a refusal.
        LoadingDialog.cancelLoading()
        // Destroying each screen unregisters it, so a later test's events reach only its own
        // screens.
        screens.forEach { it.destroy() }
    }

    /** Opens the screen on the photo, waits for its cut-out and picks template pos of the first tab. */
    private fun <T : AppCompatActivity> open(screen: Class<T>, pos: Int, frame: (T) -> ReplaceBackgroupFrameLayout): T {
        // photo() gives a path to the person picture that the screen cuts out.
        val photo = photo()
        // The controller is kept so close() can destroy the screen.
        val activity = Robolectric.buildActivity(screen, Intent(context, screen).putExtra("path", photo)).also { screens.add(it) }.setup().get()
        // The cut-out is done once the tag 1 image has a drawable.
        await("the cut-out") { (frame(activity).findViewWithTag<ImageView>(1)?.drawable != null) }
        // Looks list_backgroup up from the decor view and taps template pos of the first tab.
        click(list(activity.window.decorView, R.id.list_backgroup), pos)
        await("the template") {
            // The template is in place only when the layers tagged 99 and 101 and the person
            // tagged 1 all have drawables.
            listOf(99, 1, 101).all { frame(activity).findViewWithTag<ImageView>(it)?.drawable != null }
        }
        return activity
    }

    @Test
    fun zipTemplateGoesUnderAndOverThePersonAndIsSaved() {
        val activity = open(MeijZipReplaceBackgroupActivity::class.java, 0) { it.fl_content }
        // template.json puts the person into x 0.15, y 0.2, width 0.7, height 0.8 of the background
        val bg = activity.fl_content.findViewWithTag<View>(99)
        val person = activity.fl_content.findViewWithTag<View>(1)
        // Centre x: 0.15 + 0.7 / 2 = 0.5 of the background, within 2 px.
        assertEquals(bg.left + bg.width * 0.5, person.left + person.width / 2.0, 2.0)
        // Centre y: 0.2 + 0.8 / 2 = 0.6 of the background.
        assertEquals(bg.top + bg.height * 0.6, person.top + person.height / 2.0, 2.0)
        assertEquals(bg.width * 0.7, person.width.toDouble(), 2.0)
        val saved = Screens.gallery(1)[0]
        activity.findViewById<View>(R.id.tv_right).performClick()
        // Three seconds of clock let any delayed save finish before checking that a guest saved
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("a guest saves nothing", 0, saved.size())

        login()
        activity.findViewById<View>(R.id.tv_right).performClick()
        val picture = picture(saved)
        // The folder into which the bg-b201 template was unpacked; its bg.png is the reference
        // background.
        val template = ImageUtils.getExternalFilesDirEx(context, "zip").path + "/bg-b201/"
        // Half the width and six tenths of the height is the person's centre from template.json,
        // so it must be the person's colour.
        assertColor("person", PERSON, picture.getPixel(picture.width / 2, picture.height * 6 / 10))
        // The saved corner must match the template background's corner, so the background lies
        // under the whole picture.
        assertColor("background", corner(BitmapFactory.decodeFile(template + "bg.png")), corner(picture))
    }

    @Test
    fun imageTemplateShowsAndAnAlbumPictureTakesItsPlace() {
        // the strip starts with 相册 and 无背景; the third item is template t11 (with a front layer)
        val activity = open(MeijReplaceBackgroupActivity::class.java, 2) { it.fl_content }
        // 相册: the picked picture goes under the person and joins the strip of own backgrounds
        val own = File(context.cacheDir, "own.png")
        own.outputStream().use {
            Bitmap.createBitmap(120, 180, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // pick hands own.png to the album button, as if chosen in the gallery.
        pick(activity.findViewById(R.id.iv_ablum_add), own.path)
        await("the own background") { listOf(99, 1).all { activity.fl_content.findViewWithTag<ImageView>(it)?.drawable != null } }
        // The picked picture is added to ll_image, the strip of the user's own backgrounds, as its
        // only child.
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.ll_image).childCount)
        login()
        val saved = Screens.gallery(1)[0]
        activity.findViewById<View>(R.id.tv_right).performClick()
        val picture = picture(saved)
        assertColor("person", PERSON, picture.getPixel(picture.width / 2, picture.height * 6 / 10))
        // The saved corner is the blue of the picked picture, so it replaced the template under
        // the person.
        assertColor("background", Color.BLUE, corner(picture))
    }

    @Test
    fun unreadableOrMissingCutOutsAreToldAndEndTheLoading() {
        // A well-formed cut-out answer whose imageUrl points at a file that cannot be loaded,
        // which must end in "图片加载失败".
        val missing = "{\"statusCode\":200,\"body\":{\"data\":{\"result\":{\"imageUrl\":\"https://api.imagetool.example/files/out/none.png\"}}}}"
        // The first two cases give a body with no usable result (HTML, then JSON with no body),
        // and both must end in "识别结果有误".
        for ((screen, answer, told) in listOf(Triple(MeijReplaceBackgroupActivity::class.java, "<html>busy</html>", "识别结果有误"),
                Triple(MeijZipReplaceBackgroupActivity::class.java, "{\"statusCode\":200,\"message\":\"ok\"}", "识别结果有误"),
                Triple(MeijZipReplaceBackgroupActivity::class.java, missing, "图片加载失败"))) {
            // Clears toasts so a previous case's toast cannot satisfy this case's wait.
            ShadowToast.reset()
            Screens.answering(MeijConfig::CLOUD_URL, { answer }) {
                Robolectric.buildActivity(screen, Intent(context, screen).putExtra("path", photo())).also { screens.add(it) }.setup()
                await("the refusal on ${screen.simpleName}") { ShadowToast.getTextOfLatestToast() == told }
                // The refusal must also close the loading dialog.
                assertFalse(ShadowDialog.getLatestDialog().isShowing)
            }
        }
    }

    @Test
    fun handleTurnsThePersonByTheAngleSweptAroundTheBox() {
        val activity = Robolectric.buildActivity(MeijReplaceBackgroupActivity::class.java,
            Intent(context, MeijReplaceBackgroupActivity::class.java).putExtra("path", photo())).also { screens.add(it) }.setup().get()
        val box = activity.findViewById<ViewGroup>(R.id.rl_cover)
        // the person on top (the photo shown before the cut-out may still lie under it), once cut out, tapped
        var person: View? = null
        await("the cut-out") {
            // Takes the topmost child tagged 1, since the photo shown before the cut-out may still
            // lie under it with the same tag.
            person = (0 until activity.fl_content.childCount).map { activity.fl_content.getChildAt(it) }.lastOrNull { it.tag == 1 }
            ((person as? ImageView)?.drawable as? BitmapDrawable)?.bitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true
        }
        // Two seconds of clock let the placement settle before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A tap on the person's centre selects it and shows the box.
        shown(person!!).let { touch(activity, it.centerX(), it.centerY()) }
        await("the box") { box.visibility == View.VISIBLE && !box.isLayoutRequested }
        // The rotation before the drag; only the change is compared.
        val turned = person!!.rotation
        // the handle dragged a fifth of a quarter turn clockwise around the box's centre
        val centre = shown(box).let { PointF(it.exactCenterX(), it.exactCenterY()) }
        val handle = shown(box.getChildAt(3)).let { Point(it.centerX(), it.centerY()) }
        val a = Math.toRadians(18.0)
        // Rotates the handle's offset from the centre by 18° (y points down, so positive turns
        // clockwise). Example: a handle 100 px right of the centre moves to (+95.1, +30.9).
        val x = centre.x + (handle.x - centre.x) * Math.cos(a) - (handle.y - centre.y) * Math.sin(a)
        val y = centre.y + (handle.x - centre.x) * Math.sin(a) + (handle.y - centre.y) * Math.cos(a)
        val to = Point(Math.round(x).toInt(), Math.round(y).toInt())
        touch(activity, handle.x, handle.y, to.x - handle.x, to.y - handle.y)
        // The angle the app's own helper computes for this sweep; it is checked against 18° within
        // 1°, and the person must turn by that same amount.
        val swept = ImageUtils.rotation(centre, PointF(handle), PointF(to))
        assertEquals(18f, swept, 1f)
        assertEquals(swept, person!!.rotation - turned, 0.1f)
    }

    /** Where v lies in the window. */
    private fun shown(v: View): Rect {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        // Window coordinates from getLocationInWindow, sized by the view's own width and height.
        return Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
    }

    /** A real touch on the window at (x, y), moved by (dx, dy); the clock then runs past a double tap. */
    private fun touch(activity: AppCompatActivity, x: Int, y: Int, dx: Int = 0, dy: Int = 0) {
        val at = SystemClock.uptimeMillis()
        // The move and the up both carry the (dx, dy) offset, so the gesture ends where it moved;
        // with zero offsets it is a plain tap.
        for ((action, move) in listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 1, MotionEvent.ACTION_UP to 1)) {
            // Every event uses the same down and event time.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(at, at, action, (x + dx * move).toFloat(), (y + dy * move).toFloat(), 0))
        }
        // One second of clock lets the view's tap handling settle before the next touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The person with tag has the box around it, grown by the box's padding, within 1 px. */
    private fun assertBoxOn(activity: AppCompatActivity, frame: TemplateFrameLayout, tag: Int, after: String) {
        val box = activity.findViewById<View>(R.id.rl_cover)
        val person = frame.findViewWithTag<View>(tag)
        // Waits until the box is shown and neither box nor person has a layout pending, so the
        // measured rectangles are final.
        await("the box $after") { box.visibility == View.VISIBLE && !box.isLayoutRequested && !person.isLayoutRequested }
        val pad = ScreenUtils.dp2px(10f)
        // A negative inset grows the person's rectangle by the padding on each side.
        val want = shown(person).apply { inset(-pad, -pad) }
        val got = shown(box)
        // Each of the four edges must match within 1 px.
        assertTrue("box $got on person $want $after", listOf(want.left - got.left, want.top - got.top, want.right - got.right, want.bottom - got.bottom).all { Math.abs(it) <= 1 })
    }

    private fun persons(picture: Bitmap, area: Rect = Rect(0, 0, picture.width, picture.height), outside: Boolean = false): Int =
        (0 until picture.height).sumOf { y ->
            (0 until picture.width).count { x ->
                area.contains(x, y) != outside && with(picture.getPixel(x, y)) { Color.red(this) > 160 && Color.green(this) < 70 && Color.blue(this) < 70 }
            }
        }

    /** Drags the person toward the right and bottom edges, copies and deletes it with the box's buttons, saves. */
    private fun dragToTheEdges(activity: AppCompatActivity) {
        val box = activity.findViewById<ViewGroup>(R.id.rl_cover)
        // the composer beside the box (the header holds another fl_content)
        val frame = (box.parent as ViewGroup).findViewById<TemplateFrameLayout>(R.id.fl_content)
        await("the person") { listOf(99, 1).all { frame.findViewWithTag<ImageView>(it)?.drawable != null } }
        assertBoxOn(activity, frame, 1, "when the person is placed")
        // past the composer's edges, the box's buttons still on the canvas
        for ((dx, dy, edge) in listOf(Triple(100, 0, "right"), Triple(0, 100, "bottom"))) {
            // The person's rectangle is clipped to the composer, so the grip lands on a part that
            // is shown.
            val grip = shown(frame.findViewWithTag(1)).apply { intersect(shown(frame)) }
            // A 100 px drag, first to the right, then down.
            touch(activity, grip.centerX(), grip.centerY(), dx, dy)
            assertBoxOn(activity, frame, 1, "after the drag to the $edge")
        }
        // After both drags the person reaches past the composer's right and bottom edges.
        assertTrue(shown(frame.findViewWithTag(1)).let { it.right > shown(frame).right && it.bottom > shown(frame).bottom })
        // The box's third child copies the person; the copy gets tag 2 and the box moves onto it.
        shown(box.getChildAt(2)).let { touch(activity, it.centerX(), it.centerY()) }
        assertBoxOn(activity, frame, 2, "after 复制")
        // The box's second child deletes the selected copy.
        shown(box.getChildAt(1)).let { touch(activity, it.centerX(), it.centerY()) }
        assertNull("删除 takes the copy away", frame.findViewWithTag(2))

        val canvas = frame.parent as View
        // Draws what the screen shows, including anything beyond the composer.
        val screen = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).also { canvas.draw(Canvas(it)) }
        val composer = Rect(frame.left, frame.top, frame.right, frame.bottom)
        // No person pixels may be drawn outside the composer, so the part dragged past its edges
        // is clipped.
        assertEquals("person pixels drawn outside the composer", 0, persons(screen, composer, outside = true))
        login()
        val saved = Screens.gallery(1)[0]
        activity.findViewById<View>(R.id.tv_right).performClick()
        val picture = picture(saved)
        // The saved picture must hold the same number of person pixels as the composer shows,
        // within 5%.
        assertEquals("the saved person as shown", persons(screen, composer).toDouble(), persons(picture).toDouble(), persons(picture) * 0.05)
    }

    @Test
    fun cutOutScreenKeepsTheBoxOnThePersonDraggedToTheEdgesAndShowsWhatItSaves() =
        dragToTheEdges(open(MeijZipReplaceBackgroupActivity::class.java, 0) { it.fl_content })

    @Test
    fun makeScreenKeepsTheBoxOnThePersonDraggedToTheEdgesAndShowsWhatItSaves() {
        val make = Intent(context, ZipTemplateMakeActivity::class.java)
            .putExtra("zip", "https://api.imagetool.example/files/zip/bg-b201.zip").putExtra("local", photo())
        dragToTheEdges(Robolectric.buildActivity(ZipTemplateMakeActivity::class.java, make).also { screens.add(it) }.setup().get())
    }

    @Test
    fun appScreenTurnsThePersonAroundTheBoxsCentreWithItsHandle() {
        val activity = Robolectric.buildActivity(ReplaceBgActivity::class.java,
            Intent(context, ReplaceBgActivity::class.java).putExtra("path", photo())).also { screens.add(it) }.setup().get()
        val frame = activity.findViewById<TemplateFrameLayout>(R.id.fl_content)
        await("the person") { frame.findViewWithTag<ImageView>(1)?.drawable != null }
        assertBoxOn(activity, frame, 1, "when the person is placed")
        // the handle dragged a twelfth of a turn back round the box's centre, which lies right of and below the window's corner
        val box = shown(activity.findViewById(R.id.rl_cover))
        val handle = shown(activity.findViewById<ViewGroup>(R.id.rl_cover).getChildAt(3))
        // The handle's offset from the box's exact centre.
        val (hx, hy) = (handle.centerX() - box.exactCenterX()) to (handle.centerY() - box.exactCenterY())
        val turn = Math.toRadians(-30.0)
        touch(activity, handle.centerX(), handle.centerY(),
            (hx * cos(turn) - hy * sin(turn) - hx).roundToInt(), (hx * sin(turn) + hy * cos(turn) - hy).roundToInt())
        // The person must turn by -30° within 1°.
        assertEquals(-30f, frame.findViewWithTag<View>(1).rotation, 1f)
    }

    @Test
    fun appScreenPutsThePersonOnAPlainColour() {
        // this screen takes a cut-out: a red person with nothing around it
        val cutout = File(context.cacheDir, "cutout.png")
        cutout.outputStream().use {
            // A 200×300 picture in the person colour whose top 60 rows are overwritten with zero
            // pixels, which are fully transparent.
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(PERSON); setPixels(IntArray(200 * 60), 0, 200, 0, 0, 200, 60) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = Robolectric.buildActivity(ReplaceBgActivity::class.java,
            Intent(context, ReplaceBgActivity::class.java).putExtra("path", cutout.path)).setup().get()
        val frame = activity.findViewById<TemplateFrameLayout>(R.id.fl_content)
        await("the person") { frame.findViewWithTag<ImageView>(1)?.drawable != null }
        // 纯色背景: the seventh colour (btn_blue)
        val colours = (activity.findViewById<ViewGroup>(R.id.ll_content).getChildAt(3) as ViewGroup).getChildAt(0) as ViewGroup
        colours.getChildAt(6).performClick()
        // Waits until the person has a drawable and has been laid out with a width, so the frame
        // can be drawn.
        await("the person on the colour") { (frame.findViewWithTag<ImageView>(1)?.takeIf { it.drawable != null }?.width ?: 0) > 0 }
        val picture = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
        // Draws the frame as shown, without saving.
        frame.draw(Canvas(picture))
        assertColor("person", PERSON, picture.getPixel(picture.width / 2, picture.height * 6 / 10))
        // The corner must take btn_blue from the app's colours.
        assertColor("background", context.getColor(R.color.btn_blue), corner(picture))
    }
}
