/*
 * Drives the festival screens under Robolectric in a 360×800 dp window. Each test builds an
 * activity, or hosts a fragment in a bare FragmentActivity, and waits until tabs or list items
 * arrive. It then clicks items and checks the next started intent, toasts, dialog state or the
 * bytes written to the gallery. The shared helpers poll for counts (tabs, shownList, list), replay
 * synthetic pull gestures on a refresh layout (drag, refresh) and decode saved bytes once the
 * success toast shows (assertPicture). Tests that change MeijConfig.BASE_URL rely on @After
 * restoring it, and saving tests call login() before the tap that must save.
 */
package com.evletor.sdk.ui

import com.evletor.sdk.ui.PersonScreens.assertColor
import com.evletor.sdk.ui.PersonScreens.click
import com.evletor.sdk.ui.Screens.await
import com.evletor.sdk.ui.Screens.login
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.entity.MaterialModel
import com.evletor.sdk.fragment.FaceAEFragment
import com.evletor.sdk.fragment.HeadAEFragment
import com.evletor.sdk.fragment.ZhuFuAEFragment
import com.evletor.sdk.meij.MeijZhufuDetailActivity
import com.evletor.sdk.meij.PlayActivity
import com.evletor.sdk.util.LoadingDialog
import com.evletor.sdk.widget.HeadDayFrameLayout
import com.evletor.sdk.widget.tab.TabLayout
import com.welvonix.tuipic.home.CHangeFaceListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Festival avatars, greetings, materials and face lists against the stand-in's lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class FestivalScreensTest {
    /**
     * Application context, used to build the intents and to find cacheDir for the test pictures.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Captured when the test instance is created; JUnit 4 makes a new instance per test, so this
     * is the root as it stood before the test changed it.
     */
    private val contentRoot = MeijConfig.BASE_URL

    @After
    fun closeSpinner() {
        // A loading dialog left open by one test would otherwise still be showing when the next
        // test checks dialogs.
        LoadingDialog.cancelLoading()
        // Undoes the BASE_URL changes in greetingPageStopsRefreshingOnAnAnswerThatIsNoList and
        // materialPageStopsRefreshingOnAnEmptyTagAndAFailedRequest.
        MeijConfig.BASE_URL = contentRoot
    }

    /**
     * Reads the refresh layout's private "state" field by reflection and treats any nonzero value
     * as a refresh in progress, so it depends on that field keeping its name.
     */
    private fun refreshing(srl: View) = ReflectionHelpers.getField<Int>(srl, "state") != 0

    /** Pulls srl down (a refresh starts) and waits until the page has stopped it. */
    private fun refresh(srl: View) {
        // A 600 px pull from y 100 to y 700, long enough to cross the refresh threshold on this
        // window.
        drag(srl, 100f, 700f)
        // Checked before any waiting, so the gesture itself must have started the refresh rather
        // than some later event.
        assertTrue(refreshing(srl))
        // The page has to end the refresh itself, on success or failure, or this wait never ends.
        await("the refresh to stop") { !refreshing(srl) }
    }

    /** The list (id) of the page the pager shows, once it holds at least min items. */
    private fun shownList(pager: ViewPager, id: Int, min: Int): RecyclerView {
        // Asks the adapter for the page at currentItem; the cast assumes the pager's adapter holds
        // fragments.
        val page = pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment
        return list(page, id, min)
    }

    private fun list(fragment: Fragment, id: Int, min: Int): RecyclerView {
        // The items arrive from an asynchronous request, so this polls; a missing view, list or
        // adapter counts as 0 items, so polling never throws before the fragment has laid out.
        await("$min items") { (fragment.view?.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0) >= min }
        // Safe to require here because the wait above has already seen this view.
        return fragment.requireView().requireViewById(id)
    }

    private fun tabs(screen: Activity, id: Int, count: Int): TabLayout {
        val tabs = screen.requireViewById<TabLayout>(id)
        // The tabs come from a network answer, so this polls until the count is exactly right; any
        // other count keeps it polling.
        await("$count tabs") { tabs.tabCount == count }
        return tabs
    }

    private fun host(fragment: Fragment): FragmentActivity {
        // setup() takes the host through create, start and resume, so an added fragment is driven
        // straight into its resumed state.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists before list() starts
        // polling.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    /** Once the screen says so (toast), the saved picture is whole. */
    private fun assertPicture(saved: ByteArrayOutputStream, toast: String, width: Int, height: Int) {
        // The toast is the screen's sign that writing has finished, so the bytes are decoded only
        // after it appears.
        await(toast) { ShadowToast.getTextOfLatestToast() == toast }
        // An unreadable stream decodes to null, and the width check below then fails the test.
        val picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(width, picture.width)
        assertEquals(height, picture.height)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun festivalAvatarTakesThreeStickersAndTheCutOutOnAColourAndSavesAJpeg() {
        // a red person on a green backdrop, which the cut-out keys out
        val bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)
        // The clip limits the second fill, so the 200×300 picture is green with a red block 80 px
        // wide (x 60 to 140) and 220 px tall (y 80 to the bottom edge).
        Canvas(bitmap).apply { drawColor(Color.GREEN); clipRect(60, 80, 140, 300); drawColor(Color.RED) }
        val photo = File(context.cacheDir, "photo.png")
        // PNG at quality 100 keeps the pure red and green exact for the keying.
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val screen = Robolectric.buildActivity(MeijHeadDayActivity::class.java,
                Intent(context, MeijHeadDayActivity::class.java).putExtra("path", photo.path)).setup().get()
        // Waits for exactly two tabs; the second one's title must be "生日".
        assertEquals("生日", tabs(screen, R.id.tab_layout, 2).getTabAt(1)!!.text)
        val frame = screen.requireViewById<ViewGroup>(R.id.fl_head).getChildAt(0) as HeadDayFrameLayout
        // At least four stickers are needed: three to fill the frame and a fourth to try past the
        // limit.
        val stickers = shownList(screen.requireViewById(R.id.viewPager), R.id.aeRy, 4)
        for (i in 1..3) {
            click(stickers, i)
            // Each click is awaited until the frame's image count reaches i, so the next click
            // does not race the previous sticker's load.
            await("sticker $i") { frame.imgCount == i }
        }
        click(stickers, 0)
        // With three stickers placed, a further sticker is refused with this toast.
        assertEquals("最多支持3个贴纸", toast())

        // Taps the second entry of scv_tab before rv_color is used.
        screen.requireViewById<ViewGroup>(R.id.scv_tab).getChildAt(1).performClick()
        val colours = screen.requireViewById<RecyclerView>(R.id.rv_color)
        click(colours, 1)
        // Choosing a colour before the cut-out is refused.
        assertEquals("请先点击人像抠图", toast())
        screen.requireViewById<View>(R.id.iv_koutu).performClick()
        // The cut-out runs behind a dialog, so its closing marks the end of the cut-out.
        await("the cut-out") { !ShadowDialog.getLatestDialog().isShowing }
        // The colour is chosen again now that the cut-out exists.
        click(colours, 1)
        login()
        // Gives the stream that receives the first gallery write; it is decoded below.
        val saved = Screens.gallery(1)[0]
        screen.requireViewById<View>(R.id.tv_right).performClick()
        await("the saved avatar") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val avatar = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(frame.imageWidth, avatar.width)
        // At one tenth of the width and height the source was green backdrop (x 20 of 200 lies
        // left of 60), so after keying the chosen colour must show there.
        assertColor("the colour under the cut-out", 0x438EDB, avatar.getPixel(avatar.width / 10, avatar.height / 10))
        // At half width and nine tenths of the height the source was the red block (x 100, y 270
        // of 200×300), so the person must stay red.
        assertColor("the person", Color.RED, avatar.getPixel(avatar.width / 2, avatar.height * 9 / 10))
    }

    private fun toast(): String? {
        // Runs the posted tasks first, so a toast shown through the main looper is already
        // recorded; the result is null if none was shown.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun greetingTabsOpenTheTappedGreetingWhichAVipSaves() {
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The real start() helper builds the intent, and the next started activity is taken from
        // the starter so the screen runs on exactly the extras start() put in.
        MeijZhuFuListActivity.start(starter, "z1")
        val screen = Robolectric.buildActivity(MeijZhuFuListActivity::class.java, shadowOf(starter).nextStartedActivity).setup().get()
        // Two tabs are expected, the second one titled "晚安".
        assertEquals("晚安", tabs(screen, R.id.tabLayout, 2).getTabAt(1)!!.text)

        // Waits for a full first page (at least 20) on the shown tab, then taps its first
        // greeting.
        click(shownList(screen.requireViewById(R.id.viewPager), R.id.aeRy, 20), 0)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MeijZhufuDetailActivity::class.java.name, next.component!!.className)
        assertEquals("早安", next.getStringExtra("title"))
        // Only the tail of the URL is checked, so the test does not depend on the configured root.
        assertTrue(next.getStringExtra("imgUrl")!!.endsWith("/img/mito-mi1.png"))

        val detail = Robolectric.buildActivity(MeijZhufuDetailActivity::class.java, next).setup().get()
        val saved = Screens.gallery(1)[0]
        detail.findViewById<View>(R.id.text_save).performClick()
        // Two seconds of clock let any delayed save run before the guest check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A guest's tap must write nothing; the same detail screen is then used after login.
        assertEquals("a guest saves nothing", 0, saved.size())
        login()
        detail.findViewById<View>(R.id.text_save).performClick()
        // A 240×320 picture is expected in the gallery.
        assertPicture(saved, "图片已保存到相册", 240, 320)
    }

    /** The first page (早安) of the greeting list screen. */
    private fun greetingPage(): ZhuFuAEFragment {
        // Built straight from an intent with id "z1", without going through start().
        val screen = Robolectric.buildActivity(MeijZhuFuListActivity::class.java,
                Intent(context, MeijZhuFuListActivity::class.java).putExtra("id", "z1")).setup().get()
        // Waiting for the two tabs ensures the pager's adapter exists before page 0 is asked for.
        tabs(screen, R.id.tabLayout, 2)
        val pager = screen.requireViewById<ViewPager>(R.id.viewPager)
        return pager.adapter!!.instantiateItem(pager, 0) as ZhuFuAEFragment
    }

    @Test
    fun greetingPageLoadsMoreUntilTheListEnds() {
        val page = greetingPage()
        // The first page is 20 greetings.
        list(page, R.id.aeRy, 20)
        // load() asks for the next page; 20 + 2 gives the 22 awaited below.
        page.load()
        val greetings = list(page, R.id.aeRy, 22)
        // A third load brings nothing more, and the layout's private noMoreData flag is set.
        page.load()
        val srl = page.requireView().findViewById<View>(R.id.swpRefresh)
        await("the end of the list") { ReflectionHelpers.getField<Boolean>(srl, "noMoreData") }
        // The count stays 22 once the end is reached.
        assertEquals(22, greetings.adapter!!.itemCount)

        // pulled down: page 1 again, and pulled up at its end page 2 loads again
        greetings.scrollToPosition(0)
        // A pull-down reloads page 1, which replaces the list rather than adding to it.
        drag(srl, 100f, 700f)
        await("page 1 again") { greetings.adapter!!.itemCount == 20 }
        greetings.scrollToPosition(19)
        // Scrolls until the last of the 20 items is shown, so the next pull-up counts as pulling
        // at the list's end.
        await("the end of page 1") { !greetings.canScrollVertically(1) }
        // Dragging from 700 up to 100 pulls up, loading page 2 again.
        drag(srl, 700f, 100f)
        await("page 2 again") { greetings.adapter!!.itemCount == 22 }
    }

    @Test
    fun greetingPageStopsRefreshingOnAnAnswerThatIsNoList() {
        val page = greetingPage()
        val greetings = list(page, R.id.aeRy, 20)
        // the server's 404s: JSON that is no Base64, and the file store's "not found", no JSON once decoded
        for (root in listOf("https://api.imagetool.example/appsystem/none/", "https://api.imagetool.example/files/")) {
            MeijConfig.BASE_URL = root
            refresh(page.requireView().findViewById(R.id.swpRefresh))
        }
        // Neither bad answer clears or changes the 20 greetings already shown.
        assertEquals(20, greetings.adapter!!.itemCount)
    }

    @Test
    fun greetingAndAvatarScreensWithCutOffListsShowNoTabsAndAnUnreadableCutOutIsTold() {
        val asked = CopyOnWriteArrayList<String>()
        // Within this block, requests against BASE_URL are answered with Screens.CUT_OFF, and the
        // paths asked for are collected in asked.
        Screens.answering(MeijConfig::BASE_URL, { Screens.CUT_OFF }, asked) {
            val greetings = Robolectric.buildActivity(MeijZhuFuListActivity::class.java,
                    Intent(context, MeijZhuFuListActivity::class.java).putExtra("id", "z1")).setup().get()
            // Confirms the tag request was really made before the empty tab bar is checked.
            Screens.answered(asked, "tagList")
            assertEquals(0, greetings.requireViewById<TabLayout>(R.id.tabLayout).tabCount)
            val avatar = Robolectric.buildActivity(MeijHeadDayActivity::class.java,
                    Intent(context, MeijHeadDayActivity::class.java).putExtra("path", Screens.photo(context.cacheDir).path)).setup().get()
            Screens.answered(asked, "pureColorList")
            // Both the colour list and the type list must have been requested before the avatar
            // screen's empty tabs are judged.
            Screens.answered(asked, "heandimg/u/typeList")
            assertEquals(0, avatar.requireViewById<TabLayout>(R.id.tab_layout).tabCount)
            // A nested answer on CLOUD_URL gives an HTML body where the cut-out result is
            // expected.
            Screens.answering(MeijConfig::CLOUD_URL, { "<html>busy</html>" }) {
                avatar.requireViewById<View>(R.id.iv_koutu).performClick()
                // The cut-out tap must end in this refusal toast instead of a result.
                await("the refusal") { ShadowToast.getTextOfLatestToast() == "识别失败，请返回重试" }
            }
        }
    }

    private fun drag(view: View, fromY: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        // Example: from 100 to 700 gives y 100, 400, 700 and 700.
        val ys = floatArrayOf(fromY, (fromY + toY) / 2, toY, toY)
        val actions = intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        // The four events share downTime t and are spaced 20 ms apart at x 100, so the view sees
        // one gesture: down, two moves, then up where the last move ended.
        for (i in 0..3) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100f, ys[i], 0))
    }

    @Test
    fun materialTabsOpenMaterialsThatPlayTheirOwnVideoAndAreSavedAndAnEmptyTagSaysSo() {
        val screen = Robolectric.buildActivity(MeijMaterailActivity::class.java).setup().get()
        // Three tabs, the third titled "婚礼"; that third tag holds no materials (see below).
        assertEquals("婚礼", tabs(screen, R.id.tabLayout, 3).getTabAt(2)!!.text)
        val pager = screen.requireViewById<ViewPager>(R.id.viewPager)
        val tiles = shownList(pager, R.id.recyclerView, 3)
        // The first two tiles are tapped in turn, and each started PlayActivity is kept for the
        // checks below.
        val plays = listOf("烟花", "灯笼").mapIndexed { i, title ->
            click(tiles, i)
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(PlayActivity::class.java.name, next.component!!.className)
            val model = next.getSerializableExtra("data") as MaterialModel
            assertEquals(title, model.title)
            // Each material carries a video path built from its own id, so the two plays cannot
            // share one video.
            assertTrue(model.video.endsWith("/video/psd-${model.id}.mp4"))
            // Registers the path with a 1000 ms duration and no preparation delay; without this
            // ShadowMediaPlayer has no media for the path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(model.video), ShadowMediaPlayer.MediaInfo(1000, 0))
            val play = Robolectric.buildActivity(PlayActivity::class.java, next).setup().get()
            val video = shadowOf(play.requireViewById<VideoView>(R.id.video))
            assertEquals(model.video, video.videoPath)
            // The VideoView must have been told to start as soon as the screen came up.
            assertEquals(ShadowVideoView.START, video.currentVideoState)
            play
        }

        val play = plays[0]
        val waiting = listOf(R.id.progressBar, R.id.image).map { play.requireViewById<View>(it) }
        // The progress bar and placeholder image show until the video is prepared.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), waiting.map { it.visibility })
        // Fires the prepared callback by hand with a null player; the screen must not need the
        // player to hide them.
        shadowOf(play.requireViewById<VideoView>(R.id.video)).onPreparedListener.onPrepared(null)
        assertEquals(listOf(View.GONE, View.GONE), waiting.map { it.visibility })
        val saved = Screens.gallery(1)[0]
        play.findViewById<View>(R.id.btnDownload).performClick()
        // The download saves a 240×360 picture.
        assertPicture(saved, "素材已保存到相册", 240, 360)

        pager.currentItem = 2
        // Page 2 is the empty tag; its emptyView must become visible.
        val empty = (pager.adapter!!.instantiateItem(pager, 2) as Fragment).requireView().findViewById<View>(R.id.emptyView)
        await("the empty tag's notice") { empty.visibility == View.VISIBLE }
    }

    @Test
    fun avatarTapSavesThePicture() {
        // the page's arguments go out swapped (typeId carries the tag), as the greeting screen hands them over
        val page = HeadAEFragment.newInstance("zt2", "z1")
        host(page)
        click(list(page, R.id.aeRy, 2), 1)
        // The picture is expected in a tubus folder under DCIM in the shadow external storage.
        val file = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/tubus")
        await("the downloaded picture") { ShadowToast.getTextOfLatestToast() == "下载成功" }
        // single() fails unless exactly one file was written.
        val picture = BitmapFactory.decodeFile(file.listFiles()!!.single().path)
        assertEquals(240, picture.width)
    }

    @Test
    fun avatarTappedJustBeforeLeavingIsStillSaved() {
        val page = HeadAEFragment.newInstance("zt2", "z1")
        val host = host(page)
        click(list(page, R.id.aeRy, 2), 0)
        // The page is removed right after the tap, so the download must finish without the
        // fragment still attached.
        host.supportFragmentManager.beginTransaction().remove(page).commitNow()
        await("the downloaded picture") { ShadowToast.getTextOfLatestToast() == "下载成功" }
    }

    @Test
    fun materialPageStopsRefreshingOnAnEmptyTagAndAFailedRequest() {
        val screen = Robolectric.buildActivity(MeijMaterailActivity::class.java).setup().get()
        tabs(screen, R.id.tabLayout, 3)
        val pager = screen.requireViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = 2
        val page = (pager.adapter!!.instantiateItem(pager, 2) as Fragment).requireView()
        val notice = page.findViewById<View>(R.id.emptyView)
        await("the empty tag's notice") { notice.visibility == View.VISIBLE }
        // A refresh on the empty tag must still end.
        refresh(page.findViewById(R.id.srl))
        // Port 1 on the local host refuses the connection, so the next refresh fails.
        MeijConfig.BASE_URL = "https://127.0.0.1:1/appsystem/"
        refresh(page.findViewById(R.id.srl))
        // Counts the views under emptyView that carry this text; exactly one must, so the failure
        // is shown on the notice.
        val told = ArrayList<View>().also { notice.findViewsWithText(it, "网络不给力，请稍后重试", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, told.size)
    }

    @Test
    fun faceListsOpenTheTappedFaceInTheDetailScreen() {
        // Each face page is paired with the number of items it must show; the last item is tapped.
        for ((page, count) in listOf(FaceAEFragment.newInstance("c1") to 3, CHangeFaceListFragment.newInstance("c2") to 1)) {
            val host = host(page)
            click(list(page, R.id.aeRy, count), count - 1)
            val next = shadowOf(host).nextStartedActivity
            assertEquals(MeijZhufuDetailActivity::class.java.name, next.component!!.className)
            // The title is "婚纱" for the three-item page and "宇航员" for the one-item page.
            assertEquals(if (count == 3) "婚纱" else "宇航员", next.getStringExtra("title"))
            assertTrue(next.getStringExtra("imgUrl")!!.contains("/img/change-c"))
        }
    }
}
