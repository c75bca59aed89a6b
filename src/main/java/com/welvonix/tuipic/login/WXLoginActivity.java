package com.welvonix.tuipic.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvonix.tuipic.base.BaseActivity;
import com.welvonix.tuipic.databinding.ActivityWxloginBinding;
import com.welvonix.tuipic.standin.SignInStandIn;
import com.welvonix.tuipic.web.WebActivity;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

/**
 * Login with WeChat or with the phone's own number, once the user has ticked agreement to the user
 * agreement and the privacy policy (both open in WebActivity). The signed-in user is stored under
 * PREFERENCE_USER_DATA, where UserManager reads it, and the screen closes.
 */
public class WXLoginActivity extends BaseActivity {
    private static final String PROTOCOL_URL = "https://app.vendor.example/appsystem//app/article/u/protocolInfo?protocolId=";
    private ActivityWxloginBinding binding;

    /** Opens the login screen (from outside an activity in a new task). */
    public static void startActiviy(Context context) {
        Intent intent = new Intent(context, WXLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initView() {
        binding = ActivityWxloginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        binding.wxLogin.setOnClickListener(v -> login("wx"));
        binding.mobileLogin.setOnClickListener(v -> login("mobile"));
        binding.xieyi.setOnClickListener(v -> WebActivity.start(this, "用户协议", PROTOCOL_URL + "8b04baf4b5c64e4e93dfaa4bc0085c4d"));
        binding.yinsi.setOnClickListener(v -> WebActivity.start(this, "隐私政策", PROTOCOL_URL + "f8ebcb45a81f4389a610a5b91bcf77eb"));
    }

    private void login(String way) {
        if (!binding.checkAgree.isChecked()) {
            Toast.makeText(this, "请先阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        SignInStandIn.signIn(way, userJson -> {
            UserModel user = userJson == null ? null : new Gson().fromJson(userJson, UserModel.class);
            if (user == null || TextUtils.isEmpty(user.getId())) {
                Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", userJson);
            finish();
        });
    }
}
