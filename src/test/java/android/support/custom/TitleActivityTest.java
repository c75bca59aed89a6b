/*
 * Opens ImageCropActivity from a host activity under Robolectric and presses its confirm button.
 * It checks that the callback receives a bitmap of the original 40 × 30 size and that the crop
 * screen finishes.
 */
package android.support.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennenor.sticker.dialog.ImageCropActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

    /**
     * Searches depth-first for the first TextView whose text equals text, and returns null when
     * none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            View found = find(((ViewGroup) view).getChildAt(n), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void imageCropActivityHandsTheCroppedBitmapBack() {
        // setup() drives the host through its creation lifecycle, so it can start activities.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Bitmap> cropped = new AtomicReference<>();
        ImageCropActivity.open(host, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), cropped::set);
        // The crop screen is built from the Intent that the host recorded as started, so it
        // receives whatever open put into it.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = crop.getWindow().getDecorView();
        assertTrue(find(root, "剪切图片").isShown());
        // Confirms without moving the crop area, which is why the full 40 × 30 size is expected
        // back.
        find(root, "确定").performClick();
        assertEquals(40, cropped.get().getWidth());
        assertEquals(30, cropped.get().getHeight());
        assertTrue(crop.isFinishing());
    }
}
