/*
 * Tests the poster tab and the poster search against the tests' server: HaibaoFragment is hosted
 * in a bare FragmentActivity, its HaibaoLayout loads categories and pages of posters, and search
 * runs through HaibaoSearchActivity. find and drag are shared helpers, and HaibaoEditorTest
 * imports find. The expected counts and ids come from that server's data: two main categories, sub
 * category 11 with 11 posters in pages of 10, sub category 12 with 3, and one hit for 红包.
 */
package com.welvonix.tuipic.haibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.tool.Json;
import android.support.ui.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.evletor.sdk.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The poster tab and the poster search against the stand-in server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class HaibaoListTest {

    /**
     * Depth-first: returns the view itself if it is of the type, else the first match among its
     * descendants in child order, or null.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Four events 20 ms apart at x 100: down at fromY, a move halfway, a move to toY, up at
        // toY; 400 to 100 gives 400, 250, 100, 100, a pull upwards.
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
    }

    @Test
    public void tabLoadsCategoriesAndPostersPagesOnAndOpensPreview() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HaibaoFragment fragment = new HaibaoFragment();
        // commitNow attaches the fragment at once, so layoutRoot exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        HaibaoLayout layout = find(fragment.layoutRoot, HaibaoLayout.class);
        // typeList gives two main categories; the first one's first sub category (春节) loads 10 of its 11 posters
        Screens.await("page 1", () -> layout.listView.alist.size() == 10);
        assertEquals(2, layout.listMain.size());
        assertEquals(2, layout.listSub.size());
        // idSub is the sub category shown; 11 is the first sub of the first main category.
        assertEquals("11", layout.idSub);
        assertEquals("春节红包海报", layout.listView.alist.get(0).s("name"));

        // pulled up at the end of the list: page 2 is appended
        layout.listView.scrollToPosition(9);
        Screens.await("the end of the list", () -> !layout.listView.canScrollVertically(1));
        drag(layout.refresh, 400, 100);
        Screens.await("page 2", () -> layout.listView.alist.size() == 11);

        // another sub category replaces the list from its page 1
        ((ViewGroup) layout.listSub.get(1)).getChildAt(0).performClick();
        Screens.await("the other sub category", () -> layout.listView.alist.size() == 3);
        assertEquals("12", layout.idSub);
        // a reply for the first sub category that comes after the switch leaves the list alone
        layout.loadSubHttp("11", false);
        // A fixed 2 s wait on the wall clock, since an ignored reply leaves nothing visible to
        // wait for.
        long answered = System.currentTimeMillis() + 2000;
        Screens.await("the late reply", () -> System.currentTimeMillis() > answered);
        assertEquals(3, layout.listView.alist.size());

        layout.listView.scrollToPosition(0);
        // Waits until the first HaibaoView is bound to p121, because rows can still show old data
        // right after the scroll.
        Screens.await("the poster p121", () -> find(layout.listView, HaibaoView.class) != null && find(layout.listView, HaibaoView.class).json.s("id").equals("p121"));
        find(layout.listView, HaibaoView.class).performClick();
        Intent preview = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(HaibaoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The "json" extra carries the whole poster record.
        assertEquals("中秋月圆", Json.load(preview.getStringExtra("json")).s("name"));
    }

    @Test
    public void searchListsHitsAndShowsEmptyViewWithout() {
        HaibaoSearchActivity activity = Robolectric.buildActivity(HaibaoSearchActivity.class).setup().get();
        EditText edit = find(activity.getWindow().getDecorView(), EditText.class);
        edit.setText("红包");
        // Acts as pressing the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // listView stays null until a first search shows results.
        Screens.await("the hit", () -> activity.listView != null && activity.listView.alist.size() == 1);
        assertEquals("p111", activity.listView.alist.get(0).s("id"));

        edit.setText("没有这种海报");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no hits the empty view goes into loading and refresh is taken out of the tree, seen
        // from its null parent.
        Screens.await("the empty view", () -> find(activity.loading, HaibaoEmptyView.class) != null);
        assertTrue(activity.refresh.getParent() == null);
    }
}
