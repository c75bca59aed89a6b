package android.support.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.attach.Call;
import android.support.widget.TaskButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennenor.sticker.dialog.ImageCropActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

    /** Built like the document screens: title from the "title" extra, a TaskButton as content. */
    public static class ConvertScreen extends TitleActivity {
        static final CountDownLatch release = new CountDownLatch(1);
        static final AtomicInteger runs = new AtomicInteger();
        TaskButton button;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            fullScreen().setExitButton().setTitle(intentTitle);
            setContentView(button = new TaskButton(context, "开始转换", "转换中...").onClick(new Call<TaskButton>() {
                @Override
                public void run(TaskButton b) {
                    runs.incrementAndGet();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }));
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            View found = find(((ViewGroup) view).getChildAt(n), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void screenShowsTitleAndRunsTheTaskButtonOnceUntilDone() throws Exception {
        ConvertScreen screen = Robolectric.buildActivity(ConvertScreen.class, new Intent().putExtra("title", "PDF转Word")).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(find(root, "PDF转Word").isShown());
        assertTrue(find(root, "开始转换").isShown());
        screen.button.performClick();
        screen.button.performClick();
        assertEquals("转换中...", screen.button.getText().toString());
        ConvertScreen.release.countDown();
        for (int n = 0; n < 100 && !"开始转换".contentEquals(screen.button.getText()); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("开始转换", screen.button.getText().toString());
        assertEquals(1, ConvertScreen.runs.get());
    }

    @Test
    public void imageCropActivityHandsTheCroppedBitmapBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Bitmap> cropped = new AtomicReference<>();
        ImageCropActivity.open(host, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), cropped::set);
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = crop.getWindow().getDecorView();
        assertTrue(find(root, "剪切图片").isShown());
        find(root, "确定").performClick();
        assertEquals(40, cropped.get().getWidth());
        assertEquals(30, cropped.get().getHeight());
        assertTrue(crop.isFinishing());
    }
}
