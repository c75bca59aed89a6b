/*
 * Robolectric tests of TemplateFrameLayout, which places a person picture over a background. Each
 * test builds the frame inside an activity, adds a generated picture and runs 700 ms of looper
 * time so that the delayed placement happens. The person view is found by tag 1 and the background
 * by tag 99. Touches, a background swap or quick repeated additions are then applied, and the
 * resulting rotation, widths or person count are checked.
 */
package com.welvonix.tuipic.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evletor.sdk.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app's person-on-background composer, centred below the screen's top-left corner as on its screen. */
@RunWith(RobolectricTestRunner.class)
public class TemplateFrameLayoutTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TemplateFrameLayout composer(String person) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        TemplateFrameLayout frame = new TemplateFrameLayout(activity);
        root.addView(frame);
        frame.addMView(person);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return frame;
    }

    @Test
    public void twoFingersTurnThePersonAroundItsCentre() throws Exception {
        TemplateFrameLayout frame = composer(png(100, 200));
        View person = frame.findViewWithTag(1);
        int[] at = new int[2];
        frame.getLocationOnScreen(at);
        // The frame must sit away from the screen origin so that screen coordinates differ from
        // the frame's own; the touch points below are given in screen terms.
        assertTrue(at[0] > 0 && at[1] > 0);
        // The person's centre on screen is the frame's screen offset plus the person's centre
        // within the frame.
        float x = at[0] + person.getLeft() + person.getWidth() / 2f, y = at[1] + person.getTop() + person.getHeight() / 2f;

        // a quarter turn clockwise on the screen: from right and left of the centre to below and above it
        person.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 40, y, 0));
        // ACTION_POINTER_DOWN carries index 1 in its pointer-index bits: the second finger lands
        // opposite the first, across the centre.
        person.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 40, 0));
        person.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, y, 0, 40));
        // The line from pointer 1 to pointer 0 turns from (80, 0) to (0, 80), that is from 0° to
        // 90° with y growing downward, so the rotation should be 90 within 1.
        assertEquals(90f, person.getRotation(), 1f);
    }

    @Test
    public void aWiderBackgroundWidensTheComposer() throws Exception {
        TemplateFrameLayout frame = composer(png(100, 200));
        frame.replaceBg(png(400, 100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        View background = frame.findViewWithTag(99);
        // The 400 x 100 background is wider than the 100 x 200 person, and both the background
        // view and the composer must take the width getImageWidth reports.
        assertEquals(frame.getImageWidth(), background.getWidth());
        assertEquals(background.getWidth(), frame.getWidth());
    }

    @Test
    public void aPictureGivenBeforeTheLastIsPlacedTakesItsPlace() throws Exception {
        TemplateFrameLayout frame = composer(png(100, 200));
        // the photo, then its cut-out within the 600 ms the composer waits to place a person
        frame.addMView(png(100, 200));
        frame.addMView(png(100, 200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        int persons = 0;
        // Tags are compared with equals, so children without a tag do not count as persons.
        for (int i = 0; i < frame.getChildCount(); i++) if (Integer.valueOf(1).equals(frame.getChildAt(i).getTag())) persons++;
        assertEquals(1, persons);
    }

    /** Pointer 0 at (x + dx, y + dy), pointer 1 opposite it across (x, y). */
    private static MotionEvent twoFingers(int action, float x, float y, float dx, float dy) {
        // Pointer ids 0 and 1 match their indices; the event time of 10 ms follows the down event
        // at 0.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x + dx;
        coords[0].y = y + dy;
        coords[1].x = x - dx;
        coords[1].y = y - dy;
        return MotionEvent.obtain(0, 10, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private String png(int w, int h) {
        // Path of a picture of the given size made by Screens.photo in the rule's temporary
        // folder, which is deleted after each test.
        return Screens.INSTANCE.photo(tmp.getRoot(), w, h).getPath();
    }
}
