/*
 * Drives the picture-processing screens end to end under Robolectric. Each test builds a photo
 * with Screens.photo in a per-test temporary folder and launches the screen with the intent a real
 * caller would send. It then runs the main looper through Screens.await until the screen sets a
 * result path, and reads that file back with plain ImageIO. The result and tap extensions share
 * this waiting, so a test never reads resultPath or a list row before the screen has produced it.
 * Login, gallery capture and the login/VIP broadcast listener come from Screens and are set up
 * before the click whose outcome depends on them.
 */
package com.evletor.sdk.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.dld.view.SegmentedControlView
import com.evletor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage

/** The picture-processing host, the photo selector and the effect screens, against the stand-in effects service. */
@RunWith(RobolectricTestRunner::class)
class PictureProcessingTest {
    /**
     * A fresh folder for each test holds the made-up photos and is removed afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Points the intent at cls and takes the activity through setup (create, start, resume,
     * visible) before returning it. The default empty intent suits screens whose extras are added
     * by the caller.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(Screens.context, cls)).setup().get()

    /**
     * A bare host activity whose shadow records what it starts, so a screen's own start helper can
     * be called and its intent caught without running the target.
     */
    private fun caller() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Waits (up to the 30 s of Screens.await) for the effect to set resultPath, checks that the
     * rendered view is showing at that point, and decodes the file in plain Java.
     */
    private fun MeijEffectActivity.result(): BufferedImage {
        Screens.await("the effect") { resultPath != null }
        assertEquals(View.VISIBLE, findViewById<View>(R.id.ivRenderings).visibility)
        return Screens.read(resultPath!!)
    }

