/*
 * Drives the poster flow under Robolectric: HaibaoPreviewActivity gets a poster JSON, its 剪同款
 * button downloads and unzips the template and then starts HaibaoDetailActivity, whose sticker
 * layout the tests inspect and drive. openEditor chains those steps and opens three of the four
 * tests. text and HaibaoListTest.find locate views by label or type in a decor tree, and await
 * polls until an asynchronous step shows. Template files are read back with ext.externalFile under
 * the poster id, so expected positions come from the template's config.json rather than from fixed
 * numbers.
 */
package com.welvonix.tuipic.haibao;

import static com.evletor.sdk.ui.Screens.await;
import static com.welvonix.tuipic.haibao.HaibaoListTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.custom.ext;
import android.support.tool.Bytes;
import android.support.tool.Json;
import android.support.ui.EditText;
import android.support.ui.ImageTextView;
import android.support.ui.LoadingView;
import android.support.ui.Pos;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evletor.sdk.ui.Screens;
import com.rennenor.sticker.base.StickerBackgroundView;
import com.rennenor.sticker.base.StickerImageView;
import com.rennenor.sticker.base.StickerTextView;
import com.rennenor.sticker.base.StickerToolLayout;
import com.rennenor.sticker.dialog.ImageSelectActivity;
import com.welvonix.tuipic.R;
import com.welvonix.tuipic.StartTest;
import com.welvonix.tuipic.login.WXLoginActivity;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** Preview, download and unzip of a poster from the stand-in server, then the sticker editor on it. */
@RunWith(RobolectricTestRunner.class)
public class HaibaoEditorTest {
    /**
     * The id p111 names the folder the template unzips into and the exported JPEG, and the failing
     * test derives its variant by string replacement, so the quoted "p111" and the zip path must
     * stay spelled as here.
     */
    private static final String ITEM = "{\"id\":\"p111\",\"name\":\"春节红包海报\",\"description\":\"红色的新年祝福海报\",\"width\":720,"
            + "\"height\":1280,\"pictureNeed\":1,\"textNeed\":3,\"cover\":\"https://api.imagetool.example/files/img/poster-p111.png\","
            + "\"file\":\"https://api.imagetool.example/files/zip/poster-p111.zip\"}";
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void grant() {
        // Granted before each test so permission checks on image and storage access pass without a
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The button labelled so: a text, or an icon over its label. */
    private static View text(View root, String label) {
        // A StickerToolLayout.ImageButton holds its label as child 1, so for it the label comes
        // from that child while the view returned stays the button itself.
        View own = root instanceof StickerToolLayout.ImageButton ? ((ViewGroup) root).getChildAt(1) : root;
        // Only clickable views match, and contentEquals is exact, so "添加" does not hit "添加图片";
        // depth-first order returns the first match in child order.
        if (own instanceof TextView && root.isClickable() && label.contentEquals(((TextView) own).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), label);
            if (found != null) return found;
        }
        // null when nothing matches; callers click at once, so a missing label fails as a
        // NullPointerException.
        return null;
    }

