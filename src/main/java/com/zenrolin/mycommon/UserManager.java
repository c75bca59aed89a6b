/*
 * Reads login, advertising, free-count and selected-type state from the default preferences
 * repository on every call, so nothing but the singleton itself is cached. Login data is kept as a
 * JSON string under one key, and an empty string means no user is stored.
 */
package com.zenrolin.mycommon;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

public class UserManager {
    private static UserManager INSTANCE;

    public static UserManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserManager();
        }
        return INSTANCE;
    }

    public boolean isLogin() {
        String loginData = PreferencesRepository.getDefaultInstance()
                .getString("PREFERENCE_USER_DATA", "");

        return !"".equals(loginData);
    }

    public boolean isVip() {
        boolean needAdv = PreferencesRepository.getDefaultInstance()
                .getBoolean("PREFERENCE_OPEN_ADV", false);
        //未开启广告时视为会员
        if (needAdv) {
            // getLoginData is called twice here, and each call parses the stored JSON again.
            return getLoginData() != null && getLoginData().isVip();
        }
        return true;
    }

    public boolean isOpenAdv() {
        return PreferencesRepository.getDefaultInstance()
                .getBoolean("PREFERENCE_OPEN_ADV", false);
    }

    public boolean hasCount() {
        int count = PreferencesRepository.getDefaultInstance()
                .getInt("PREFERENCE_MIANFEI", 0);
        // A missing key falls back to 0, so this returns true when no count was ever saved.
        return count == 0;
    }

    public String getUserId() {
        return getLoginData() != null && !TextUtils.isEmpty(getLoginData().getId()) ? getLoginData().getId() : "";
    }

    /**
     * 获取用户信息
     */
    public UserModel getLoginData() {
        String loginData = PreferencesRepository.getDefaultInstance()
                .getString("PREFERENCE_USER_DATA", "");
        // Each call builds a new UserModel with Gson, so changes to the returned object are not
        // written back.
        return !"".equals(loginData) ? new Gson().fromJson(loginData, UserModel.class) : null;
    }

    /**
     * 是否已保存选择的类型
     */
    public boolean isFinish() {
        int scanType = PreferencesRepository.getDefaultInstance()
                .getInt("SELECT_TYPE", -1);

        // The default of -1 marks "nothing saved"; any stored value of 0 or more counts as
        // finished.
        return scanType > -1;
    }
}
