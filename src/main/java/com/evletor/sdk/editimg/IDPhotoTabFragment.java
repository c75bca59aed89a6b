/*
 * Shows a horizontal strip of ID photo size specs for one photo type and broadcasts the tapped
 * spec over EventBus instead of opening anything itself. newInstance stores typeId and typeIndex
 * as arguments, and initView reads them, builds the adapter with typeIndex and calls load. load
 * posts typeId to the same spec-list endpoint. On the UI thread it decodes the MBase64 body,
 * parses it with Gson and passes the specs to the adapter's addAll. Each EventIDPhoto carries both
 * typeIndex and the tapped position, so a subscriber can tell which tab and which item were
 * chosen.
 */
package com.evletor.sdk.editimg;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.R;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.editimg.adapter.IDPhotoTabAdapter;
import com.evletor.sdk.editimg.bean.IDPhotoBean;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.event.EventIDPhoto;
import com.evletor.sdk.util.MBase64;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class IDPhotoTabFragment extends Fragment {
    RecyclerView recyclerView;
    IDPhotoTabAdapter adapter;
    SmartRefreshLayout refreshLayout;
    Activity mActivity;
    private String typeId;
    /**
     * Holds -1 when no typeIndex argument is present; it is passed to the adapter by value at
     * construction, so a later change here does not reach the adapter.
     */
    private int typeIndex = -1;
    int pageNo = 1;
    private LinearLayoutManager layoutManager;

    public static IDPhotoTabFragment newInstance(String typeId, int typeIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putInt("typeIndex", typeIndex);
        IDPhotoTabFragment photoTabFragment = new IDPhotoTabFragment();
        photoTabFragment.setArguments(bundle);
        return photoTabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meij_fragment_idphoto_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    public void initView(View view) {
        // getArguments() is not null-checked here, so this fragment has to be created through
        // newInstance.
        typeId = getArguments().getString("typeId");
        typeIndex = getArguments().getInt("typeIndex", -1);
        recyclerView = view.findViewById(R.id.aeRy);
        refreshLayout = view.findViewById(R.id.swpRefresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        mActivity = getActivity();

        // The adapter receives the activity and typeIndex directly, unlike the list fragment,
        // whose adapter starts from an empty list.
        adapter = new IDPhotoTabAdapter(mActivity, typeIndex);
        layoutManager = new LinearLayoutManager(mActivity);
        // Items scroll sideways in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener((data, typePosition) -> {
            if (mActivity != null) {
                // Example: tapping position 3 in the tab with typeIndex 0 posts EventIDPhoto(data,
                // 0, 3) on the default bus; nothing is posted if the fragment has lost its
                // activity.
                EventBus.getDefault().post(new EventIDPhoto(data, typeIndex, typePosition));
            }
        });
        // Called after typeId is read, because load sends it as the request's form field.
        load();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load();
            }
        });

        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    }

    /**
     * Uses the same request and decode path as the list fragment; only the final hand-off to the
     * adapter differs.
     */
    public void load() {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("typeId", typeId);
        FormBody body = formBodyBuilder.build();
        //创建一个请求
        Request request = new Request.Builder()
                .url(MeijConfig.BASE_URL + "app/papersSpec/u/specList")//网络接口
                .post(body)//本次参数
                .build();

        //异步处理
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A detached fragment has no activity to post to, so the error is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(0);
                            refreshLayout.finishLoadMore(0);
                        }
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's worker thread; an empty body or a detached fragment ends the
                // callback here.
                String result = response.body().string();
                //更新数据
                Activity activity = getActivity();
                if (TextUtils.isEmpty(result) || activity == null) {
                    return;
                }

                activity.runOnUiThread(() -> {
                    // If the decoded bytes are null or empty, nothing is updated.
                    byte[] bytes = MBase64.decode(result);

                    if (bytes != null && bytes.length > 0) {
                        String json = new String(bytes);
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        Log.i("ddd", "ddd列表==" + json);

                        NetResponse<List<IDPhotoBean>> netResponse = null;
                        try {
                            netResponse = new Gson().fromJson(
                                    json,
                                    new TypeToken<NetResponse<List<IDPhotoBean>>>() {
                                    }.getType()
                            );
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // The reply is accepted only when statusCode is 1, isSuccess is true and
                        // at least one spec came back; otherwise the adapter keeps what it has.
                        if (netResponse != null && netResponse.getStatusCode() == 1 && netResponse.isSuccess() && netResponse.getData() != null && netResponse.getData().size() > 0) {

                            if (adapter != null) {
                                // addAll is given the whole parsed list in one call.
                                adapter.addAll(netResponse.getData());
                            }
                        }
                    }
                });
            }
        });
    }
}
