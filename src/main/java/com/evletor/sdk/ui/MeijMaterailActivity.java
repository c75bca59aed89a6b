/*
 * Shows a material screen whose tabs and pages come from a tag list fetched at startup. initData
 * takes the views from the binding inflated in initView, makes the back button close the screen,
 * and sends the tag request. The OkHttp callback decodes the reply with MBase64 and parses it with
 * Gson on the UI thread. On success it hands the list to initPager, which builds one title and one
 * MaterialChildFragment page per tag and links the tab strip and pager both ways.
 */
package com.evletor.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrolin.mycommon.UserManager;
import com.evletor.sdk.adapter.MyPagerAdapter;
import com.evletor.sdk.base.MeijBaseActivity;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.databinding.MeijActivityMaterialBinding;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.entity.TagListModel;
import com.evletor.sdk.fragment.MaterialChildFragment;
import com.evletor.sdk.util.MBase64;
import com.evletor.sdk.widget.tab.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 素材页面
 */
public class MeijMaterailActivity extends MeijBaseActivity {

    /**
     * Set in initView; initData reads its views from it, so it must be inflated first.
     */
    private MeijActivityMaterialBinding binding;
    TabLayout tabLayout;
    ViewPager viewPager;
    View ivBack;

    @Override
    public View initView() {
        binding = MeijActivityMaterialBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        tabLayout = binding.tabLayout;
        viewPager = binding.viewPager;
        ivBack = binding.ivBack;
        ivBack.setOnClickListener(v->{
            finish();
        });
        // The pager is built only when this request's reply arrives, so until then the screen has
        // no tabs.
        requestTag();
    }

    /**
     * Titles and fragments are filled side by side, so index i of both belongs to tag i. For tags
     * A (id 5) and B (id 9), titles are A and B, and the pages are fragments for ids 5 and 9. A
     * null list throws at size(), and the catch block around the caller handles it.
     */
    private void initPager(List<TagListModel> list) {
        int size = list.size();
        String[] titles = new String[size];
        ArrayList<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            titles[i] = list.get(i).getName();
            fragments.add(MaterialChildFragment.newInstance( list.get(i).getId()));
        }
        // The listeners work both ways: a swipe selects the matching tab, and a tab tap scrolls
        // the pager to that position with animation.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        MyPagerAdapter adapter=new MyPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Starts on the first tag's page.
        viewPager.setCurrentItem(0);
    }
    private void requestTag() {
        OkHttpClient client = new OkHttpClient();

        // Sends three form fields: the user id from UserManager, MeijConfig.APP_ID and an empty
        // facilityId.
        FormBody body=new FormBody.Builder().add("uid", UserManager.getInstance().getUserId()).add("appexpId", MeijConfig.APP_ID)
                .add("facilityId","")
                .build();
        Request request = new Request.Builder()
                .url(MeijConfig.BASE_URL + "app/aepsd/u/taglist")
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this on a background thread, so only decoding happens here. An empty
                // body or an empty decode result stops before any UI work.
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) return;
                byte[] bytes = MBase64.decode(result);
                if (bytes == null || bytes.length <= 0) return;
                String data = new String(MBase64.decode(result));
                if (TextUtils.isEmpty(data)) return;
                // Views may only be touched on the main thread, so parsing and pager setup are
                // posted there.
                runOnUiThread(() -> {
                    try {
                        Gson gson = new Gson();
                        NetResponse<List<TagListModel>> bean = gson.fromJson(data, new TypeToken<NetResponse<List<TagListModel>>>() {
                        }.getType());
                        // Pages are built only when the status code is 1 and the success flag is
                        // set; any other reply leaves the screen without tabs.
                        if (null != bean && bean.getStatusCode() == 1 && bean.isSuccess()) {
                            initPager(bean.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });

    }
}
