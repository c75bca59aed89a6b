/*
 * Settings screen that shows a version string, opens agreement and policy pages in WebActivity,
 * and offers logout and zhuxiao actions. initData binds the views, routes every click to onClick,
 * then calls init, which needs tvVersion and btnOutLogin already assigned. onResume shows or hides
 * the logout and zhuxiao buttons by whether UserManager has a user id, so the check repeats each
 * time the screen comes back. The logout button and the popup's confirm path both clear the stored
 * user data and close the screen.
 */
package com.welvonix.tuipic.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.base.BaseHeadActivity;
import com.welvonix.tuipic.base.Constants;
import com.welvonix.tuipic.databinding.ActivitySettingBinding;
import com.welvonix.tuipic.login.WXLoginActivity;
import com.welvonix.tuipic.web.WebActivity;
import com.welvonix.tuipic.widget.CancelAccountPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

public class SettingActivity extends BaseHeadActivity implements View.OnClickListener {
    TextView tvVersion;
    View btnOutLogin;
    View zhuxiao;
    private ActivitySettingBinding binding;

    @Override
    public View initView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        setTitle("设置");
        tvVersion = binding.tvVersion;
        btnOutLogin = binding.btnOutLogin;
        zhuxiao = binding.zhuxiao;
        btnOutLogin.setOnClickListener(this);
        zhuxiao.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
        binding.tvMingan.setOnClickListener(this);
        binding.tvQingdan.setOnClickListener(this);
        init();
    }

    // Popup
    private PopupAnimation[] animations;
    private XPopup.Builder builder;
    private CancelAccountPopup customPopup = null;

    private void init() {
        tvVersion.setText("1.4.5");
        // Holds every PopupAnimation value, though showBottomDialog only ever uses the first
        // entry.
        animations = PopupAnimation.values();
        builder = new XPopup.Builder(this);
        customPopup = new CancelAccountPopup(this);
        // The callback can use customPopup itself, because the field is assigned just before this
        // listener is registered.
        customPopup.setDismissPop(new CancelAccountPopup.OnDismissPop() {
            @Override
            public void dismiss() {
                PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "");
                btnOutLogin.setVisibility(View.GONE);
                customPopup.dismiss();
                finish();
            }

            @Override
            public void cancel() {
                customPopup.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on btnOutLogin and zhuxiao having been assigned in initData before the first
        // onResume.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            btnOutLogin.setVisibility(View.GONE);
            zhuxiao.setVisibility(View.GONE);
        } else {
            btnOutLogin.setVisibility(View.VISIBLE);
            zhuxiao.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOutLogin:
                PreferencesRepository.getDefaultInstance().setString("PREFERENCE_USER_DATA", "");
                // Unlike the popup's confirm path, logout also stores the LOGIN_OUT flag as "1".
                PreferencesRepository.getDefaultInstance().setString(Constants.LOGIN_OUT, "1");

                btnOutLogin.setVisibility(View.GONE);
                finish();
                break;
            case R.id.zhuxiao:
                // zhuxiao needs a login: a signed-out user is sent to WXLoginActivity instead of
                // the popup.
                if (UserManager.getInstance().isLogin()){
                    showBottomDialog();
                }else {
                    WXLoginActivity.startActiviy(this);
                }
                break;
            // Each document entry opens WebActivity with a title and a fixed page address.
            case R.id.tv_agreement:
                WebActivity.start(this, "协议", "https://app.vendor.example/appsystem//app/article/u/protocolInfo?protocolId=8b04baf4b5c64e4e93dfaa4bc0085c4d");
                break;
            case R.id.tv_mingan:
                WebActivity.start(this, "敏感权限说明", "https://app.vendor.example/appsystem//app/article/u/protocolInfo?protocolId=ecc40183faa94d9ab1d8d624e48f7564");
                break;
            case R.id.tv_privacy:
                WebActivity.start(this, "隐私", "https://app.vendor.example/appsystem//app/article/u/protocolInfo?protocolId=f8ebcb45a81f4389a610a5b91bcf77eb");
                break;
            case R.id.tv_qingdan:
                WebActivity.start(this, "第三方收集清单", "https://app.vendor.example/appsystem//app/article/u/protocolInfo?protocolId=d8988a1bae1a424794e0070fb013205e");
                break;
        }
    }

    private void showBottomDialog() {
        // autoOpenSoftInput asks the popup to raise the keyboard as it opens.
        builder.popupAnimation(animations[0])
                .autoOpenSoftInput(true)
                .asCustom(customPopup)
                .show();
    }
}
