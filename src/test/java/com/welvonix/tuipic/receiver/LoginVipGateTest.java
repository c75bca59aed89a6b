/*
 * Checks the login and VIP gate: after a reset, MApplication registers its receiver again, and
 * each gate call sends one LOGIN_VIP_BROAD, runs the main looper and returns the class of the
 * activity that was started, or null. Three user states are tried in order: none, a non-VIP user,
 * a VIP user.
 */
package com.welvonix.tuipic.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.evletor.common.Config;
import com.welvonix.tuipic.base.MApplication;
import com.welvonix.tuipic.login.WXLoginActivity;
import com.welvonix.tuipic.vip.VipActivity;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A failed login/VIP gate broadcasts LOGIN_VIP_BROAD locally; the receiver MApplication registers opens login or VIP. */
@RunWith(RobolectricTestRunner.class)
public class LoginVipGateTest {
    private final MApplication app = ApplicationProvider.getApplicationContext();

    private String gate() {
        // Delivery is queued on the main looper, so idle() must run the receiver before the
        // started activity is read.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(Config.LOGIN_VIP_BROAD));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent, so each gate call sees only the activity its
        // own broadcast started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void failedGateOpensLoginThenVipAndNothingForAVipUser() {
        // LocalBroadcastManager is a process singleton; an earlier test's would hold an earlier application
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // onCreate runs again after the reset so the receiver registers on a fresh manager bound
        // to this application.
        app.onCreate();
        // commit() writes the flag synchronously, so it is stored before the first broadcast.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREFERENCE_OPEN_ADV", true).commit();

        assertEquals(WXLoginActivity.class.getName(), gate());
        // A user without vip true passes the login step and is sent on to VIP.
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u1\",\"vip\":false}");
        assertEquals(VipActivity.class.getName(), gate());
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u1\",\"vip\":true}");
        assertNull(gate());
    }
}
