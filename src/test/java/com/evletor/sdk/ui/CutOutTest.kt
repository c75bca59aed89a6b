/*
 * Tests the object cut-out screen, the batch cut-out screen and the AI paint album gate under
 * Robolectric, with photos from Screens.photo in a per-test TemporaryFolder. Each test builds its
 * activity and waits with Screens.await for the asynchronous result. Saving is checked through
 * Screens.gallery slots after Screens.login, and a guest is checked through the broadcasts counted
 * by Screens.gateBroadcasts. Failure cases use Screens.answering on MeijConfig.CLOUD_URL to return
 * answers that are not JSON or that name a missing file.
 */
package com.evletor.sdk.ui

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evletor.sdk.R
import com.evletor.sdk.base.MeijConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicInteger

/** Object cut-out, batch cut-out and the AI paint gate, against the stand-in cut-out service. */
@RunWith(RobolectricTestRunner::class)
class CutOutTest {
    /**
     * A fresh folder for each test, deleted when the test ends.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Builds and sets up the cut-out screen with the photo under the "path" extra.
     */
    private fun koutu(path: String) = Robolectric.buildActivity(MeijKoutuActivity::class.java,
        Intent(Screens.context, MeijKoutuActivity::class.java).putExtra("path", path)).setup().get()

    @Test
    fun cutOutIsShownAndSavedAsPngOnlyForALoggedInUser() {
        val gate = Screens.gateBroadcasts()
        val screen = koutu(Screens.photo(tmp.root).path)
        // koutuPath becomes non-null once the cut-out has been written.
        Screens.await("the cut-out") { screen.koutuPath != null }
        val cut = Screens.read(screen.koutuPath!!)
        // Alpha 0 at (1, 1): the corner is keyed out.
        assertEquals(0, cut.getRGB(1, 1) ushr 24)
        // getRGB returns ARGB and Color.rgb sets alpha to 0xFF, so the person pixel must be fully
        // opaque as well.
        assertEquals(Color.rgb(200, 30, 30), cut.getRGB(20, 20))
        val save = screen.findViewById<View>(R.id.tv_right)
        assertEquals(View.VISIBLE, save.visibility)

        // As a guest, the click raises the gate broadcast and inserts nothing into the gallery.
        save.performClick()
        Screens.await("the gate") { gate.size == 1 }
        assertTrue(shadowOf(screen.contentResolver).insertStatements.isEmpty())

        Screens.login()
        // One slot, registered after login and before the click that writes into it.
        val gallery = Screens.gallery(1)
        save.performClick()
        Screens.await("toast") { ShadowToast.getTextOfLatestToast() == "图片已保存到相册" }
        assertTrue(Screens.isPng(gallery[0]))
    }

    @Test
    fun failedCutOutClosesTheLoadingAndKeepsTheOriginal() {
        // Text content under a .png name, so the cut-out cannot read it as a picture.
        val notAPhoto = tmp.newFile("broken.png").apply { writeText("no picture") }
        val screen = koutu(notAPhoto.path)
        Screens.await("the failure") { ShadowToast.getTextOfLatestToast() == "识别失败，请返回重试" }
        // The loading dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(screen.koutuPath)
        assertNotEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_right).visibility)
        // The original file's contents are left as they were.
        assertEquals("no picture", notAPhoto.readText())
    }

    @Test
    fun batchCutOutSavesEveryCutOut() {
        // The second photo is built with 30 and 50, and its saved cut-out is later expected to be
        // 30 wide.
        val paths = arrayListOf(Screens.photo(tmp.root).path, Screens.photo(tmp.root, 30, 50).path)
        val screen = Robolectric.buildActivity(MeijBatchSegmentActivity::class.java,
            Intent(Screens.context, MeijBatchSegmentActivity::class.java).putStringArrayListExtra("paths", paths)).setup().get()
        val save = screen.findViewById<View>(R.id.tv_right)
        Screens.await("all cut-outs") { save.visibility == View.VISIBLE }
        // "none" and the four pure colours of heandimg/u/pureColorList
        Screens.await("the colours") { screen.findViewById<RecyclerView>(R.id.rv_color).adapter!!.itemCount == 5 }

        Screens.login()
        val gallery = Screens.gallery(2)
        save.performClick()
        // The screen finishes once every cut-out has been saved.
        Screens.await("saving") { screen.isFinishing }
        val second = Screens.read(gallery[1])
        assertTrue(Screens.isPng(gallery[0]))
        assertEquals(30, second.width)
        // The second cut-out's corner is transparent too.
        assertEquals(0, second.getRGB(1, 1) ushr 24)
    }

    @Test
    fun unreadableOrMissingCutOutsKeepTheOriginal() {
        // Every cloud answer is an HTML page, not JSON.
        Screens.answering(MeijConfig::CLOUD_URL, { "<html>busy</html>" }) {
            koutu(Screens.photo(tmp.root).path)
            Screens.await("the failure") { ShadowToast.getTextOfLatestToast() == "识别失败，请返回重试" }
        }
        // one answer not JSON, the other naming a cut-out the file server does not have
        val answers = AtomicInteger()
        // Parseable JSON whose imageUrl names a file that the file server does not hold.
        val missing = "{\"statusCode\":200,\"body\":{\"data\":{\"result\":{\"imageUrl\":\"https://api.imagetool.example/files/out/none.png\"}}}}"
        // The counter orders the answers: the first request gets HTML, and every later one gets
        // the missing-file JSON.
        Screens.answering(MeijConfig::CLOUD_URL, { if (answers.getAndIncrement() == 0) "<html>busy</html>" else missing }) {
            val paths = arrayListOf(Screens.photo(tmp.root).path, Screens.photo(tmp.root).path)
            val screen = Robolectric.buildActivity(MeijBatchSegmentActivity::class.java,
                Intent(Screens.context, MeijBatchSegmentActivity::class.java).putStringArrayListExtra("paths", paths)).setup().get()
            val save = screen.findViewById<View>(R.id.tv_right)
            Screens.await("both answers") { save.visibility == View.VISIBLE }
            Screens.login()
            val gallery = Screens.gallery(2)
            save.performClick()
            Screens.await("saving") { screen.isFinishing }
            // Both saved pictures are white at (1, 1) rather than transparent like a cut-out, so
            // each falls back to its uncut photo.
            assertEquals(listOf(Color.WHITE, Color.WHITE), gallery.map { Screens.read(it).getRGB(1, 1) })
        }
    }

    @Test
    fun aiPaintAlbumAsksAGuestToLogIn() {
        val gate = Screens.gateBroadcasts()
        // setupActivity creates, starts and resumes the screen in one call.
        val screen = Robolectric.setupActivity(MeijAIPaintActivity::class.java)
        screen.findViewById<View>(R.id.iv_ablum).performClick()
        Screens.await("the gate") { gate.size == 1 }
        // For a guest, the album tap starts no activity.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
