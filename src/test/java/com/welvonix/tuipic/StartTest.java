/*
 * Robolectric tests that start the app the way the launcher does and then drive its main screen:
 * the home cards and their pictures, the bottom tabs, the home pages' tab strips and view
 * re-creation, the photo selector's result, a function tile's permission-then-album flow, and the
 * card taps. The screen is a fixed 360x760 dp xhdpi one, and native graphics mode lets drawing
 * produce real pixels. Every test that launches goes through launch(), which keeps the controller
 * in started so that close() destroys the activity afterwards. Activities the app starts are not
 * run by Robolectric: the tests read the recorded intents and, where a flow continues, build the
 * next activity or feed a result back by hand.
 */
package com.welvonix.tuipic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.evletor.sdk.entity.BackgroupEntity;
import com.evletor.sdk.meij.TemplatePreviewActivity;
import com.evletor.sdk.ui.Screens;
import com.evletor.sdk.ui.MeijCropSetActivity;
import com.evletor.sdk.ui.MeijPhotoSelectorActivity;
import com.evletor.sdk.ui.MeijPictureProcessingActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.rennenor.sticker.dialog.ImageSelectActivity;
import com.welvonix.tuipic.dev.OfficeFragment;
import com.welvonix.tuipic.haibao.HaibaoFragment;
import com.welvonix.tuipic.haibao.HaibaoPreviewActivity;
import com.welvonix.tuipic.home.HomeFragmentNew;
import com.welvonix.tuipic.home.HomeFragmentNew2;
import com.welvonix.tuipic.user.UserFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The program's start: the manifest's MAIN/LAUNCHER activity as Android starts it, against the
 * stand-in server (stubs/server). The first test is also the README's start command
 * (scripts/start.sh): it saves what the screen shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartTest {
    /**
     * The test application context, used for the package manager, granted permissions and the
     * files folder.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private ActivityController<? extends Activity> started;

    @After
    public void close() {
        // started stays null when a test fails before launching, or when the test never launches.
        if (started != null) started.destroy();
    }

    /** The launcher the merged manifest names, started with the launcher's intent. */
    private MainActivity launch() throws Exception {
        // getLaunchIntentForPackage gives null when no activity is declared MAIN/LAUNCHER.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        // The class is loaded by name from the intent, so the test starts whatever the manifest
        // names. setup() takes it through create, start and resume until it is visible; the cast
        // below fails if that class is not MainActivity.
        started = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        return (MainActivity) started.get();
    }

    /**
     * section is the id of one card section; its ll_card holds one child view per card.
     */
    private static LinearLayout cards(Activity main, int section) {
        return main.findViewById(section).findViewById(R.id.ll_card);
    }

    /** Launched, with the three card sections filled from the stand-in. */
    private MainActivity launchWithCards() throws Exception {
        MainActivity main = launch();
        // The sections are expected to fill to 10 poster cards, 3 background cards and 4 avatar
        // cards.
        Screens.await("the home cards", () -> cards(main, R.id.template_poster).getChildCount() == 10
                && cards(main, R.id.template_bg).getChildCount() == 3 && cards(main, R.id.template_head).getChildCount() == 4);
        return main;
    }

    /**
     * Glide keeps its Request as the ImageView's tag under glide_custom_view_target_tag. A missing
     * tag, or a request that is not complete yet, counts as not loaded. A section with no cards
     * counts as loaded, because the loop never runs.
     */
    private static boolean imagesLoaded(LinearLayout cards) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            Object request = cards.getChildAt(i).findViewById(R.id.iv_icon).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            if (!(request instanceof Request) || !((Request) request).isComplete()) return false;
        }
        return true;
    }

    @Test
    public void launcherOpensOnTheHomeTabWithTheStandInsCards() throws Exception {
        MainActivity main = launchWithCards();
        // The app opens on pager page 0 with the home item selected.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(R.id.home_menu, ((BottomNavigationView) main.findViewById(R.id.bottomNav)).getSelectedItemId());
        assertEquals("海报创作", ((TextView) main.findViewById(R.id.template_poster).findViewById(R.id.tv_title)).getText());
        assertEquals("抠图换背景", ((TextView) main.findViewById(R.id.template_bg).findViewById(R.id.tv_title)).getText());
        assertEquals("节日头像", ((TextView) main.findViewById(R.id.template_head).findViewById(R.id.tv_title)).getText());
        for (int section : new int[]{R.id.template_poster, R.id.template_bg, R.id.template_head}) {
            Screens.await("the card pictures", () -> imagesLoaded(cards(main, section)));
        }
        // Runs the main-looper tasks queued for up to another second, so posted work finishes
        // before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = main.getWindow().getDecorView();
        // A bitmap the decor view's size, so the whole window is captured.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // A relative path, so the file lands under the working directory the tests run in; PNG is
        // lossless, so the quality of 100 has no effect.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    @Test
    public void eachBottomTabShowsItsPage() throws Exception {
        MainActivity main = launch();
        BottomNavigationView nav = main.findViewById(R.id.bottomNav);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // These three arrays run in parallel: tapping items[i] should show page index[i], whose
        // fragment is of class pages[i]. Home comes last, so the loop leaves the first page and
        // then returns to it.
        int[] items = {R.id.poster_menu, R.id.market_menu, R.id.user_menu, R.id.home_menu};
        Class<?>[] pages = {HaibaoFragment.class, OfficeFragment.class, UserFragment.class, HomeFragmentNew2.class};
        int[] index = {1, 2, 3, 0};
        for (int i = 0; i < items.length; i++) {
            nav.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(items[i], nav.getSelectedItemId());
            assertEquals(index[i], pager.getCurrentItem());
            // isResumed below holds only if getItem hands back the fragment instance the pager
            // shows.
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index[i]);
            assertEquals(pages[i], page.getClass());
            // FragmentPagerAdapter adds a page's view straight into the ViewPager, so its parent
            // is the pager itself.
            assertTrue(page.isResumed() && page.getView().getParent() == pager);
        }
    }

    /** The page's view destroyed and made again, as when it comes back from the back stack. */
    private static boolean madeAgain(Fragment page) {
        // Detaching destroys the fragment's view and attaching builds a new one; commitNow runs
        // each step at once, so the checks below see the new view.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        return page.isResumed() && page.requireView().findViewById(R.id.ll_h1) != null;
    }

    @Test
    public void homePagesShowTheChosenTabsStripAndComeBackWithANewView() throws Exception {
        // Granted before launch, so the home pages are set up with the album permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = launch();
        Fragment home = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        // The second home page class is added over the content view so it goes through the same
        // tab checks.
        Fragment other = HomeFragmentNew.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, other).commitNow();
        for (Fragment page : new Fragment[]{home, other}) {
            // tv_sc is tapped first and tv_hbj last, so only the last choice's strip, tab_hbj,
            // should show.
            page.requireView().findViewById(R.id.tv_sc).performClick();
            page.requireView().findViewById(R.id.tv_hbj).performClick();
            assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.tab_hbj).getVisibility());
            assertEquals(View.GONE, page.requireView().findViewById(R.id.tab_sc).getVisibility());
        }
        assertTrue(madeAgain(other));
        // the other page's layout holds its views side by side, with no app bar to size them in: it goes before it is laid out
        main.getSupportFragmentManager().beginTransaction().remove(other).commitNow();

        assertTrue(madeAgain(home));
    }

    @Test
    public void photoSelectorResultGoesToPictureProcessing() throws Exception {
        MainActivity main = launch();
        // The request code 3 is sent; the test takes the recorded request and answers it with
        // RESULT_OK and the selector's extras.
        MeijPhotoSelectorActivity.startForResult(main, 3);
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("type", 3).putExtra("path", "/p.png")
                .putExtra("width", 40).putExtra("height", 30).putExtra("imageType", "image/png"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MeijPictureProcessingActivity.class.getName(), next.getComponent().getClassName());
        // The activity passes type, path, width and height on to the processing screen; imageType
        // is not checked.
        assertEquals(Arrays.asList(3, "/p.png", 40, 30), Arrays.asList(next.getIntExtra("type", -1), next.getStringExtra("path"),
                next.getIntExtra("width", 0), next.getIntExtra("height", 0)));
    }

    /** A test album (MediaStore images) holding one photo. */
    public static class Album extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider itself; the test sets it before
         * registering.
         */
        public static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{photo, new File(photo).getName()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as image/png.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing here: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Depth-first search, testing the view itself before its children in order, and returning the
     * first view whose class name ends with className, or null. The cast is unchecked, so a wrong
     * T fails only where the caller uses the result.
     */
    private static <T extends View> T find(View view, String className) {
        if (view.getClass().getName().endsWith(className)) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), className);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Searches only the pages vp_func currently holds as child views, and picks the one whose grid
     * has exactly tiles items; no match is an AssertionError.
     */
    private static RecyclerView functionPage(Activity main, int tiles) {
        ViewGroup pages = main.findViewById(R.id.vp_func);
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView grid = pages.getChildAt(i).findViewById(R.id.rv_item);
            if (grid.getAdapter().getItemCount() == tiles) return grid;
        }
        throw new AssertionError("no function page of " + tiles);
    }

    @Test
    public void functionTileAsksForTheAlbumPermissionThenOpensItsScreenWithThePickedPhoto() throws Exception {
        File photo = new File(app.getFilesDir(), "photo.png");
        // A real 40x30 PNG in the app's files folder, so the album has a file it can decode.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Album.photo = photo.getPath();
        // Registered under the MediaStore authority, so the app's image queries reach Album.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        MainActivity main = launch();

        // 修改尺寸 (the eighth tile of the first page): not yet allowed, so the notice comes first
        functionPage(main, 8).findViewHolderForAdapterPosition(7).itemView.performClick();
        // The notice must show before anything starts, as the permission is not yet held.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the runtime permission request as an activity started for a result
        // with the REQUEST_PERMISSIONS action.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        // The permission is granted before the result is delivered, so the activity's result
        // handling finds it held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        // granted: the album opens; the photo tapped there goes to the screen the tile names
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The album is built by hand from the recorded intent, as Robolectric starts nothing
        // itself.
        ImageSelectActivity album = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        Screens.await("the album's photo", () -> find(album.getWindow().getDecorView(), "PhotoView") != null);
        find(album.getWindow().getDecorView(), "PhotoView").performClick();
        // Read through main's shadow; the test expects the crop screen's intent there after the
        // album's tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MeijCropSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getPath(), next.getStringExtra("path"));
        // A non-null answer means the crop screen is declared in the merged manifest.
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));
    }

    @Test
    public void cardsOpenThePosterPreviewAndTheBackgroundPreviewAndMoreOpensThePosterTab() throws Exception {
        // Granted up front, so no permission notice is expected before the previews start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = launchWithCards();

        cards(main, R.id.template_poster).getChildAt(0).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(HaibaoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The poster preview receives the template as a JSON string, and its name field is
        // checked.
        assertEquals("春节红包海报", JsonParser.parseString(preview.getStringExtra("json")).getAsJsonObject().get("name").getAsString());
        assertNotNull(app.getPackageManager().resolveActivity(preview, 0));

        // The second background card, index 1, whose entity's zip should contain "b202".
        cards(main, R.id.template_bg).getChildAt(1).performClick();
        Intent background = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplatePreviewActivity.class.getName(), background.getComponent().getClassName());
        assertTrue(((BackgroupEntity) background.getSerializableExtra("data")).getZip().contains("b202"));

        main.findViewById(R.id.template_poster).findViewById(R.id.tv_more).performClick();
        // The switch to the poster tab is checked only after the main looper has idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(R.id.poster_menu, ((BottomNavigationView) main.findViewById(R.id.bottomNav)).getSelectedItemId());
    }
}
