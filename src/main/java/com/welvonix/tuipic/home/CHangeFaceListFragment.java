/*
 * Shows a two-column grid of items for one type id, loaded page by page from a backend picture
 * list. initView reads typeId from the arguments, sets up the adapter and requests the first page.
 * It also wires pull-to-refresh to reset pageNo to 1 and load again. load posts typeId, pageNo and
 * a page size of 20, then on the UI thread decodes the Base64 reply, parses it and passes the
 * items to the adapter, replacing them on page 1. pageNo is the state shared between the listeners
 * and the reply handler.
 */
package com.welvonix.tuipic.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonix.tuipic.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.entity.AEImageBean;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.fragment.BaseFragment;
import com.evletor.sdk.util.MBase64;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 换脸列表页
 */
public class CHangeFaceListFragment extends BaseFragment {

    private ChangeFaceAEAdapter adapter;

    private RecyclerView aeRy;

    private String typeId;

    /**
     * Page the next load asks for; set back to 1 by pull-to-refresh and advanced after each
     * successful non-empty page.
     */
    int pageNo=1;

    private SmartRefreshLayout mSrl;

    /**
     * The String is stored with putSerializable and read back in initView with getString, which
     * returns it because the stored value is a String.
     */
    public static CHangeFaceListFragment newInstance(String typeId) {
        CHangeFaceListFragment fragment = new CHangeFaceListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeId",typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_main;
    }


    @Override
    public void initView(View rootView) {
        mSrl=rootView.findViewById(R.id.swpRefresh);
        aeRy=rootView.findViewById(R.id.aeRy);
        adapter=new ChangeFaceAEAdapter(requireContext());
        aeRy.setLayoutManager(new GridLayoutManager(requireContext(),2));
        aeRy.setAdapter(adapter);
        // typeId must be read before the load below, since the first request sends it.
        if(getArguments()!=null){
            typeId=getArguments().getString("typeId");
        }
        load();
        // Resetting pageNo to 1 before loading makes the reply replace the list instead of being
        // appended to it.
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo=1;
                load();
            }
        });
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load();
            }
        });
        // Load-more is switched off, so after the first page the list changes only through
        // pull-to-refresh, which asks for page 1 again.
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableOverScrollBounce(false);
        mSrl.setEnableFooterFollowWhenLoadFinished(true);
    }

    /**
     * Same request and reply handling as the background list: a form post, a Base64-wrapped JSON
     * reply, and the indicators stopped on each handled outcome.
     */
    public void load(){

        OkHttpClient client = new OkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("typeId", typeId);
        formBuilder.add("pageNo", ""+pageNo);
        formBuilder.add("pageSize", ""+20);

        FormBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url("https://app.backend.example/appsystem/app/change/u/picList")
                .post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Callbacks run on an OkHttp worker thread; a detached fragment drops the reply,
                // otherwise the indicators are stopped on the UI thread.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mSrl!=null){
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
                        }

                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The whole body is read on the worker thread before switching to the UI thread.
                String body = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread( () -> {
                    // The body is Base64 text wrapping JSON. An empty body, or one that decodes to
                    // nothing, only stops the indicators.
                    byte[] decoded=  MBase64.decode(body);
                    if(decoded!=null&&decoded.length>0){
                        String json=new String(decoded);

                        if(TextUtils.isEmpty(json)){
                            return;
                        }
                        Log.i("ddd",""+json);

                        Gson gson = new Gson();
                        NetResponse<NetPageResponse<AEImageBean>> res;
                        try {
                            res=  gson.fromJson(json, new TypeToken<NetResponse<NetPageResponse<AEImageBean>>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            // Text that is not JSON is a failed reply, as below.
                            res = null;
                        }

                        // Status code 1 with success set is the only accepted reply. Null from a
                        // parse failure goes to the else branch and leaves the list and pageNo
                        // alone.
                        if(res!=null&&res.getStatusCode()==1&&res.isSuccess()){
                            if(res.getData().getDataList()!=null&&res.getData().getDataList().size()>0){
                                if(adapter!=null){
                                    // Example: after a refresh pageNo is 1, so 20 returned items
                                    // replace the list and pageNo becomes 2.
                                    adapter.addAll(res.getData().getDataList(),pageNo==1);
                                }
                                pageNo++;
                                mSrl.finishLoadMore(0);
                                mSrl.finishRefresh();
                            }else{
                                // An empty first page leaves the list as it was; an empty later
                                // page also sets no more data.
                                if(pageNo==1){
                                    mSrl.finishRefresh(0);
                                    mSrl.finishLoadMore(0);
                                }else {
                                    mSrl.setNoMoreData(true);
                                    mSrl.finishRefresh(0);
                                    mSrl.finishLoadMore(0);
                                }
                            }
                        }else{
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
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
