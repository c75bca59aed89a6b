/*
 * Exercises the picture tools end to end under Robolectric. Each test writes a patterned photo to
 * a temporary folder and launches the tool with its path. It then takes the intent the tool
 * starts, launches the next screen from it and taps save. Before each test a user record is stored
 * and the first ten gallery inserts are routed to in-memory streams in saved, so saved.get(k)
 * holds the bytes of the k+1-th picture written and mime(k) the MIME type recorded with it. Every
 * launch idles the main looper, so work the screen posted during setup has finished before the
 * test looks.
 */
package com.evletor.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evletor.sdk.R;
import com.evletor.sdk.meij.CropActivity;
import com.evletor.sdk.meij.MeijResultPageActivity;
import com.evletor.sdk.meij.PalaceSaveActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The picture tools: compress, resize/crop, format change, grid cover and collage, each with a made-up photo. */
@RunWith(RobolectricTestRunner.class)
public class PictureToolScreensTest {
    /**
     * Fresh for each test, so the fixed file names such as c.jpg can repeat across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Index k is the stream registered for gallery id k+1, filled in insert order.
     */
    private final List<ByteArrayOutputStream> saved = new ArrayList<>();
    /**
     * Kept to read back the insert statements (their count and ContentValues) that the screens
     * made.
     */
    private ShadowContentResolver resolver;

