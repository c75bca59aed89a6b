package com.evletor.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evletor.sdk.event.EventPointNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateFrameLayoutTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final List<EventPointNew> points = new ArrayList<>();

    @Subscribe
    public void onPoint(EventPointNew point) {
        points.add(point);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void personFollowsOneFingerAndGrowsWithTwo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        TemplateFrameLayout frame = new TemplateFrameLayout(activity);
        root.addView(frame);
        EventBus.getDefault().register(this);

        frame.addMView(new String[]{png(400, 300), png(400, 300)}, png(100, 200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        View person = frame.findViewWithTag(1);
        assertEquals("the template's front layer lies over the person", 101, frame.getChildAt(frame.getChildCount() - 1).getTag());
        int left = person.getLeft();
        int top = person.getTop();
        int width = person.getWidth();
        assertTrue(width > 0);

        person.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        person.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 70, 0));
        person.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 70, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(left + 30, person.getLeft());
        assertEquals(top + 20, person.getTop());
        EventPointNew moved = points.get(points.size() - 1);
        assertEquals(left + 30, moved.getX());
        assertEquals(1, moved.getFlag());

        person.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, 80, 70, 0));
        person.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120));
        person.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 170));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the pinch made the person wider", person.getWidth() > width);
        assertEquals(person.getWidth(), points.get(points.size() - 1).getWidth());
    }

    /** Pointer 0 stays at (80, 70), pointer 1 is at (80, y). */
    private static MotionEvent twoFingers(int action, float y) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 80;
        coords[0].y = 70;
        coords[1].x = 80;
        coords[1].y = y;
        return MotionEvent.obtain(100, 110, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private String png(int w, int h) throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
