/*
 * Drives the ID photo screens under Robolectric with native graphics: the type tabs and size lists
 * of both the SDK list screen and the app's list screen, the make screen's cut-out, resizing and
 * recolouring, the save screen's gallery write, and two failure paths. Every activity is opened
 * through open or maker, which record the controller in screens so close can destroy it after the
 * test. The make tests bind to the make screen's layout from its view tree, wait with await for
 * the asynchronous cut-out and lists, and read saved pictures back from a stream that gallery
 * registers before the save click. The pixel checks depend on photo drawing a red band that
 * reaches the bottom edge, so the middle of the lower tenth stays red at any output size.
 */
package com.evletor.sdk.editimg

import com.evletor.sdk.ui.PersonScreens.assertColor
import com.evletor.sdk.ui.Screens
import com.evletor.sdk.ui.Screens.await
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijConfig
import com.evletor.sdk.databinding.MeijActivityIdphotoMakeBinding
import com.evletor.sdk.editimg.bean.IDPhotoBean
import com.evletor.sdk.meij.MeijIDPhotoSaveActivity
import com.evletor.sdk.ui.MeijIDPhotoActivity
import com.evletor.sdk.widget.tab.TabLayout
import com.luck.picture.lib.utils.DoubleUtils
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.rennenor.sticker.dialog.ImageSelectActivity
import com.welvonix.tuipic.editimg.IDPhotoActivity
import com.zenrolin.mycommon.prefrences.PreferencesRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/** The ID photo screens against the stand-in: type tabs and size lists, making (cut-out, size, colour) and saving. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IDPhotoTest {
    /**
     * Application context used to build intents, to reach the cache directory for test photos and
     * to get the content resolver that gallery shadows.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Every controller built by open, in build order, so close can destroy each activity the test
     * opened.
     */
    private val screens = ArrayList<ActivityController<*>>()

    /**
     * Destroys each recorded activity after every test so none of them stays alive into the next
     * test.
     */
    @After
    fun close() = screens.forEach { it.destroy() }

    /**
     * The type decides which activity is built and the intent only supplies its extras. The
     * controller is recorded before setup runs, so the screen is destroyed by close even if setup
     * throws.
     */
    private fun <T : AppCompatActivity> open(intent: Intent, type: Class<T>): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    /** The list of the pager page made for type index, once it holds rows, laid out. */
    private fun page(activity: AppCompatActivity, type: Int): RecyclerView {
        // Keeps the last list found, because the await block runs repeatedly until a fragment for
        // the type index exists and its adapter holds rows.
        var list: RecyclerView? = null
        await("the sizes of type $type") {
            // Matches the fragment by its "typeIndex" argument rather than by position, so the
            // lookup works whatever order the pager added its pages in.
            list = activity.supportFragmentManager.fragments.firstOrNull { it.arguments?.getInt("typeIndex") == type }
                ?.view?.findViewById(R.id.aeRy)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        // Measures with unspecified specs and lays the list out in a 1000x1000 box so it creates
        // view holders; without this, findViewHolderForAdapterPosition in row would find none.
        return list!!.also { it.measure(0, 0); it.layout(0, 0, 1000, 1000) }
    }

    /**
     * Fails with a NullPointerException when the position has no laid-out holder, so it must be
     * called only on a list that page returned or that was laid out by hand.
     */
    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Reads the tab titles in index order; getTabAt is expected to be non-null for each index
     * below tabCount.
     */
    private fun tabs(tabLayout: TabLayout) = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }

    /** A 300x400 photo: a red person standing on the bottom edge, on a plain green backdrop the cut-out keys out. */
    private fun photo(): String {
        val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        // Fills the whole image green, then clips to x 110..190 from y 150 down to 400 before the
        // second drawColor. Only that 80x250 band turns red, centred on x 150 and touching the
        // bottom edge.
        Canvas(bitmap).apply { drawColor(Color.rgb(0, 200, 0)); clipRect(110, 150, 190, 400); drawColor(Color.RED) }
        val file = File(context.cacheDir, "photo.png")
        // A PNG at quality 100 is lossless, so the backdrop and the figure keep exactly the
        // colours drawn.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * Opens the make screen with typeIndex 0, sizeIndex 0 and the given size bean under "data".
     * These are the same extras that a size tap produces in the first test.
     */
    private fun maker(path: String, size: IDPhotoBean) = open(Intent(context, MeijIDPhotoMakeActivity::class.java)
        .putExtra("path", path).putExtra("typeIndex", 0).putExtra("sizeIndex", 0).putExtra("data", size),
        MeijIDPhotoMakeActivity::class.java)

    @Test
    fun typeTabsAndSizeListsComeFromTheServerAndATappedSizeGoesToTheMaker() {
        // The tabs and sizes load asynchronously, so each read below waits first.
        val sdk = open(Intent(context, MeijIDPhotoActivity::class.java), MeijIDPhotoActivity::class.java)
        await("the type tabs") { sdk.findViewById<TabLayout>(R.id.tab_layout).tabCount == 2 }
        assertEquals(listOf("常用尺寸", "签证"), tabs(sdk.findViewById(R.id.tab_layout)!!))
        // The size list of type index 0. Row 1 is expected to be 小一寸, with 260x378 pixels.
        val sizes = page(sdk, 0)
        assertEquals(3, sizes.adapter!!.itemCount)
        assertEquals("小一寸", row(sizes, 1).findViewById<TextView>(R.id.tv_name).text)
        assertEquals("px:260*378", row(sizes, 1).findViewById<TextView>(R.id.tv_px).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the picker ignores taps within 600 ms of start
        // its last tap time is static and outlives an earlier test's clock: forget it
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // The tap first opens the picker, and the make screen starts only after the picker returns
        // a choice.
        row(sizes, 1).performClick()
        // Compares only the class name after the last dot, so the check does not depend on the
        // picker's package.
        assertEquals("PictureSelectorSupporterActivity", shadowOf(sdk).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
        // Answers the picker by invoking its registered result listener with a single item whose
        // realPath is "/p.jpg". The list screen forwards that path to the make screen.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = "/p.jpg" }))
        val make = shadowOf(sdk).nextStartedActivity
        assertEquals(MeijIDPhotoMakeActivity::class.java.name, make.component!!.className)
        // The tapped row was position 1 of type 0, hence typeIndex 0 and sizeIndex 1.
        assertEquals(listOf("/p.jpg", 0, 1), listOf(make.getStringExtra("path"), make.getIntExtra("typeIndex", -1), make.getIntExtra("sizeIndex", -1)))
        // 260 is the same pixel width that row 1 showed as px:260*378.
        assertEquals(260, (make.getSerializableExtra("data") as IDPhotoBean).widthPx)

        // the app's twin: same server lists, its header titled, a tap goes to the app's photo picker
        val app = open(Intent(context, IDPhotoActivity::class.java), IDPhotoActivity::class.java)
        await("the app's type tabs") { app.findViewById<TabLayout>(R.id.tab_layout).tabCount == 2 }
        assertEquals("证件照", app.findViewById<TextView>(R.id.tv_title).text)
        // Page for type index 1, the second tab (签证).
        val visa = page(app, 1)
        assertEquals("美国签证", row(visa, 0).findViewById<TextView>(R.id.tv_name).text)
        row(visa, 0).performClick()
        // Unlike the SDK screen, the app's screen opens ImageSelectActivity directly instead of
        // the picker.
        assertEquals(ImageSelectActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun madeUpPhotoIsCutOutSizedAndSavedOnTheChosenColourForTwoSizes() {
        // The last two numbers of the bean are the pixel width and height that the size checks
        // below expect, 295x413.
        val maker = maker(photo(), IDPhotoBean("一寸", 25, 35, 295, 413))
        // Binds the generated binding to the view that holds fl_person, so the test can reach
        // ivPerson, rvBgcolor, tabLayout and scvTab by field.
        val binding = MeijActivityIdphotoMakeBinding.bind(maker.findViewById<View>(R.id.fl_person).parent as View)
        await("the cut-out") { binding.ivPerson.drawable is BitmapDrawable }
        // Four background colours and two type tabs must be present before the colour and tab taps
        // further down.
        await("colours and size tabs") { binding.rvBgcolor.adapter!!.itemCount == 4 && binding.tabLayout.tabCount == 2 }
        // The shown cut-out is already scaled to the chosen size's 295-pixel width, not the
        // photo's 300.
        assertEquals(295, (binding.ivPerson.drawable as BitmapDrawable).bitmap.width)

        // 一寸 on the preselected colour (the second one, blue); a guest saves nothing
        maker.findViewById<View>(R.id.tv_right).performClick()
        val saver = open(shadowOf(maker).nextStartedActivity, MeijIDPhotoSaveActivity::class.java)
        // Registers the stream for the next insert before any save click, so the bytes written by
        // the save land in saved.
        val saved = gallery()
        saver.findViewById<View>(R.id.tv_ok).performClick()
        // Idles the main looper so anything the guest click posted has run before the empty check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, saved.size())
        // Stores a user record under PREFERENCE_USER_DATA. The same click then writes the picture
        // instead of doing nothing.
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u1\"}")
        saver.findViewById<View>(R.id.tv_ok).performClick()
        // Expects 295x413 with #438EDB around the person, the colour that is preselected when the
        // screen opens.
        check(saved, 295, 413, Color.parseColor("#438EDB"))

        // 美国签证 (second type tab, 600x600) on white, the first colour
        binding.scvTab.getChildAt(0).performClick()
        // Lays the colour list out by hand, as page does for size lists, so row 0 has a view
        // holder to click.
        binding.rvBgcolor.measure(0, 0)
        binding.rvBgcolor.layout(0, 0, 1000, 200)
        row(binding.rvBgcolor, 0).performClick()
        // Row 0 of the type-1 page is the 600x600 size.
        row(page(maker, 1), 0).performClick()
        // Re-sizing is asynchronous; the new cut-out shows once the drawable is 600 wide.
        await("the second size") { (binding.ivPerson.drawable as BitmapDrawable).bitmap.width == 600 }
        maker.findViewById<View>(R.id.tv_right).performClick()
        val onWhite = open(shadowOf(maker).nextStartedActivity, MeijIDPhotoSaveActivity::class.java)
        // A new stream for the next insert number, because the first save already used one.
        val white = gallery()
        onWhite.findViewById<View>(R.id.tv_ok).performClick()
        // The user record stored earlier is still there, so this click saves straight away.
        check(white, 600, 600, Color.WHITE)
    }

    @Test
    fun failedCutOutIsToldAndLeavesNoSizeToGoOnWith() {
        // Text content under a .jpg name, so decoding it as an image fails and no cut-out is made.
        val notAPhoto = File(context.cacheDir, "note.jpg").apply { writeText("no picture") }
        val maker = maker(notAPhoto.path, IDPhotoBean("一寸", 25, 35, 295, 413))
        await("the refusal") { ShadowToast.getTextOfLatestToast() == "识别结果有误" }
        row(page(maker, 0), 1).performClick() // a size picked with no cut-out to size
        // Advances the clock two seconds so that delayed work started by the tap has run before
        // the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse("the loading shown for the size goes", ShadowDialog.getLatestDialog().isShowing)
        // With no sized cut-out to pass on, the next-step click shows a prompt instead of starting
        // the save screen.
        maker.findViewById<View>(R.id.tv_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请选择尺寸", ShadowToast.getTextOfLatestToast())
        // A null next intent means no screen was started.
        assertEquals(null, shadowOf(maker).nextStartedActivity)
    }

    @Test
    fun cutOutIsShownWhenTheColoursAndSizesComeCutOff() {
        // the type list comes whole, the colours and the sizes cut off in the middle
        val types = Base64.getEncoder().encodeToString("{\"statusCode\":1,\"success\":true,\"data\":[{\"id\":\"1\",\"typeName\":\"常用尺寸\"}]}".toByteArray())
        // Collects the requested URLs while the answering block runs, so answered can check them.
        val asked = CopyOnWriteArrayList<String>()
        // The lambda picks each answer by URL: a URL ending in allTypeList gets the encoded list,
        // and every other request gets Screens.CUT_OFF.
        Screens.answering(MeijConfig::BASE_URL, { if (it.endsWith("allTypeList")) types else Screens.CUT_OFF }, asked) {
            val maker = maker(photo(), IDPhotoBean("一寸", 25, 35, 295, 413))
            val binding = MeijActivityIdphotoMakeBinding.bind(maker.findViewById<View>(R.id.fl_person).parent as View)
            await("the cut-out") { binding.ivPerson.drawable is BitmapDrawable }
            Screens.answered(asked, "specList")
            // One tab comes from the whole type list and no colours from the cut-off answer, while
            // the cut-out still appears.
            assertEquals(listOf(1, 0), listOf(binding.tabLayout.tabCount, binding.rvBgcolor.adapter!!.itemCount))
        }
    }

    /** Collects the next picture saved to the gallery (the gallery numbers its pictures from 1). */
    private fun gallery(): ByteArrayOutputStream {
        // Robolectric's shadow resolver records every insert in insertStatements.
        val resolver = shadowOf(context.contentResolver)
        // For example, after two inserts the next URI ends in /3. That URI matches the id of the
        // next insert only if nothing else inserts before the save.
        val next = resolver.insertStatements.size + 1
        return ByteArrayOutputStream().also {
            // Opening an output stream on that exact URI then writes into the returned buffer.
            resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + next), it)
        }
    }

    /** The saved picture has the size's pixels, the colour around the person and the person (red) in the middle. */
    private fun check(saved: ByteArrayOutputStream, width: Int, height: Int, background: Int) {
        // The picture is written off the main thread, so the buffer stays empty for a while.
        await("the saved picture") { saved.size() > 0 }
        // Decodes whatever format the save wrote; BitmapFactory detects it from the bytes.
        val picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(listOf(width, height), listOf(picture.width, picture.height))
        // For 295x413 this samples (14, 20), in the top-left corner and far from the person.
        assertColor("background", background, picture.getPixel(width / 20, height / 20))
        // For 600x600 this samples (300, 540): the middle column at 90% of the height, inside the
        // figure that reaches the bottom edge.
        assertColor("person", Color.RED, picture.getPixel(width / 2, height * 9 / 10))
    }
}