    @Before
    public void logInAndCatchGallery() {
        // A user record with an id. The collage test empties it to reach the gate, then logs in
        // again.
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u1\"}");
        resolver = shadowOf(ApplicationProvider.getApplicationContext().getContentResolver());
        // Ids restart for each test, so the first insert lands on /1, which is saved.get(0).
        resolver.setNextDatabaseIdForInserts(0);
        for (int i = 1; i <= 10; i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            saved.add(out);
            resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), out);
        }
    }

    /** A noisy picture of w×h (JPEG unless told) whose top-left quarter is red and bottom-right quarter blue. */
    private String photo(String name, int w, int h) throws Exception {
        return photo(name, w, h, Bitmap.CompressFormat.JPEG);
    }

    /**
     * The random seed comes from the size, so a given size always yields the same pixels. For
     * example, 200x150 seeds with 200*31+150 = 6350. The two quarters not named in the javadoc are
     * green.
     */
    private String photo(String name, int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Random random = new Random(w * 31L + h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Noise below 60 in the weak channels keeps each quarter's main colour clearly
                // dominant. It also gives JPEG detail to discard, so a lower rate shrinks the
                // file.
                int noise = random.nextInt(60);
                bitmap.setPixel(x, y, x < w / 2 && y < h / 2 ? Color.rgb(255, noise, noise)
                        : x >= w / 2 && y >= h / 2 ? Color.rgb(noise, noise, 255) : Color.rgb(noise, 200, noise));
            }
        }
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 makes the input as large as the format allows. The compression test
            // re-encodes at the same quality as its baseline.
            bitmap.compress(format, 100, out);
        }
        return file.getPath();
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the screen posted during setup, so views and lists are filled before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends Activity> T launch(Class<T> type, String key, String path) {
        // For tools that need only a path, passed under key.
        return launch(type, new Intent(ApplicationProvider.getApplicationContext(), type).putExtra(key, path));
    }

    private static Intent next(Activity activity) {
        // Pops the next started intent. It returns null once none is left, which the zero-rate
        // check relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Bitmap decode(ByteArrayOutputStream out) {
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    private static boolean isJpeg(ByteArrayOutputStream out) {
        // JPEG data starts with the bytes FF D8.
        return out.toByteArray()[0] == (byte) 0xFF && out.toByteArray()[1] == (byte) 0xD8;
    }

    private String mime(int insert) {
        // The MIME type recorded by the insert at that index.
        return resolver.getInsertStatements().get(insert).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE);
    }

    @Test
    public void compressionSavesJpegAtTheChosenRate() throws Exception {
        String path = photo("c.jpg", 200, 150);
        MeijCompressActivity compress = launch(MeijCompressActivity.class, "path", path);
        // A 200x150 photo, so the info line must show 200X150.
        assertTrue(((TextView) compress.findViewById(R.id.tv_image_info)).getText().toString().contains("200X150"));
        ((SeekBar) compress.findViewById(R.id.sb_comp)).setProgress(20);
        compress.findViewById(R.id.tv_handle).performClick();
        Intent intent = next(compress);
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals(20, intent.getIntExtra("value", 0));

        // The result page is launched from the tool's intent and saves when its button is tapped.
        MeijResultPageActivity result = launch(MeijResultPageActivity.class, intent);
        result.findViewById(R.id.tv_save).performClick();

        Bitmap out = decode(saved.get(0));
        assertEquals(200, out.getWidth());
        assertEquals(150, out.getHeight());
        assertEquals("image/jpeg", mime(0));
        // Baseline: the same photo re-encoded at quality 100. Rate 20 must come out under half
        // that size while keeping 200x150.
        ByteArrayOutputStream full = new ByteArrayOutputStream();
        BitmapFactory.decodeFile(path).compress(Bitmap.CompressFormat.JPEG, 100, full);
        assertTrue(saved.get(0).size() < full.size() / 2);
        // Saving also closes the result page.
        assertTrue(result.isFinishing());
    }

    @Test
    public void compressionWithNoRateChosen() throws Exception {
        MeijCompressActivity compress = launch(MeijCompressActivity.class, "path", photo("c.jpg", 40, 30));
        // untouched slider: the 60% it shows
        compress.findViewById(R.id.tv_handle).performClick();
        // The slider starts at 60, and that value is sent when the slider is untouched.
        assertEquals(60, next(compress).getIntExtra("value", 0));
        // slider at 0: only the toast
        ((SeekBar) compress.findViewById(R.id.sb_comp)).setProgress(0);
        compress.findViewById(R.id.tv_handle).performClick();
        // Idle so the toast is shown before it is read. At rate 0 nothing is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(compress));
        assertEquals("请选择压缩率", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedSizeWinsOverThePresetAndCropSavesThatSize() throws Exception {
        String path = photo("s.jpg", 600, 500);
        MeijCropSetActivity set = launch(MeijCropSetActivity.class, "path", path);
        RecyclerView sizes = set.findViewById(R.id.rv_size);
        // Row 0 is the preset named below, which gives 295x413.
        sizes.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditText width = set.findViewById(R.id.et_width);
        EditText height = set.findViewById(R.id.et_height);
        // Only the width is typed at first.
        width.setText("300");
        set.findViewById(R.id.tv_handle).performClick();
        // one typed value is not a size: the preset 一寸 goes on
        assertEquals(new Point(295, 413), next(set).getParcelableExtra("size"));
        // With both fields typed they replace the preset, giving 300x200, and the path is passed
        // along.
        height.setText("200");
        set.findViewById(R.id.tv_handle).performClick();
        Intent intent = next(set);
        assertEquals(new Point(300, 200), intent.getParcelableExtra("size"));
        assertEquals(path, intent.getStringExtra("path"));

        // The crop screen saves at the requested size, as JPEG, when its right button is tapped.
        CropActivity crop = launch(CropActivity.class, intent);
        crop.findViewById(R.id.tv_right).performClick();
        Bitmap out = decode(saved.get(0));
        assertEquals(300, out.getWidth());
        assertEquals(200, out.getHeight());
        assertTrue(isJpeg(saved.get(0)));
    }

    @Test
    public void formatChangeSavesTheChosenFormat() throws Exception {
        // A PNG input, so JPEG output shows that the format really changed.
        MeijFormatActivity format = launch(MeijFormatActivity.class, "path", photo("f.png", 120, 90, Bitmap.CompressFormat.PNG));
        ((RadioButton) format.findViewById(R.id.rb_jpg)).setChecked(true);
        format.findViewById(R.id.tv_handle).performClick();
        Intent intent = next(format);
        // Type 3 in the intent marks a format change for the result page.
        assertEquals(3, intent.getIntExtra("type", 0));

        MeijResultPageActivity result = launch(MeijResultPageActivity.class, intent);
        result.findViewById(R.id.tv_save).performClick();

        assertTrue(isJpeg(saved.get(0)));
        assertEquals("image/jpeg", mime(0));
        // The size is kept at 120x90.
        assertEquals(120, decode(saved.get(0)).getWidth());
        assertEquals(90, decode(saved.get(0)).getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridCoverCutsNineSquaresAndSavesThemTopLeftLast() throws Exception {
        // From the 300x240 photo, each of the nine pieces is expected to be 80x80.
        MeijPalaceCoverActivity cover = launch(MeijPalaceCoverActivity.class, "imgUrl", photo("p.jpg", 300, 240));
        cover.findViewById(R.id.ll_bottom).performClick();
        Intent intent = next(cover);
        assertEquals(PalaceSaveActivity.class.getName(), intent.getComponent().getClassName());
        // The pieces are handed over through a static list on the cover screen's companion, not
        // through the intent.
        List<Bitmap> pieces = MeijPalaceCoverActivity.Companion.getMList();
        assertEquals(9, pieces.size());

        PalaceSaveActivity save = launch(PalaceSaveActivity.class, intent);
        save.findViewById(R.id.text_save).performClick();
        // Saving runs off the main thread, so this polls for up to about 2 s (100 x 20 ms) until
        // nine inserts exist, then gives the last write a moment.
        for (int i = 0; i < 100 && resolver.getInsertStatements().size() < 9; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        // the grid still shows the pieces while the screen is closing
        View grid = save.getWindow().getDecorView();
        // Renders the whole window once at this point. The test fails if drawing fails here.
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs the delayed main-thread work, after which both screens are finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(9, resolver.getInsertStatements().size());
        // Pieces are inserted bottom-right first. saved.get(0) is the last square, in the blue
        // quarter, and saved.get(8) is the first square, in the red quarter.
        Bitmap bottomRight = decode(saved.get(0));
        Bitmap topLeft = decode(saved.get(8));
        assertEquals(80, topLeft.getWidth());
        assertEquals(80, topLeft.getHeight());
        assertTrue(Color.red(topLeft.getPixel(10, 10)) > 200);
        assertTrue(Color.blue(bottomRight.getPixel(70, 70)) > 200);
        assertTrue(save.isFinishing());
        assertTrue(cover.isFinishing());
    }

    @Test
    public void collageJoinsThePickedPhotosAndSavesThemForALoggedInUser() throws Exception {
        // Listener first, then the user record is emptied, so the first save must stop at the
        // gate.
        List<Intent> gate = Screens.INSTANCE.gateBroadcasts();
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "");
        // the picker ignores a second open within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The picker is answered by calling the selector's result listener directly with two
        // photos.
        MeijPintuActivity pintu = Robolectric.buildActivity(MeijPintuActivity.class).setup().get();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String path : new String[]{photo("a.jpg", 100, 50), photo("b.jpg", 200, 300)}) {
            LocalMedia media = new LocalMedia();
            media.setRealPath(path);
            picked.add(media);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // A save while logged out sends one gate broadcast and writes nothing.
        pintu.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gate.size());
        assertEquals(0, resolver.getInsertStatements().size());

        // After login, the same button writes the collage.
        Screens.INSTANCE.login();
        pintu.findViewById(R.id.tv_right).performClick();

        Bitmap out = decode(saved.get(0));
        // The 100x50 and 200x300 photos join into one 100x200 JPEG.
        assertEquals(100, out.getWidth());
        assertEquals(200, out.getHeight());
        assertEquals("image/jpeg", mime(0));
    }
}
