/*
 * Robolectric tests of UserManager's rules over stored preferences. Login follows whether
 * PREFERENCE_USER_DATA holds anything, and the user id comes from its id field or is empty. VIP is
 * granted to everyone while the ads flag is off, and follows the stored vip flag once ads are on.
 */
package com.zenrolin.mycommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.zenrolin.mycommon.prefrences.PreferencesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UserManager's rules over the preferences the application readies at start. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private final UserManager user = UserManager.getInstance();

    private void adsOn(boolean on) {
        // commit writes synchronously, so the next isVip call already sees the flag.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean("PREFERENCE_OPEN_ADV", on).commit();
    }

    @Test
    public void loginFollowsStoredUserAndUserIdIsEmptyWithoutOne() {
        assertFalse(user.isLogin());
        assertEquals("", user.getUserId());
        // Any stored user data counts as logged in, even without an id.
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"vip\":true}");
        assertTrue(user.isLogin());
        assertEquals("", user.getUserId());
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u7\"}");
        assertEquals("u7", user.getUserId());
        // logout as SettingActivity does it
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "");
        assertFalse(user.isLogin());
    }

    @Test
    public void vipOnlyByUserFlagWhenAdsAreOn() {
        // Nothing is stored yet: ads count as off, and even with no user at all isVip is true.
        assertTrue(user.isVip());
        adsOn(true);
        assertFalse(user.isVip());
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u7\",\"vip\":false}");
        assertFalse(user.isVip());
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u7\",\"vip\":true}");
        assertTrue(user.isVip());
        adsOn(false);
        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u7\",\"vip\":false}");
        assertTrue(user.isVip());
    }
}
