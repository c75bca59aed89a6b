/*
 * Lists greeting tabs for one type id and opens a detail screen when a greeting is picked. start
 * passes the type id as the "id" extra. initData reads it, sends it to the tag-list endpoint and
 * registers for EventBus events, which onDestroy unregisters. The reply is decoded with MBase64
 * and parsed with Gson on the UI thread, then initPager builds a ZhuFuAEFragment per tab on
 * demand. A posted EventBusType carries the picked image path, which is forwarded with the current
 * tab's title to MeijZhufuDetailActivity.
 */
package com.evletor.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.base.MeijBaseActivity;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.databinding.MeijActivityMakeAeBinding;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.entity.TabTitle;
import com.evletor.sdk.event.EventBusType;
import com.evletor.sdk.fragment.ZhuFuAEFragment;
import com.evletor.sdk.meij.MeijZhufuDetailActivity;
import com.evletor.sdk.util.MBase64;
import com.evletor.sdk.util.ScreenUtils;
import com.evletor.sdk.widget.tab.TabLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 祝福页面
 */
public class MeijZhuFuListActivity extends MeijBaseActivity {
    private static Handler handler=new Handler();
    TabLayout tabLayout;
    ViewPager viewPager;
    View back;
    TextView tvTitle;
    private MeijActivityMakeAeBinding binding;

    private int pos;
    private Bitmap bitmap=null;
    private String imgUrl;
    private String typeId;
    /**
     * The id stored here is the only source of typeId, which goes into the tab request and into
     * every page fragment.
     */
    public static void start(Activity context,String id){
        Intent intent=new Intent(context,MeijZhuFuListActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    @Override
    public View initView() {
        binding = MeijActivityMakeAeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        tabLayout = binding.tabLayout;
        viewPager = binding.viewPager;
        back=binding.back;
        tvTitle=binding.tvTitle;
        // Without an "id" extra, typeId stays null when the request is built.
        if (getIntent()!=null){
            typeId=getIntent().getStringExtra("id");
        }
        // Tabs arrive asynchronously, so the pager has no adapter until the reply is handled.
        getTab();
        back.setOnClickListener(v -> {
            finish();
        });
        tvTitle.setText("祝福语");
        // onDestroy undoes this registration, so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A tapped greeting (its picture path) opens the detail screen, titled with the shown tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusType event) {
        imgUrl = event.path;
        Intent intent = new Intent(this, MeijZhufuDetailActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        // The title is what the adapter's getPageTitle returns for the page on screen, which is
        // that tab's TabTitle.getTitle().
        intent.putExtra("title", viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem()).toString());
        startActivity(intent);
    }
    private void getTab(){
        OkHttpClient client = new OkHttpClient();

        FormBody.Builder builder = new FormBody.Builder();
        // typeId is the only form field sent.
        builder.add("typeId", typeId);
        FormBody body=builder.build();
        Request request = new Request.Builder()
                .url(MeijConfig.BASE_URL + "app/mito/u/tagList")
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread, while decoding and parsing are
                // posted to the main thread below.
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) return;
                runOnUiThread(() -> {
                    // A null or empty decode result returns before any parsing and leaves the tabs
                    // unset.
                    byte[] bytes = MBase64.decode(result);
                    if (bytes == null || bytes.length <= 0) return;
                    String data = new String(bytes);
                    if (TextUtils.isEmpty(data)) return;
                    Log.i("ddd",data);
                    Gson gson = new Gson();
                    NetResponse<List<TabTitle>> bean = null;
                    // A malformed reply leaves bean null, so it falls into the else branch and is
                    // only logged.
                    try {
                        bean = gson.fromJson(data, new TypeToken<NetResponse<List<TabTitle>>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    // Tabs are built only for status code 1 with a non-empty list. Any other or
                    // unreadable reply is just logged, and the screen keeps no tabs.
                    if (null != bean && bean.getStatusCode() == 1 && bean.getData()!=null) {
                        if (bean.getData()!=null&&bean.getData().size()>0){
                            initPager(bean.getData());
                        }
                    }else {
                        Log.i("ddd","请求失败");
                    }
                });
            }
        });
    }

    private void initPager(List<TabTitle> list) {
        // Converts 40 dp to pixels for the current screen density before setting the indicator
        // width.
        tabLayout.setIndicatorWidth(ScreenUtils.dp2px(40.0F));
        // A swipe selects the matching tab, and a tab tap scrolls the pager to that position with
        // animation.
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

        // Pages are created on demand for each position from the captured list, so the count and
        // the titles always match it. With three tabs, position 1 gets a ZhuFuAEFragment for the
        // second tab's id plus typeId. This state adapter may drop fragments that are off screen
        // and create them again later.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ZhuFuAEFragment.newInstance(list.get(position).getId(),typeId);
            }
            @Override
            public int getCount() {
                return list.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).getTitle();
            }
        });
        // Called once the adapter is in place, which ties the tab strip to its pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
