/*
 * Robolectric test that builds StickerActivity through its whole lifecycle and checks the shared
 * header layout: the title text, exactly one child in the content frame, and a left icon whose
 * click finishes the activity.
 */
package com.welvonix.tuipic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.StickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseHeadActivityTest {
    @Test
    public void stickerScreenOpensWithTitleAndBodyAndBackFinishes() {
        // setup() runs create, start and resume, so the header views exist and findViewById can
        // reach them.
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        assertEquals("添加贴纸", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // A count of 1 means the body went into the frame once, neither missing nor added twice.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_content)).getChildCount());
        assertNotNull(activity.findViewById(R.id.iv_left));
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
