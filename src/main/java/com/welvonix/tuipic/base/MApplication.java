package com.welvonix.tuipic.base;

import android.app.Application;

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
    }
}