    /**
     * The list can be absent or its rows unbound until the looper runs, so this waits for the
     * holder at position first.
     */
    private fun MeijEffectActivity.tap(position: Int) {
        Screens.await("the effects list") {
            findViewById<RecyclerView>(R.id.functionList)?.findViewHolderForAdapterPosition(position) != null
        }
        // The forced lookup relies on the wait having just found this holder.
        findViewById<RecyclerView>(R.id.functionList).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun processingRunsTheEffectOfItsTypeAndSwitchesBackToTheOriginal() {
        val caller = caller()
        // The intent comes from the caller's shadow rather than being built here, so this test
        // also covers the extras that the start helper writes.
        MeijPictureProcessingActivity.start(caller, 0, Screens.photo(tmp.root).path, null, 40, 40, "image/png")
        val screen = launch(MeijPictureProcessingActivity::class.java, shadowOf(caller).nextStartedActivity)
        val sketch = screen.result()
        // 0xFFC81E1E is the photo's red block in ARGB. In a 40x40 photo the block spans x 10 to 29
        // and y 8 to 31, so pixel (20,20) lies inside it and a different colour there shows the
        // effect changed the picture.
        assertNotEquals(0xFFC81E1E.toInt(), sketch.getRGB(20, 20))

        val tabs = screen.findViewById<SegmentedControlView>(R.id.scv_tab)
        // Tab 1 carries the label of the type-0 effect. Tapping tab 0 then swaps the views so only
        // the original shows.
        assertEquals("素描后", (tabs.getChildAt(1) as TextView).text)
        tabs.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivOriginal).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ivRenderings).visibility)

        // Login and gallery capture come after the switch and before the save. gallery(1) routes
        // the next gallery insert to an in-memory stream.
        Screens.login()
        val gallery = Screens.gallery(1)
        screen.findViewById<View>(R.id.tv_save).performClick()
        // The saved pixel matches the effect's output, so saving writes the result even while the
        // original tab is selected.
        assertEquals(sketch.getRGB(20, 20), Screens.read(gallery[0]).getRGB(20, 20))
    }

    @Test
    fun upscaleUsesTheChosenMultipleThenOffersTheSwitch() {
        // Launched directly with only type 3 and a path. The multiple choices appear later, hence
        // the wait before clicking.
        val screen = launch(MeijPictureProcessingActivity::class.java,
            Intent().putExtra("type", 3).putExtra("path", Screens.photo(tmp.root).path))
        Screens.await("the multiples") { screen.findViewById<View>(R.id.tv3x) != null }
        screen.findViewById<View>(R.id.tv3x).performClick()
        screen.findViewById<View>(R.id.butNext).performClick()
        // The 3x choice on the 40-pixel-wide photo gives a 120-pixel-wide result.
        assertEquals(120, screen.result().width)
        Screens.await("the switch") { screen.findViewById<SegmentedControlView>(R.id.scv_tab) != null }
        // Once the switch appears, its second (result) tab is already selected.
        assertTrue(screen.findViewById<SegmentedControlView>(R.id.scv_tab).getChildAt(1).isSelected)
    }

    @Test
    fun lockedEffectShowsItsDemoToANonVip() {
        // commit writes the ad preference synchronously, before the screen is created.
        PreferenceManager.getDefaultSharedPreferences(Screens.context).edit().putBoolean("PREFERENCE_OPEN_ADV", true).commit()
        // Registered before launch so that no gate broadcast sent by the screen is missed.
        val gate = Screens.gateBroadcasts()
        val screen = launch(MeijPictureProcessingActivity::class.java,
            Intent().putExtra("type", 6).putExtra("path", Screens.photo(tmp.root).path))
        // For type 6, row 3 is expected to be locked. Tapping it shows the before/after demo and
        // the reminder, but runs no effect, so resultPath stays null.
        screen.tap(3)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.before_after).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvRemind).visibility)
        assertNull(screen.resultPath)
        screen.findViewById<View>(R.id.ivToVip).performClick()
        // Exactly one gate broadcast, delivered when await runs the looper.
        Screens.await("the gate") { gate.size == 1 }
    }

    @Test
    fun photoSelectorHandsBackThePickedPhoto() {
        // A 40x30 photo, so the height check below tells height from width.
        val photo = Screens.photo(tmp.root, 40, 30)
        val caller = caller()
        MeijPhotoSelectorActivity.startForResult(caller, 9)
        val request = shadowOf(caller).nextStartedActivityForResult
        // Type 9 goes in as an extra, while the request code is fixed at 25. The selector then
        // opens the system picker for a result.
        assertEquals(25, request.requestCode)
        val selector = launch(MeijPhotoSelectorActivity::class.java, request.intent)
        val pick = shadowOf(selector).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        // The picker's answer is fed back as a file URI. The selector replies with type, path,
        // height and MIME type, and with no rotated copy.
        shadowOf(selector).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val result = shadowOf(selector).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)
        assertEquals(9, result.getIntExtra("type", -1))
        assertEquals(photo.path, result.getStringExtra("path"))
        assertEquals(30, result.getIntExtra("height", 0))
        assertEquals("image/png", result.getStringExtra("imageType"))
        assertNull(result.getStringExtra("rotatePath"))
    }

    @Test
    fun beforeAfterRoutesThePickedPhotoByIndex() {
        // Logged in first; the album tap is expected to open the selector directly.
        Screens.login()
        val photo = Screens.photo(tmp.root).path
        // Pairs of demo index and the effect type that index should route to: index 2 gives type
        // 21 and index 7 gives type 6.
        for ((index, type) in listOf(2 to 21, 7 to 6)) {
            val demo = launch(MeijBeforeAfterActivity::class.java, Intent().putExtra("index", index))
            assertEquals(MeijBeforeAfterActivity.descs[index], demo.findViewById<TextView>(R.id.tv_title).text)
            demo.findViewById<View>(R.id.tv_album).performClick()
            val pick = shadowOf(demo).nextStartedActivityForResult
            assertEquals(MeijPhotoSelectorActivity::class.java.name, pick.intent.component!!.className)
            assertEquals(type, pick.intent.getIntExtra("type", -1))

            // The selector's reply is forwarded to the processing screen with type and path
            // unchanged.
            shadowOf(demo).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("type", type).putExtra("path", photo))
            val next = shadowOf(demo).nextStartedActivity
            assertEquals(MeijPictureProcessingActivity::class.java.name, next.component!!.className)
            assertEquals(type, next.getIntExtra("type", -1))
            assertEquals(photo, next.getStringExtra("path"))
        }
    }

    @Test
    fun oldPhotoMenuLeadsToTheStainRemovalDemo() {
        val menu = launch(MeijPhotoActivity::class.java)
        // Opens the before/after demo at index 2, the index the routing test maps to type 21.
        menu.findViewById<View>(R.id.lottie_zpqw).performClick()
        assertEquals(2, shadowOf(menu).nextStartedActivity.getIntExtra("index", -1))
    }

    @Test
    fun styleScreensApplyTheTappedStyle() {
        val photo = Screens.photo(tmp.root).path
        // Both style screens take the path from their intent. Tapping row 1 keeps the photo's
        // 40-pixel width.
        for (cls in listOf(MeijImageStyleActivityNew::class.java, MeijImageTabActivity::class.java)) {
            val screen = launch(cls, Intent().putExtra("path", photo))
            screen.tap(1)
            assertEquals(40, screen.result().width)
        }
        // started from the tools page without a picture: it asks the selector for one
        val tools = launch(MeijImageStyleActivity::class.java)
        // Without a path, this screen starts the selector for a result as soon as it is launched.
        // Answering it with only a path is enough for row 2 to run.
        val pick = shadowOf(tools).nextStartedActivityForResult
        shadowOf(tools).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("path", photo))
        tools.tap(2)
        assertEquals(40, tools.result().height)
    }

    @Test
    fun faceAndAiScreensRunTheirFirstEffectAtOnce() {
        val photo = Screens.photo(tmp.root).path
        // These screens run an effect on launch with no tap, and each result keeps the 40-pixel
        // width.
        for (cls in listOf(MeijFaceChangeSexActivity::class.java, MeijFaceChangeAgeActivity::class.java, MeijGenerateAIActivity::class.java)) {
            assertEquals(40, launch(cls, Intent().putExtra("path", photo)).result().width)
        }
        // a festival card's avatar: the cut-out cropped square around the person, framed
        val avatar = launch(MeijHeadCropActivity::class.java, Intent().putExtra("path", photo).putExtra("typePos", 0).putExtra("pos", 1)).result()
        // From the 40x40 photo the avatar comes out 24 pixels square.
        assertEquals(24, avatar.width)
        assertEquals(24, avatar.height)
    }
}
