/*
 * Shows a paged list of items of one type in a RecyclerView inside a SmartRefreshLayout, fetched
 * from the server 20 at a time. initView reads the type id from the arguments, starts the first
 * load, and wires pull-to-refresh to reset pageNo to 1 before loading again. load posts a form
 * with the type id and page number. Its callback decodes a Base64 body into JSON on the UI thread,
 * hands the items to the adapter and advances pageNo. pageNo is state shared by the refresh
 * listener, the form builder and the response handler.
 */
package com.evletor.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.R;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.entity.AEImageBean;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.util.MBase64;
import com.welvonix.tuipic.home.ChangeFaceAEAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FaceAEFragment extends BaseFragment {

    private String typeId;

    /**
     * The type id goes into the arguments Bundle so it is still there when the system recreates
     * the fragment; initView reads it back with getString.
     */
    public static FaceAEFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        args.putSerializable("typeId", typeId);
        FaceAEFragment fragment = new FaceAEFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_face_main;
    }

    SmartRefreshLayout mSrl;
    RecyclerView aeRy;
    ChangeFaceAEAdapter adapter;
    /**
     * The next page to request, counting from 1; refresh resets it to 1, and only a response that
     * carries a non-empty list moves it forward.
     */
    int pageNo = 1;

    @Override
    public void initView(View view) {
        aeRy = view.findViewById(R.id.aeRy);
        mSrl = view.findViewById(R.id.swpRefresh);
        adapter = new ChangeFaceAEAdapter(requireContext());
        aeRy.setAdapter(adapter);

        // Without arguments, typeId stays null and the first load is sent with it.
        if (getArguments()!=null){
            typeId = getArguments().getString("typeId");
        }
        // The first load runs before the listeners are attached, but its response is posted to the
        // UI thread later, so they are in place by the time it is handled.
        load();

        //刷新
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNo = 1;
                load();
            }
        });

        //记载更多
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is not touched here, so this asks for the page after the last one that
                // returned items.
                load();
            }
        });

        // Load-more is switched off, so the footer gesture does not reach onLoadMore; only
        // pull-to-refresh starts further loads from the user.
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableOverScrollBounce(false);
        mSrl.setEnableFooterFollowWhenLoadFinished(true);

    }

    /**
     * Every call builds its own OkHttpClient. pageNo is read when the form is built and
     * again when the response arrives.
     */
    public void load() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("typeId", typeId);
        // pageNo is sent as text; after two pages with items it is "3".
        formBodyBuilder.add("pageNo", pageNo + "");
        formBodyBuilder.add("pageSize", 20 + "");

        FormBody requestBody = formBodyBuilder.build();
        Request request = new Request.Builder()
                .url(MeijConfig.BASE_URL + "app/change/u/picList")
                .post(requestBody)
                .build();
        // enqueue runs the call off the main thread, and both callbacks run on an OkHttp worker
        // thread, so every view change is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity returns null once the fragment is detached; the failure is then
                // dropped and the indicators are left as they are.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSrl != null) {
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
                        }
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as text on the worker thread, before the activity is
                // checked.
                String base64 = response.body().string();
                final Activity activity = getActivity();
                // For a detached fragment nothing runs. An empty body, or one that is not Base64,
                // decodes to nothing and only stops the indicators.
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        // Base64 decoding and JSON parsing both run on the UI thread inside the
                        // posted runnable.
                        byte[] bytes = MBase64.decode(base64);
                        if (bytes != null && bytes.length > 0) {
                            String decoded = new String(bytes);

                            if (TextUtils.isEmpty(decoded)) {
                                return;
                            }
                            Log.i("ddd", decoded);
                            // The TypeToken keeps the nested generic type, so Gson can fill the
                            // response, its page object and the AEImageBean items.
                            Type type = new TypeToken<NetResponse<NetPageResponse<AEImageBean>>>() {
                            }.getType();
                            NetResponse<NetPageResponse<AEImageBean>> netResponse = null;
                            // Malformed JSON is caught and leaves netResponse null, which falls
                            // through to the branch that only stops the indicators.
                            try {
                                netResponse = new Gson().fromJson(decoded, type);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                            // Items are used only when the status code is 1 and isSuccess() is
                            // true; any other combination just stops refresh and load-more.
                            if (netResponse != null && netResponse.getStatusCode() == 1) {
                                if (netResponse.isSuccess()) {

                                    if (netResponse.getData().getDataList() != null && netResponse.getData().getDataList().size() > 0) {

                                        if (adapter != null) {
                                            // The second argument is true only for page 1, so the
                                            // adapter can tell a first page or refresh apart from
                                            // a later page.
                                            adapter.addAll(netResponse.getData().getDataList(), pageNo == 1);
                                        }
                                        // pageNo advances only after items arrive; a failed or
                                        // empty response leaves it unchanged, so the same page is
                                        // asked for next time.
                                        ++pageNo;
                                        mSrl.finishLoadMore(0);
                                        // finishRefresh() without an argument uses the library's
                                        // default delay, while every other path passes 0 to stop
                                        // at once.
                                        mSrl.finishRefresh();
                                    } else {
                                        //到达末尾
                                        if (pageNo == 1) {
                                            mSrl.finishRefresh(0);
                                            mSrl.finishLoadMore(0);
                                        } else {
                                            mSrl.setNoMoreData(true);
                                            mSrl.finishRefresh(0);
                                            mSrl.finishLoadMore(0);
                                        }
                                    }
                                } else {
                                    mSrl.finishRefresh(0);
                                    mSrl.finishLoadMore(0);
                                }
                            } else {
                                mSrl.finishRefresh(0);
                                mSrl.finishLoadMore(0);
                            }
                        } else {
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
                        }
                    });
                }
            }
        });
    }
}
