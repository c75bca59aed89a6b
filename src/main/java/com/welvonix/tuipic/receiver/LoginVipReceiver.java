/*
 * Handles one broadcast action by sending the user to the first unmet requirement: WXLoginActivity
 * when UserManager reports no login, VipActivity when logged in but not VIP. A logged-in VIP user,
 * a null intent and any other action get no response.
 */
package com.welvonix.tuipic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvonix.tuipic.login.WXLoginActivity;
import com.welvonix.tuipic.vip.VipActivity;
import com.zenrolin.mycommon.UserManager;

public class LoginVipReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (TextUtils.equals(intent.getAction(), "com.welvonix.tuipic.LOGIN_VIP_BROAD")) {
            // 未登录去登录
            if (!UserManager.getInstance().isLogin()) {
                Intent intentGoto = new Intent(context, WXLoginActivity.class);
                // The Context handed to a receiver is not an Activity, so starting an activity
                // from it needs FLAG_ACTIVITY_NEW_TASK; the VIP branch sets it for the same
                // reason.
                intentGoto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentGoto);
            } else if(!UserManager.getInstance().isVip()) {
                // 不是vip 去购买
                Intent intentGoto = new Intent(context, VipActivity.class);
                intentGoto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentGoto);
            }
        }
    }
}
