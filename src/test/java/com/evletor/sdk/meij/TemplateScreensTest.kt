/*
 * Exercises the template and background browsers, the preview and detail screens and the two make
 * screens under Robolectric, on a 360x800dp screen with native graphics. Photos are picked, logins
 * made and saved pictures read through the Screens and PersonScreens helpers. Screens opened with
 * start are recorded so close can destroy them, cancel any loading dialog and restore
 * MeijConfig.BASE_URL. next polls an activity's started intents until one for the wanted class
 * appears, dropping others such as the album picker on the way. The make-screen checks find the
 * composer by walking the view tree and wait for the layers tagged 99, 1 and 101 before saving and
 * comparing colours.
 */
package com.evletor.sdk.meij

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.entity.BackgroupEntity
import com.evletor.sdk.entity.TemplateModel
import com.evletor.sdk.event.EventTemplate
import com.evletor.sdk.fragment.BackgroupFragment
import com.evletor.sdk.fragment.TemplateFragment
import com.evletor.sdk.fragment.TemplateSelectFragment
import com.evletor.sdk.ui.MeijReplaceImageActivity
import com.evletor.sdk.ui.MeijZipReplaceImageActivity
import com.evletor.sdk.ui.PersonScreens.PERSON
import com.evletor.sdk.ui.PersonScreens.assertColor
import com.evletor.sdk.ui.PersonScreens.click
import com.evletor.sdk.ui.PersonScreens.corner
import com.evletor.sdk.ui.PersonScreens.list
import com.evletor.sdk.ui.PersonScreens.photo
import com.evletor.sdk.ui.PersonScreens.pick
import com.evletor.sdk.ui.PersonScreens.picture
import com.evletor.sdk.ui.Screens.await
import com.evletor.sdk.ui.Screens
import com.evletor.sdk.ui.Screens.context
import com.evletor.sdk.ui.Screens.login
import com.evletor.sdk.util.ImageUtils
import com.evletor.sdk.util.MBase64
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.widget.TemplateFrameLayout
import com.evletor.sdk.widget.tab.TabLayout
import com.welvonix.tuipic.home.HomeActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The template browsers, their previews and the two make screens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateScreensTest {

    /** Frames come with the clock: an endless animation (a pulsing hint) then cannot hold idleFor. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** The screens started, destroyed after the test: left registered, they would take the next test's events. */
    private val screens = ArrayList<ActivityController<*>>()

    /**
     * The class comes from the intent's component, so intents captured by next open as they are. T
     * is unchecked: a mismatch shows only as a ClassCastException where the result is used.
     */
    private fun <T : AppCompatActivity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<T>
        // The controller is recorded before setup runs, so close destroys it even if setup throws.
        return Robolectric.buildActivity(screen, intent).also { screens.add(it) }.setup().get()
    }

    /** The next screen from started, past the album picker. */
    private fun next(from: AppCompatActivity, screen: Class<*>): Intent {
        // Keeps the last intent polled. Each nextStartedActivity call consumes one intent, so
        // intents for other classes are dropped while waiting.
        var intent: Intent? = null
        await(screen.simpleName) {
            intent = shadowOf(from).nextStartedActivity
            intent?.component?.className == screen.name
        }
        return intent!!
    }

    /**
     * Read once when the test instance is created, so close can put BASE_URL back after a test
     * that rewrites it, as templateListsTakeAnErrorPageForNoList does.
     */
    private val contentRoot = MeijConfig.BASE_URL

    @After
    fun close() {
        // Dismisses any loading dialog still open; it is cancelled through a static call, not
        // through a screen.
        LoadingDialog.cancelLoading()
        screens.forEach { it.destroy() }
        MeijConfig.BASE_URL = contentRoot
    }

    /** The composer in the screen (the header holds another fl_content). */
    private fun composer(view: View): TemplateFrameLayout? = view as? TemplateFrameLayout
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composer(group.getChildAt(it)) } }

    /** Waits for background, person and front layer, saves as a VIP and checks the picture. */
    private fun savesPersonOver(activity: AppCompatActivity, frame: TemplateFrameLayout, background: String) {
        // Polls until the views tagged 99, 1 and 101 all hold drawables, so no layer is still
        // loading when the save runs.
        await("the template") { listOf(99, 1, 101).all { frame.findViewWithTag<ImageView>(it)?.drawable != null } }
        login()
        // Prepares one gallery slot before the click, so the save's bytes can be read afterwards.
        val saved = Screens.gallery(1)[0]
        activity.findViewById<View>(R.id.tv_right).performClick()
        val picture = picture(saved)
        // Samples the centre column at 60% of the height, where the person is expected in the
        // saved picture.
        assertColor("person", PERSON, picture.getPixel(picture.width / 2, picture.height * 6 / 10))
        // The corner of the saved picture must match the corner of the unpacked background file
        // that the template uses.
        assertColor("background", corner(BitmapFactory.decodeFile(background)), corner(picture))
    }

    @Test
    fun backgroundBrowserPagesAndMakesWithTheChosenBackground() {
        val browser = Robolectric.buildActivity(MeijZipReplaceImageActivity::class.java).setup().get()
        val grid = list(browser.window.decorView, R.id.list_backgroup)
        // the second category (风景, 22 backgrounds) comes 20 at a time; loading more appends, then stops
        val scenery = browser.supportFragmentManager.fragments.filterIsInstance<BackgroupFragment>()[1]
        val sceneryGrid = list(scenery.requireView(), R.id.list_backgroup, 19)
        // Loads page 2: 20 rows plus the remaining 2 give 22.
        scenery.load()
        await("page 2") { sceneryGrid.adapter!!.itemCount == 22 }
        // A further load finds nothing more, so the count must stay at 22.
        scenery.load()
        // Sleeps one real second so an off-thread answer can arrive, then idles the main looper so
        // any update it posted runs before the count is read.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(22, sceneryGrid.adapter!!.itemCount)

        // Tapping the first background of the first category opens the preview.
        click(grid, 0)
        val preview = start<TemplatePreviewActivity>(next(browser, TemplatePreviewActivity::class.java))
        // The zip named by the preview's entity must reach the zip make screen unchanged.
        val zip = (preview.intent.getSerializableExtra("data") as BackgroupEntity).zip
        pick(preview.findViewById(R.id.text_make), photo())
        val make = next(preview, ZipTemplateMakeActivity::class.java)
        assertEquals(zip, make.getStringExtra("zip"))
        val activity = start<ZipTemplateMakeActivity>(make)
        // Expects the background unpacked from the bg-b201 zip into the app's zip folder.
        savesPersonOver(activity, composer(activity.window.decorView)!!,
            ImageUtils.getExternalFilesDirEx(context, "zip").path + "/bg-b201/bg.png")
    }

    @Test
    fun browsersWithACutOffCategoryListShowNoTabsAndEndTheLoading() {
        val asked = CopyOnWriteArrayList<String>()
        // Every request under BASE_URL gets Screens.CUT_OFF, including each browser's category
        // list.
        Screens.answering(MeijConfig::BASE_URL, { Screens.CUT_OFF }, asked) {
            for (browser in listOf(MeijReplaceImageActivity::class.java, MeijZipReplaceImageActivity::class.java)) {
                // Clears the recorded requests so each browser's check sees only its own requests.
                asked.clear()
                val activity = start<AppCompatActivity>(Intent(context, browser))
                Screens.answered(asked, "ypeList")
                // The loading dialog shown for the list must be gone after the cut-off answer.
                assertFalse(ShadowDialog.getLatestDialog().isShowing)
                // A cut-off category list yields no tabs.
                assertEquals(0, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)
            }
        }
    }

    /** The make screen of the template browser's first template, through its detail's 制作. */
    private fun templateMake(): Intent {
        val browser = Robolectric.buildActivity(MeijReplaceImageActivity::class.java).setup().get()
        click(list(browser.window.decorView, R.id.list_backgroup), 0)
        val detail = start<TemplateDetailActivity>(next(browser, TemplateDetailActivity::class.java))
        // The detail pages load asynchronously, and text_make exists only once they have loaded.
        await("the detail pages") { detail.findViewById<View>(R.id.text_make) != null }
        pick(detail.findViewById(R.id.text_make), photo())
        return next(detail, MeijTemplateMakeActivity::class.java)
    }

    @Test
    fun templateBrowserOpensTheDetailWhichMakesWithTheTemplate() {
        val make = templateMake()
        // t11 is the id of the browser's first template.
        assertEquals("t11", (make.getSerializableExtra("data") as TemplateModel).id)
        val activity = start<MeijTemplateMakeActivity>(make)
        savesPersonOver(activity, composer(activity.window.decorView)!!,
            ImageUtils.getExternalFilesDirEx(context, "katu").path + "/tpl-t11.png")
    }

    @Test
    fun anAlbumBackgroundWiderOrTallerThanTheTemplateShowsWholeAndIsSaved() {
        val activity = start<MeijTemplateMakeActivity>(templateMake())
        val frame = composer(activity.window.decorView)!!
        // The three layers must be loaded before the background is swapped, or a late template
        // background could replace the album one.
        await("the template") { listOf(99, 1, 101).all { frame.findViewWithTag<ImageView>(it)?.drawable != null } }
        // The strip's first entry opens the album, so picking through it replaces the background
        // layer tagged 99.
        val strip = list(activity.window.decorView, R.id.list_backgroup)
        // One wide (400x150) and one tall (150x400) solid blue image; each must end up exactly on
        // the composer's bounds.
        for ((w, h) in listOf(400 to 150, 150 to 400)) {
            val background = File(context.cacheDir, "album${w}x$h.png")
            background.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            pick(strip.findViewHolderForAdapterPosition(0)!!.itemView, background.path)
            var shown: View? = null
            // Waits until layer 99 has a drawable and no layout is pending, so its bounds are
            // final when they are compared.
            await("the ${w}x$h background") { frame.findViewWithTag<ImageView>(99)?.takeIf { it.drawable != null && !it.isLayoutRequested }.also { shown = it } != null }
            assertEquals("${w}x$h shows whole in the composer", Rect(0, 0, frame.width, frame.height), Rect(shown!!.left, shown!!.top, shown!!.right, shown!!.bottom))
        }
        login()
        val saved = Screens.gallery(1)[0]
        activity.findViewById<View>(R.id.tv_right).performClick()
        val picture = picture(saved)
        // The saved picture has the composer's pixel size, so the person view's composer
        // coordinates map directly onto it.
        assertEquals(frame.width to frame.height, picture.width to picture.height)
        assertColor("background", Color.BLUE, corner(picture))
        val person = frame.findViewWithTag<View>(1)
        // Samples the centre column of the person view at 60% of its height, in composer
        // coordinates.
        assertColor("person", PERSON, picture.getPixel((person.left + person.right) / 2, person.top + person.height * 6 / 10))
    }

    @Test
    fun aTemplateThatFailsToDownloadLeavesNoZipAndSaysSo() {
        val url = "https://api.imagetool.example/files/zip/bg-none.zip"
        // The zip make screen gets a zip URL that the download cannot fetch, plus a photo as its
        // local image.
        start<ZipTemplateMakeActivity>(Intent(context, ZipTemplateMakeActivity::class.java)
            .putExtra("zip", url).putExtra("local", photo()))
        await("the failure") { ShadowToast.getTextOfLatestToast() == "模板加载失败，请重试" }
        // The failed download leaves no zip file behind in the zip folder.
        assertFalse(File(ImageUtils.getExternalFilesDirEx(context, "zip"), "bg-none.zip").exists())
    }

    @Test
    fun homeCutsThePersonOutForTheMakeScreen() {
        // Home receives a photo path, cuts out the person and starts the template make screen with
        // the cut-out under "local".
        val home = start<HomeActivity>(Intent(context, HomeActivity::class.java).putExtra("path", photo()))
        val make = next(home, MeijTemplateMakeActivity::class.java)
        val cutout = BitmapFactory.decodeFile(make.getStringExtra("local"))
        // ushr 24 keeps only the alpha byte; 0 at (5, 5) means the corner is fully transparent.
        assertEquals("the backdrop is keyed out", 0, cutout.getPixel(5, 5) ushr 24)
        assertColor("person", PERSON, cutout.getPixel(cutout.width / 2, cutout.height * 6 / 10))
        val activity = start<MeijTemplateMakeActivity>(make)
        val frame = composer(activity.window.decorView)!!
        await("the person") { frame.findViewWithTag<ImageView>(1)?.drawable != null }
        val backdrop = activity.findViewById<View>(R.id.iv_bg)
        // The backdrop view must have the composer's size, not the person's.
        assertEquals("the backdrop lies under the whole composer", frame.width to frame.height, backdrop.width to backdrop.height)
    }

    @Test
    fun templateListsTakeAnErrorPageForNoList() {
        // the file store's "not found", no JSON once decoded
        MeijConfig.BASE_URL = "https://api.imagetool.example/files/"
        val pages = listOf(TemplateFragment.newInstance("m1", 0), TemplateSelectFragment.newInstance("m1", -1))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { screens.add(it) }.setup().get()
        // commitNow attaches each page synchronously, so their views exist before the answers
        // arrive.
        pages.forEach { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        // each page logs the decoded answer before it reads it
        val notFound = String(MBase64.decode("not found"))
        // Two matching lines, one per page, show that both answers have been read.
        await("the answers") { ShadowLog.getLogsForTag("ddd").count { it.msg == notFound } == 2 }
        // nothing but the strip's own two entries (own photo, no background)
        assertEquals(listOf(0, 2), pages.map { it.requireView().findViewById<RecyclerView>(R.id.list_backgroup).adapter!!.itemCount })
    }

    /** The make screen with the person of a photo and no template, once the box is around the person. */
    private fun personMake(): MeijTemplateMakeActivity {
        // Only a local photo is passed and no template, so the screen shows just the person.
        val activity = start<MeijTemplateMakeActivity>(Intent(context, MeijTemplateMakeActivity::class.java).putExtra("local", photo()))
        val box = activity.findViewById<View>(R.id.rl_cover)
        // Waits until rl_cover is visible, sized and laid out, so the screen positions read by the
        // rotation test are final.
        await("the box") { box.visibility == View.VISIBLE && box.width > 0 && !box.isLayoutRequested }
        return activity
    }

    @Test
    fun theBoxHandleTurnsThePersonAroundTheBoxCentre() {
        val activity = personMake()
        val box = activity.findViewById<ViewGroup>(R.id.rl_cover)
        // The box centre (cx, cy) is in screen coordinates, the same space as the touch events
        // below.
        val at = IntArray(2).also { box.getLocationOnScreen(it) }
        val (cx, cy) = at[0] + box.width / 2f to at[1] + box.height / 2f
        // The box's fourth child is taken as the rotate handle.
        val handle = box.getChildAt(3)
        handle.getLocationOnScreen(at)
        // (hx, hy) is the handle centre relative to the box centre.
        val (hx, hy) = at[0] + handle.width / 2f - cx to at[1] + handle.height / 2f - cy
        // to the handle's place turned 45 degrees clockwise about the centre, twice as far out
        val (tx, ty) = cx + 1.41f * (hx - hy) to cy + 1.41f * (hx + hy)
        // All three events share one down time and carry no meta state, forming a single
        // one-pointer gesture.
        val t = SystemClock.uptimeMillis()
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, cx + hx, cy + hy), Triple(MotionEvent.ACTION_MOVE, tx, ty), Triple(MotionEvent.ACTION_UP, tx, ty))) {
            // Dispatched straight to the handle, so its own touch handling receives the gesture.
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        // The person layer tagged 1 must have turned 45 degrees, within 1 degree.
        assertEquals(45f, composer(activity.window.decorView)!!.findViewWithTag<View>(1).rotation, 1f)
    }

    @Test
    fun aTemplateWhoseFrontIsMissingIsNotTakenFromTheCache() {
        val activity = personMake()
        val files = "https://api.imagetool.example/files/img/"
        // the background alone is cached (as a front download that failed leaves it)
        EventBus.getDefault().post(EventTemplate(files + "tpl-t22.png", null, "t22"))
        val frame = composer(activity.window.decorView)!!
        await("the background") { frame.findViewWithTag<ImageView>(99)?.drawable != null }
        // The same id and background now come with a front URL that cannot be fetched. The screen
        // must not reuse the background-only result and must report the failure.
        EventBus.getDefault().post(EventTemplate(files + "tpl-t22.png", files + "tpl-front-none.png", "t22"))
        await("the failure") { ShadowToast.getTextOfLatestToast() == "模板加载失败，请重试" }
    }
}