    /** The editor as the preview opens it once the template is downloaded and unzipped. */
    private HaibaoDetailActivity openEditor() {
        HaibaoPreviewActivity preview = Robolectric.buildActivity(HaibaoPreviewActivity.class,
                new Intent(app, HaibaoPreviewActivity.class).putExtra("json", ITEM)).setup().get();
        text(preview.getWindow().getDecorView(), "剪同款").performClick();
        // Polled because the download and unzip finish asynchronously; peek leaves the intent
        // queued for getNextStartedActivity to take.
        await("the editor", () -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(HaibaoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(preview.isFinishing());
        // The editor is built from the very intent the preview sent, with whatever extras it put
        // in.
        return Robolectric.buildActivity(HaibaoDetailActivity.class, next).setup().get();
    }

    @Test
    public void templateThatDoesNotUnzipClosesTheLoadingDialog() {
        // the cover picture where the zip should be: it downloads, but does not unzip
        String item = ITEM.replace("\"p111\"", "\"p119\"").replace("zip/poster-p111.zip", "img/poster-p111.png");
        HaibaoPreviewActivity preview = Robolectric.buildActivity(HaibaoPreviewActivity.class,
                new Intent(app, HaibaoPreviewActivity.class).putExtra("json", item)).setup().get();
        text(preview.getWindow().getDecorView(), "剪同款").performClick();
        // The loading dialog is checked right after the click, before the download has finished.
        assertTrue(find(preview.getWindow().getDecorView(), LoadingView.class) != null);
        await("the dialog closed", () -> find(preview.getWindow().getDecorView(), LoadingView.class) == null);
        // On failure the preview stays open.
        assertFalse(preview.isFinishing());
    }

    @Test
    public void editorPlacesTemplateStickersMovesEditsAndCutsOut() {
        HaibaoDetailActivity editor = openEditor();
        // Expected rectangles come from the unzipped config.json, so the checks follow whatever
        // template the server serves.
        Json config = Json.load(new Bytes().fromFile(ext.externalFile(app, "p111", "source/file/config.json")).toString());
        // bottom to top: the 2 pictures, then the 3 texts
        assertEquals(5, editor.stickerBackgroundLayout.listSticker.size());
        // pips.get(1) pairs with listSticker.get(1) because the pictures come first; showRectF
        // values are fractions of the canvas, e.g. x 0.25 on a width of 720 gives a left margin of
        // (int) 180.0 = 180.
        Json picture = config.getJsonList("pips").get(1).j("media").j("showRectF");
        Pos pos = (Pos) editor.stickerBackgroundLayout.listSticker.get(1).getLayoutParams();
        assertEquals((int) (editor.width * picture.d("x")), pos.leftMargin);
        assertEquals((int) (editor.height * picture.d("y")), pos.topMargin);
        assertEquals((int) (editor.width * picture.d("width")), pos.width);
        // Index 4 is the third text, matching subtitleExs.get(2) after the two pictures.
        StickerTextView vertical = (StickerTextView) editor.stickerBackgroundLayout.listSticker.get(4);
        assertEquals("福到", vertical.txt);
        assertTrue(vertical.text.vertical());
        assertEquals(0xFFFFFFFF, vertical.text.getCurrentTextColor());
        assertEquals((int) (editor.height * config.getJsonList("subtitleExs").get(2).j("showRectF").d("height")),
                ((Pos) vertical.getLayoutParams()).height);

        // a drag moves the picture by the finger's way and makes it the active sticker
        StickerBackgroundView image = editor.stickerBackgroundLayout.listSticker.get(1);
        // All three events share down time t; the finger goes from (5,5) to (25,35), so dx 20 and
        // dy 30, which the margins must gain below.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 25, 35, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 25, 35, 0));
        assertEquals((int) (editor.width * picture.d("x")) + 20, pos.leftMargin);
        assertEquals((int) (editor.height * picture.d("y")) + 30, pos.topMargin);
        assertSame(image, editor.stickerBackgroundLayout.activeView);

        // the edit button of a text sticker edits its text: live while typing, kept on 确定
        StickerTextView title = (StickerTextView) editor.stickerBackgroundLayout.listSticker.get(2);
        // The sticker is made active before its edit control is clicked.
        title.active();
        title.controlEditView.performClick();
        await("the text box", () -> find(editor.getWindow().getDecorView(), EditText.class) != null);
        find(editor.getWindow().getDecorView(), EditText.class).setText("新年好");
        // Typing changes the shown text at once, while txt keeps 新春快乐 until 确定 is pressed.
        assertEquals("新年好", title.text.getText().toString());
        assertEquals("新春快乐", title.txt);
        text(editor.getWindow().getDecorView(), "确定").performClick();
        await("the typed text", () -> "新年好".equals(title.txt));

        // the cut-out of a picture comes back as the URL of the service's result
        String[] url = new String[1];
        // A blank 40x40 bitmap is sent off and the callback hands back a URL; the one-element
        // array lets the lambda store it.
        editor.stickerBackgroundLayout.aiBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), u -> url[0] = u);
        await("the cut-out URL", () -> url[0] != null);
        // The URL is the failure message, so a wrong prefix shows what came back.
        assertTrue(url[0], url[0].startsWith("https://api.imagetool.example/files/out/"));
    }

