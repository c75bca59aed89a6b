/*
 * Robolectric tests of two popups shown through XPopup.Builder as the app shows them, reading
 * their views and recording each listener callback in calls so that both content and callback
 * order can be asserted. The privacy popup must colour each document title with the main button
 * colour and report agreement. The limited-time offer must start its clock at five minutes, report
 * the chosen payment way and stop once closed.
 */
package com.welvonix.tuipic.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.welvonix.tuipic.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first commit's XPopup dialogs, shown the way their callers show them. */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and an empty
     * call list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void privacyDialogColoursEveryDocumentTitleAndReportsAgreement() {
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setDismissPop(new PrivacyDialog.OnDismissPop() {
            @Override
            public void dismiss() {
                calls.add("agree");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        });
        // The views exist only after show(), which inflates the popup's layout on its first call,
        // so they are looked up after it.
        new XPopup.Builder(activity).asCustom(dialog).show();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tvContent)).getText();
        int colour = activity.getResources().getColor(R.color.colorBtnMain);
        for (String title : new String[]{"《用户协议》", "《隐私政策》", "《敏感权限说明》", "《第三方收集清单》"}) {
            // indexOf finds only the first occurrence; a missing title gives -1, where no attached
            // span can start, so the assertion fails.
            int at = text.toString().indexOf(title);
            boolean coloured = false;
            for (CharacterStyle span : text.getSpans(at, at + title.length(), CharacterStyle.class)) {
                // getUnderlying unwraps wrapper styles; a match needs a foreground colour span in
                // the colBtnMain colour that starts and ends exactly on the title, so spans that
                // only overlap it or cover more do not count.
                coloured |= span.getUnderlying() instanceof ForegroundColorSpan
                        && ((ForegroundColorSpan) span.getUnderlying()).getForegroundColor() == colour
                        && text.getSpanStart(span) == at && text.getSpanEnd(span) == at + title.length();
            }
            assertTrue(title, coloured);
        }
        dialog.findViewById(R.id.btnKnow).performClick();
        assertEquals(Arrays.asList("agree"), calls);
    }

    @Test
    public void limitedTimeOfferCountsDownInHundredthsAndPaysTheChosenWay() {
        LimiteTimeVipDialog dialog = new LimiteTimeVipDialog(activity);
        dialog.setOnClickListener(new LimiteTimeVipDialog.OnClickListener() {
            @Override
            public void onClickCancel() {
                calls.add("cancel");
            }

            @Override
            public void onPayVip(boolean isWeiXin) {
                calls.add("pay weixin=" + isWeiXin);
            }
        });
        new XPopup.Builder(activity).asCustom(dialog).show();
        // The clock reads minutes, seconds and hundredths right after showing. For
        // formatSecKillTime, 125045 ms is 2 × 60000 + 5 × 1000 + 45, which gives hours "00",
        // minutes "02" and seconds "05".
        assertEquals("05:00:00", clock(dialog));
        // 2 min 5.045 s left: hundredths "04"
        assertEquals(Arrays.asList("00", "02", "05", "04"), Arrays.asList(LimiteTimeVipDialog.formatSecKillTime(125045L)));

        // The first pay tap uses the default way, reported as weixin=true; tapping llAliPay
        // switches it, so the second tap reports false.
        dialog.findViewById(R.id.iv_pay).performClick();
        dialog.findViewById(R.id.llAliPay).performClick();
        dialog.findViewById(R.id.iv_pay).performClick();
        dialog.findViewById(R.id.ivClose).performClick();
        assertEquals(Arrays.asList("pay weixin=true", "pay weixin=false", "cancel"), calls);
        assertNull(dialog.getParent());
        // closed, its countdown is over too: the five minutes pass without a second cancel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(Arrays.asList("pay weixin=true", "pay weixin=false", "cancel"), calls);
    }

    /**
     * Joins the minute, second and hundredth text views with colons, as in 05:00:00.
     */
    private static String clock(View dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_min)).getText() + ":"
                + ((TextView) dialog.findViewById(R.id.tv_second)).getText() + ":"
                + ((TextView) dialog.findViewById(R.id.tv_mil)).getText();
    }
}
