/*
 * Robolectric tests that click through the login, settings, web and user-tab screens and check the
 * results in UserManager, the stored preferences and the intents started. Each started activity is
 * popped from the application's queue and built from that intent by launchNext. Work the screens
 * post to the main looper, such as toasts, runs only when idle() is called. Login state is
 * whatever PREFERENCE_USER_DATA holds, so writing it logs a user in for screens built afterwards.
 */
package com.welvonix.tuipic.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.base.Constants;
import com.welvonix.tuipic.login.WXLoginActivity;
import com.welvonix.tuipic.web.WebActivity;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user tab, login, settings (logout, account cancellation, policy pages) as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * isLogin and getUserId read the stored data on each call, so the shared instance follows
     * whatever the tests write.
     */
    private final UserManager user = UserManager.getInstance();

    /**
     * getNextStartedActivity removes the intent from the queue and gives null if nothing was
     * started; setup() then creates, starts, resumes and shows the activity.
     */
    private <T extends Activity> T launchNext(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the tasks due now on Robolectric's paused main looper; tasks delayed into the future
     * stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginNeedsTheAgreementThenStoresTheUserAndSettingsLogsOut() {
        WXLoginActivity.startActiviy(app);
        WXLoginActivity login = launchNext(WXLoginActivity.class);
        login.findViewById(R.id.wxLogin).performClick();
        // The toast is posted, so it can be read only after idling.
        idle();
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(user.isLogin());

        ((CheckBox) login.findViewById(R.id.checkAgree)).setChecked(true);
        login.findViewById(R.id.wxLogin).performClick();
        idle();
        assertTrue(user.isLogin());
        assertTrue(user.getUserId().startsWith("wx_"));
        assertTrue(login.isFinishing());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = setting.findViewById(R.id.btnOutLogin);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertFalse(user.isLogin());
        assertEquals("1", PreferencesRepository.getDefaultInstance().getString(Constants.LOGIN_OUT, ""));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void accountCancellationAsksToLogInFirstThenClearsTheUserOnConfirm() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // performClick runs the listener even on a GONE view, which reaches the logged-out path
        // that sends the user to login.
        assertEquals(View.GONE, setting.findViewById(R.id.zhuxiao).getVisibility());
        setting.findViewById(R.id.zhuxiao).performClick();
        assertEquals(WXLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "{\"id\":\"u1\"}");
        // Built anew so that it is set up with the stored user logged in.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.zhuxiao).performClick();
        // Lets the click's posted work run; the confirm button is then found through the activity,
        // so the dialog sits in the activity's view tree.
        idle();
        setting.findViewById(R.id.tvYes).performClick();
        assertFalse(user.isLogin());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void policyPageOpensInWebActivityFromTheStandIn() throws Exception {
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.tv_privacy).performClick();
        WebActivity web = launchNext(WebActivity.class);
        String url = "https://app.vendor.example/appsystem//app/article/u/protocolInfo?protocolId=f8ebcb45a81f4389a610a5b91bcf77eb";
        assertEquals("隐私", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Fetches the page over the network and checks its HTML title, so this test needs the
        // address to answer.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>隐私政策</title>"));
        }
    }

    @Test
    public void userTabShowsItsVersionAndOpensSettingsAndCustomerService() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, UserFragment.Companion.newInstance()).commitNow();
        assertEquals("v 1.0.0", ((TextView) host.findViewById(R.id.tv_version)).getText().toString());

        // Each getNextStartedActivity call consumes one intent, so the settings intent is taken
        // here and launchNext below gets the customer-service one.
        host.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.tv_contact).performClick();
        launchNext(CustomerServiceActivity.class).findViewById(R.id.goto_QQ).performClick();
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", qq.getDataString());
    }
}
