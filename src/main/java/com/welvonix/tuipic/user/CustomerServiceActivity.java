/*
 * Inflates the customer-service layout with view binding and sets the title. Its one button opens
 * a QQ chat by firing an ACTION_VIEW intent for a fixed chat URI.
 */
package com.welvonix.tuipic.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welvonix.tuipic.base.BaseHeadActivity;
import com.welvonix.tuipic.databinding.ActivityCustomerServiceBinding;

public class CustomerServiceActivity extends BaseHeadActivity {
    private ActivityCustomerServiceBinding binding;

    @Override
    public View initView() {
        binding = ActivityCustomerServiceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        setTitle("联系客服");
        binding.gotoQQ.setOnClickListener(v -> {
            // When no installed app handles this URI, startActivity throws, and the catch turns
            // that into a long toast asking the user to install QQ.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "您还没有安装QQ，请先安装软件", Toast.LENGTH_LONG).show();
            }
        });
    }
}
