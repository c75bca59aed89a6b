package com.welvonix.tuipic.base;

import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evletor.common.Config;
import com.welvonix.tuipic.receiver.LoginVipReceiver;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

/**
 * The app's Application (manifest android:name). It readies the shared preferences that
 * UserManager and the settings read through PreferencesRepository.getDefaultInstance().
 */
public class MApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesRepository.init(this);
        // the login/VIP gates send LOGIN_VIP_BROAD through LocalBroadcastManager
        LocalBroadcastManager.getInstance(this).registerReceiver(new LoginVipReceiver(), new IntentFilter(Config.LOGIN_VIP_BROAD));
    }
}
