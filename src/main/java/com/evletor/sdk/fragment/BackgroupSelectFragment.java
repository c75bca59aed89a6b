/*
 * Shows background entries for one type id in a paged horizontal list. When one is tapped, it
 * posts an EventZip carrying that entry's zip to the default EventBus rather than opening a
 * screen. initView reads the type id from the arguments, sets up the list and the
 * SmartRefreshLayout, and requests the first page; load-more requests the rest. Each load posts
 * typeId, pageNo and a page size of 20 to the bgimg query endpoint, decodes the Base64 body into a
 * paged JSON response on the UI thread, passes the list to the adapter and advances pageNo only
 * after a non-empty page.
 */
package com.evletor.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.R;
import com.evletor.sdk.adapter.BackgroupSelectAdapter;
import com.evletor.sdk.adapter.OnItemClickListener;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.entity.BackgroupEntity;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.event.EventZip;
import com.evletor.sdk.util.MBase64;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class BackgroupSelectFragment extends BaseFragment {

    RecyclerView listBackgroup;
    SmartRefreshLayout mSrl;
    /**
     * Read from the "id" argument; it stays null when no arguments were given.
     */
    private String typeId;
    BackgroupSelectAdapter adapter;
    /**
     * Next page to request, starting at 1; it only increases after a page that held items.
     */
    int pageNo = 1;
    /**
     * Set to false once the first non-empty page arrives.
     */
    boolean isFirst = true;

    /**
     * Puts the type id under the "id" key that initView reads.
     */
    public static BackgroupSelectFragment newInstance(String id){
        BackgroupSelectFragment fragment = new BackgroupSelectFragment();

        Bundle bundle = new Bundle();
        bundle.putString("id",id);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initView(View view) {
        listBackgroup = view.findViewById(R.id.list_backgroup);
        mSrl = view.findViewById(R.id.swpRefresh);

        if(getArguments() != null){
            typeId = getArguments().getString("id");
        }

        // A horizontal linear list, so entries scroll sideways in one row.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listBackgroup.setLayoutManager(layoutManager);
        adapter = new BackgroupSelectAdapter();

        listBackgroup.setAdapter(adapter);

        // Requests page 1 straight away; the load-more listener set next only requests later
        // pages.
        load();


        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load();
            }
        });
        // SmartRefreshLayout 自带的属性
        mSrl.setEnableLoadMore(true);
        // 允许内容不满一页时使能SmartRefreshLayout上拉加载功能→boolean enable
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        // 仿苹果越界效果开关
        mSrl.setEnableOverScrollDrag(true);
        // 是否开启自动加载功能→boolean enabled
        mSrl.setEnableAutoLoadMore(true);
        // 是否启用越界回弹→boolean enabled
        mSrl.setEnableOverScrollBounce(false);
        // 是否在全部加载结束之后Footer跟随内容→boolean enabled
        mSrl.setEnableFooterFollowWhenLoadFinished(true);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Log.i("MyTAG","---------------onItemClick");
                BackgroupEntity entity = ((BackgroupEntity) object);

                // The tapped entry's zip value is posted on the default EventBus, so any
                // registered subscriber for EventZip receives it.
                EventBus.getDefault()
                        .post(new EventZip(entity.getZip()));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_backgroup_select;
    }

    public void load(){
        // A new client is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody.Builder builder = new FormBody.Builder();
        // Example: page 2 of type "5" posts typeId=5, pageNo=2, pageSize=20.
        builder.add("typeId",typeId);
        builder.add("pageNo",pageNo+"");
        builder.add("pageSize","20");

        FormBody body = builder.build();

        Request request = new Request.Builder().url(MeijConfig.BASE_URL+"app/bgimg/u/queryList")
                .post(body)
                .build();
        // The callbacks run on OkHttp's threads, so each one switches to the UI thread before
        // touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Activity activity = getActivity();

                // A detached fragment has no activity to post to, so the result is dropped.
                if (activity == null){
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mSrl != null){
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
                        }

                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() does blocking I/O, so the body is read here on the network thread
                // before switching threads.
                String base64 = response.body().string();
                Activity activity = getActivity();
                if (activity == null){
                    return;
                }

                activity.runOnUiThread(() -> {
                    // The body is Base64 text wrapping JSON. An empty body, or one that is not
                    // Base64, decodes to nothing and only stops the indicators.
                    byte[] bytes = MBase64.decode(base64);
                    if (bytes != null &&
                            bytes.length > 0){
                        String jsonStr = new String(bytes);
                        if(TextUtils.isEmpty(jsonStr)){
                            return;
                        }

                        Log.i("ddd",jsonStr);

                        NetResponse<NetPageResponse<BackgroupEntity>> resp = null;
                        try {
                            resp = new Gson().fromJson(jsonStr, new TypeToken<NetResponse<NetPageResponse<BackgroupEntity>>>(){}.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // Anything but statusCode 1 with isSuccess, including JSON that fails to
                        // parse, only stops the indicators; pageNo is left as it is, so the same
                        // page is asked for again next time.
                        if (resp == null ||
                                resp.getStatusCode() != 1 ||
                                !resp.isSuccess()){
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
                            return;
                        }

                        // 还有数据需要加载
                        if (resp.getData().getDataList() != null &&
                                resp.getData().getDataList().size() > 0){
                            // 取出数据做展示
                            if (adapter != null){
                                // The flag passed to the adapter is true only while pageNo is
                                // still 1.
                                adapter.addAll(resp.getData().getDataList(),pageNo == 1);
                            }
                            // Example: once page 1 returns items, pageNo becomes 2 for the next
                            // load-more.
                            pageNo ++;
                            mSrl.finishLoadMore(0);
                            // Without an argument, finishRefresh uses the library's default delay
                            // instead of zero.
                            mSrl.finishRefresh();

                            if (isFirst){
                                isFirst = false;
                            }
                        }else{
                            // An empty first page only stops the indicators; an empty later page
                            // also sets the no-more-data state, so the footer stops loading.
                            if(pageNo == 1){
                                // 数据为空
                                mSrl.finishRefresh(0);
                                mSrl.finishLoadMore(0);
                            }else{
                                // 数据部分加载完了
                                mSrl.setNoMoreData(true);
                                mSrl.finishRefresh(0);
                                mSrl.finishLoadMore(0);
                            }

                        }

                    }else{
                        mSrl.finishRefresh(0);
                        mSrl.finishLoadMore(0);
                    }
                });
            }
        });
    }
}
