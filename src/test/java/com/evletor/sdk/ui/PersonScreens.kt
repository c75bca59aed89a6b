package com.evletor.sdk.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** More of the picture-screen tests (see Screens): waiting with the clock, lists, the album picker, the saved picture. */
object PersonScreens {
    /** The person of Screens.photo. */
    val PERSON = Color.rgb(200, 30, 30)

    /** A 200x300 Screens.photo. */
    fun photo(): String = Screens.photo(Screens.context.cacheDir, 200, 300).path

    /** The first list of the shown category page, once it holds more than min items. */
    fun list(root: View, id: Int, min: Int = 0): RecyclerView {
        var list: RecyclerView? = null
        Screens.await("the category list") {
            list = root.findViewById(id)
            (list?.adapter?.itemCount ?: 0) > min
        }
        return list!!
    }

    /** Taps the row at position once the list shows it. */
    fun click(list: RecyclerView, position: Int) {
        var row: RecyclerView.ViewHolder? = null
        Screens.await("row $position") { list.findViewHolderForAdapterPosition(position)?.also { row = it } != null }
        row!!.itemView.performClick()
    }

    /** Taps button, which opens the album picker, and answers the picker with the photo at path. */
    fun pick(button: View, path: String) {
        // the picker ignores a tap within 600 ms of the last one by the (per test restarted) clock:
        // no last tap before this one, and none left behind for the tests after it
        val lastTap = DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
        lastTap.setLong(null, -1000)
        button.performClick()
        lastTap.setLong(null, 0)
        val media = LocalMedia()
        media.realPath = path
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
    }

    fun picture(saved: ByteArrayOutputStream): Bitmap {
        Screens.await("the saved picture") { saved.size() > 0 }
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
    }

    /** The colour of the picture near its top left corner (a tenth in), where the tests look at the background. */
    fun corner(picture: Bitmap): Int = picture.getPixel(picture.width / 10, picture.height / 10)

    fun assertColor(what: String, expected: Int, actual: Int) {
        val near = listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) < 40 }
        assertTrue("$what: expected ${Integer.toHexString(expected)}, got ${Integer.toHexString(actual)}", near)
    }
}
