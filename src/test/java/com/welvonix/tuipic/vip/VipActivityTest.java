/*
 * Robolectric test of the VIP purchase screen: a logged-in user without VIP picks the first of
 * three plans and pays twice, once with BillingStandIn.answer at UNPAID and once at PAID. Each
 * outcome is read back from UserManager and from whether the activity is finishing.
 */
package com.welvonix.tuipic.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.standin.BillingStandIn;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void paymentAnsweredUnpaidLeavesTheUserWithoutVip() {
        // With ads switched on, isVip follows the stored user's flag; left off, UserManager counts
        // everyone as VIP and the first VIP check below would fail.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREFERENCE_OPEN_ADV", true).commit();
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u1\",\"vip\":false}");
        VipActivity.startActiviy(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent).setup().get();

        RecyclerView plans = vip.findViewById(R.id.recyclerView);
        assertEquals(3, plans.getAdapter().getItemCount());
        plans.getChildAt(0).performClick();
        assertEquals("立减10元", ((TextView) vip.findViewById(R.id.tvJian)).getText().toString());
        vip.findViewById(R.id.llAliPay).performClick();
        vip.findViewById(R.id.ivPay).performClick();
        // The payment result arrives as posted work, so the looper is idled before the toast and
        // VIP state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isVip());
        assertFalse(vip.isFinishing());

        // BillingStandIn.answer is static and outlives this test, so it is put back to UNPAID, the
        // value the first payment ran under, even if the click throws.
        BillingStandIn.answer = BillingStandIn.Result.PAID;
        try {
            vip.findViewById(R.id.ivPay).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BillingStandIn.answer = BillingStandIn.Result.UNPAID;
        }
        assertTrue(UserManager.getInstance().isVip());
        // Becoming VIP keeps the same stored user id.
        assertEquals("u1", UserManager.getInstance().getUserId());
        assertTrue(vip.isFinishing());
    }
}
