/*
 * Shows a two-column staggered grid of items for one type id, filled page by page from a backend
 * list call. initView reads the id from the arguments, builds the adapter and layout, requests the
 * first page and ties load-more to the same load method. load posts typeId, pageNo and a page size
 * of 20. On the UI thread it then decodes the Base64 reply, parses it into a page of entities and
 * hands them to the adapter. pageNo is the state shared between calls, and when the adapter
 * reports a click the preview screen opens with that entity.
 */
package com.welvonix.tuipic.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.evletor.sdk.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.adapter.BackgroupAdapter;
import com.evletor.sdk.adapter.OnItemClickListener;
import com.evletor.sdk.entity.BackgroupEntity;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.fragment.BaseFragment;
import com.evletor.sdk.meij.TemplatePreviewActivity;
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

public class BackgroupFragment extends BaseFragment {

    /**
     * Read from the "id" argument and sent as typeId; stays null when the fragment has no
     * arguments.
     */
    private String id=null;
    RecyclerView listBackgroup;
    SmartRefreshLayout mSrl;

    private BackgroupAdapter adapter;

    /**
     * Next page to request, starting at 1. It advances only after a successful non-empty page, so
     * a failed or empty reply asks for the same page again. While it is 1, the adapter replaces
     * its items instead of appending.
     */
    int pageNo=1;

    boolean isFirst=true;

    /**
     * The id goes into the arguments bundle, which Android keeps across fragment re-creation, and
     * initView reads it back under the same "id" key.
     */
    public static BackgroupFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id",id);
        BackgroupFragment fragment = new BackgroupFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_backgroup;
    }

    @Override
    public void initView(View rootView) {
        listBackgroup=rootView.findViewById(R.id.list_backgroup);
        mSrl=rootView.findViewById(R.id.swpRefresh);
        if(getArguments()!=null){
            id=getArguments().getString("id");
        }
        adapter = new BackgroupAdapter(getContext(), Glide.with(this));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
// 不处理item之间的间隙
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listBackgroup.setLayoutManager(layoutManager);
        listBackgroup.setAdapter(adapter);
        // With gap handling off, the two columns are not rebalanced on their own, so each scroll
        // state change lets items of uneven height be placed again.
        listBackgroup.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 重新计算item的列分配
                layoutManager.invalidateSpanAssignments();
            }
        });
        load();
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BackgroupFragment.this.load();
            }
        });
        // Load-more fires automatically near the end of the list, but not while the content is
        // shorter than the screen.
        mSrl.setEnableLoadMore(true);
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableOverScrollBounce(false);
        mSrl.setEnableFooterFollowWhenLoadFinished(true);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Log.i("MyTAG","---------------onItemClick");
                // The adapter passes the clicked item as an Object; it is cast back and sent to
                // the preview screen under the "data" key.
                startActivity(new Intent(requireActivity(),TemplatePreviewActivity.class).putExtra("data", (BackgroupEntity) data));
            }
        });

    }

    public void load(){

        OkHttpClient client = new OkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("typeId", id);
        formBuilder.add("pageNo", ""+pageNo);
        formBuilder.add("pageSize", ""+20);

        FormBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url("https://app.backend.example/appsystem/app/bgimg/u/queryList")
                .post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp calls back on a worker thread, and the fragment may be detached by then;
                // with no activity the reply is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mSrl!=null){
                            // A zero delay closes the indicators at once so the user can pull
                            // again.
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
                        }

                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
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
                        NetResponse<NetPageResponse<BackgroupEntity>> res;
                        try {
                            res=  gson.fromJson(json, new TypeToken<NetResponse<NetPageResponse<BackgroupEntity>>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            // Text that is not JSON is a failed reply, as below.
                            res = null;
                        }

                        // Only status code 1 with success set is used. A parse failure leaves res
                        // null and, like any other rejected reply, only stops the indicators,
                        // keeping the list and pageNo as they were.
                        if(res!=null&&res.getStatusCode()==1&&res.isSuccess()){
                            if(res.getData().getDataList()!=null&&res.getData().getDataList().size()>0){
                                if(adapter!=null){
                                    // Example: page 1 with 20 items replaces the list and pageNo
                                    // becomes 2; page 2 with 20 more is appended and pageNo
                                    // becomes 3.
                                    adapter.addAll(res.getData().getDataList(),pageNo==1);
                                }
                                pageNo++;
                                mSrl.finishLoadMore(0);
                                mSrl.finishRefresh();
                                if (isFirst) {
                                    isFirst = false;
                                }
                            }else{
                                // An empty page 1 only stops the indicators. An empty page 3 after
                                // two full pages also sets no more data, so the footer stops
                                // loading, and pageNo stays 3.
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