    @Test
    public void exportSavesCanvasAsJpegOnlyWhenLoggedIn() {
        HaibaoDetailActivity editor = openEditor();
        // The export file is the app name followed by the poster id and .jpg; deleting it first
        // keeps exists() from passing on a file from an earlier run.
        File jpeg = ext.externalFile(app, app.getString(R.string.app_name) + "p111.jpg");
        jpeg.delete();
        // The first ImageTextView in the tree is the save button.
        ImageTextView save = find(editor.getWindow().getDecorView(), ImageTextView.class);

        save.performClick();
        // With no user data stored, saving starts WXLoginActivity and writes no file.
        assertEquals(WXLoginActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(jpeg.exists());

        // Storing a user record under PREFERENCE_USER_DATA is what lets the second save go
        // through.
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u1\"}");
        // A sticker is activated first, so the test can see the export clear activeView.
        editor.stickerBackgroundLayout.listSticker.get(2).active();
        save.performClick();
        await("the JPEG", jpeg::exists);
        assertNull(editor.stickerBackgroundLayout.activeView);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image size, without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpeg.getPath(), size);
        assertEquals(editor.width, size.outWidth);
        assertEquals(editor.height, size.outHeight);
        byte[] bytes = new Bytes().fromFile(jpeg).bytes;
        assertTrue(bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8); // a JPEG's start marker
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoAndItsCutOutAreAddedAndExportedAndTheSheetsLeaveNothingOver() throws Exception {
        // StartTest.Album is registered below as the MediaStore provider and serves this one
        // photo, so the album lists exactly one item.
        StartTest.Album.photo = Screens.INSTANCE.photo(app.getFilesDir(), 40, 40).getPath(); // red in white
        Robolectric.setupContentProvider(StartTest.Album.class, MediaStore.AUTHORITY);
        HaibaoDetailActivity editor = openEditor();
        ViewGroup decor = (ViewGroup) editor.getWindow().getDecorView();
        // The decor's child count is taken before any sheet opens and must be back to it after
        // each pick.
        int children = decor.getChildCount();
        // mDisappearingChildren is ViewGroup's private list of children still animating out;
        // reading it by reflection shows whether a closed sheet is still drawn.
        Field disappearing = ViewGroup.class.getDeclaredField("mDisappearingChildren");
        disappearing.setAccessible(true);
        StickerImageView[] added = new StickerImageView[2];
        String[] tools = {"添加图片", "添加抠图"};
        for (int i = 0; i < 2; i++) {
            // Round 0 adds the photo as a picture, round 1 adds its cut-out.
            text(decor, "添加").performClick();
            text(decor, tools[i]).performClick();
            await("the album", () -> shadowOf(editor).peekNextStartedActivity() != null);
            ImageSelectActivity album = Robolectric.buildActivity(ImageSelectActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
            await("the photo", () -> find(album.getWindow().getDecorView(), RecyclerView.class).getChildCount() == 1);
            find(album.getWindow().getDecorView(), RecyclerView.class).getChildAt(0).performClick();
            text(album.getWindow().getDecorView(), "确定").performClick(); // the whole photo, uncropped
            // The template gives five stickers, so the new one is the sixth in round 0 and the
            // seventh in round 1, at index count - 1.
            int count = 6 + i;
            // Also waits for the decor to drop back to its child count and for the image to hold a
            // BitmapDrawable, so the sticker has its bitmap before it is sampled.
            await("the new sticker", () -> editor.stickerBackgroundLayout.listSticker.size() == count && decor.getChildCount() == children
                    && ((StickerImageView) editor.stickerBackgroundLayout.listSticker.get(count - 1)).image.getDrawable() instanceof BitmapDrawable);
            added[i] = (StickerImageView) editor.stickerBackgroundLayout.listSticker.get(count - 1);
            List<?> left = (List<?>) disappearing.get(decor);
            assertTrue("a closed sheet is still drawn over the editor", left == null || left.isEmpty());
            if (i == 0) { // moved aside, out from under the cut-out
                long t = SystemClock.uptimeMillis();
                added[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
                // The 60 px move is wider than the 40 px photo, so the photo and the later cut-out
                // do not overlap where they are sampled below.
                added[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 65, 5, 0));
                added[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 65, 5, 0));
            }
        }
        Bitmap cutOut = ((BitmapDrawable) added[1].image.getDrawable()).getBitmap();
        // Pixel (1,1) lies in the photo's white margin, which the cut-out makes fully transparent,
        // while the centre (20,20) keeps the red.
        assertEquals(0, Color.alpha(cutOut.getPixel(1, 1)));
        near(0xFFC81E1E, cutOut.getPixel(20, 20));

        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u1\"}");
        File jpeg = ext.externalFile(app, app.getString(R.string.app_name) + "p111.jpg");
        jpeg.delete();
        find(decor, ImageTextView.class).performClick();
        await("the JPEG", jpeg::exists);
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
        Pos picture = (Pos) added[0].getLayoutParams();
        // 2 px into the moved photo shows its white edge and 20 px in shows its red, proving the
        // photo was drawn where it was moved.
        near(Color.WHITE, saved.getPixel(picture.leftMargin + 2, 2));
        near(0xFFC81E1E, saved.getPixel(picture.leftMargin + 20, 20));
        // (20,20) is the cut-out's red at the canvas origin.
        near(0xFFC81E1E, saved.getPixel(20, 20));
        // through the cut-out's corner: the template's background
        near(BitmapFactory.decodeFile(ext.externalFile(app, "p111", "source/file/media/bg.png").getPath()).getPixel(0, 0), saved.getPixel(2, 2));
    }

    /**
     * Sums the absolute red, green and blue differences and needs under 60, which allows for JPEG
     * loss; e.g. C81E1E against C02018 gives 8 + 2 + 6 = 16 and passes. Alpha is ignored, and the
     * failure message is the actual colour in hex.
     */
    private static void near(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual))
                + Math.abs(Color.green(expected) - Color.green(actual)) + Math.abs(Color.blue(expected) - Color.blue(actual)) < 60);
    }
}
