/*
 * Shows one template type as a paged, two-column staggered grid and opens a detail screen for the
 * tapped template. initView reads the type id and a type index from the arguments, builds the
 * grid, asks for the first page and wires load-more; there is no pull-to-refresh listener. load
 * posts typeIds, pageNo and a page size of 20 asynchronously, and the reply is decoded, parsed and
 * applied to the adapter on the UI thread. pageNo is shared between load-more and the reply
 * handler and advances only after a non-empty page. A tap starts TemplateDetailActivity with the
 * type id, the type index and the tapped index rather than the model.
 */
package com.evletor.sdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.R;
import com.evletor.sdk.adapter.OnItemClickListener;
import com.evletor.sdk.adapter.TemplateAdapter;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.entity.TemplateModel;
import com.evletor.sdk.meij.TemplateDetailActivity;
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

public class TemplateFragment extends BaseFragment {
    /**
     * Read from the "id" argument and sent as typeIds; stays null if the fragment has no
     * arguments.
     */
    private String typeId = null;
    /**
     * Index of this type, read from "typePos" (default 0) and only forwarded to the detail screen.
     */
    private int typePos = 0;
    RecyclerView listBackgroup;
    private TemplateAdapter adapter;
    SmartRefreshLayout mSrl;
    /**
     * 1-based page to request next; 1 makes addAll replace the list, and only a reply with items
     * advances it.
     */
    int           pageNo = 1;//加载更多控制
    boolean       isFirst      = true;

    /**
     * id and typePos go into the arguments under the keys initView reads back.
     */
    public static TemplateFragment newInstance(String id, int typePos) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("typePos", typePos);
        TemplateFragment fragment = new TemplateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        listBackgroup = view.findViewById(R.id.list_backgroup);
        mSrl = view.findViewById(R.id.swpRefresh);
        if (getArguments() != null) {
            typeId = getArguments().getString("id");
            typePos = getArguments().getInt("typePos", 0);
        }
        // Glide.with(this) ties the adapter's image requests to this fragment's lifecycle.
        adapter = new TemplateAdapter(getContext(), Glide.with(this));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
        // between columns on its own.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listBackgroup.setLayoutManager(layoutManager);
        listBackgroup.setAdapter(adapter);
        listBackgroup.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On each scroll-state change the cached column of each item is dropped and a
                // layout is requested, so items are placed in columns again.
                layoutManager.invalidateSpanAssignments();
            }
        });
        // The first page is requested once the grid is set up; later pages come only from
        // load-more.
        load();
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load();
            }
        });
        // Load-more fires automatically on reaching the end, but not while the items do not fill
        // the screen.
        mSrl.setEnableLoadMore(true);
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableOverScrollBounce(false);
        mSrl.setEnableFooterFollowWhenLoadFinished(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Log.i("MyTAG", "---------------onItemClick");
                TemplateModel templateModel = (TemplateModel) item;
                // A blank front file is set to null on the adapter's own model; the model itself
                // is not passed on.
                if (templateModel.getFileFront() == null || "".equals(templateModel.getFileFront().trim())) {
                    templateModel.setFileFront(null);
                }
                // Only the type id, type index and tapped index go into the Intent.
                startActivity(new Intent(getActivity(), TemplateDetailActivity.class)
                                          .putExtra("id", typeId)
                                          .putExtra("typePos", typePos)
                                          .putExtra("position", position));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_backgroup;
    }

    public void load() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("typeIds", typeId);
        builder.add("pageNo", "" + pageNo);
        // Pages hold 20 templates, so longer types are fetched over several load-more calls.
        builder.add("pageSize", "20");
        FormBody body = builder.build();
        Request request = new Request.Builder().url(MeijConfig.BASE_URL + "app/bgimg/u/amtList").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the indicators are stopped. pageNo is unchanged, so a later load-more
                // requests the same page.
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
                // The body is read on the OkHttp thread, since reading it there avoids blocking
                // the UI thread on network input.
                String base64 = response.body().string();
                Activity activity = getActivity();
                // If the fragment is detached, the response is dropped. An empty body, or one
                // that is not Base64, decodes to nothing and only stops the indicators.
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    // Decoding runs on the UI thread inside the posted task.
                    byte[] bytes = MBase64.decode(base64);
                    if (bytes == null || bytes.length <= 0) {
                        mSrl.finishRefresh(0);
                        mSrl.finishLoadMore(0);
                        return;
                    }
                    String json = new String(bytes);
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    Log.i("ddd", json);
                    NetResponse<NetPageResponse<TemplateModel>> netResponse = null;
                    try {
                        // A malformed reply throws JsonParseException, leaving netResponse null,
                        // so it is handled like a non-success reply.
                        netResponse = new Gson().fromJson(json, new TypeToken<NetResponse<NetPageResponse<TemplateModel>>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (netResponse != null && netResponse.getStatusCode() == 1 && netResponse.isSuccess()) {
                        if (netResponse.getData().getDataList() != null && netResponse.getData().getDataList().size() > 0) {
                            if (adapter != null) {
                                adapter.addAll(netResponse.getData().getDataList(), pageNo == 1);
                            }
                            // For example, the page-1 reply replaces the grid and sets pageNo to
                            // 2, so the next load-more requests page 2 and appends it.
                            pageNo++;
                            mSrl.finishLoadMore(0);
                            mSrl.finishRefresh();
                            if (isFirst) {
                                isFirst = false;
                            }
                        } else {
                            // An empty first page only stops the indicators; an empty later page
                            // also sets no-more-data, which stops further load-more.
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
                        // A non-success or unparsed reply stops both indicators without changing
                        // pageNo, so the next load-more repeats the same page.
                        mSrl.finishRefresh(0);
                        mSrl.finishLoadMore(0);
                    }
                });
            }
        });
    }

}
