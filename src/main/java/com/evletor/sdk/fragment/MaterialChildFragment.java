/*
 * Shows one tag's materials as a paged, three-column staggered grid that can be refreshed and
 * extended by scrolling. onCreate reads the tag id from the arguments set by newInstance, and
 * initView only looks up the views. The base class's lazyLoad hook starts the first request, wires
 * pull-to-refresh and load-more to load, and builds the grid. load posts the tag id and pageNo
 * asynchronously, then decodes and parses the reply and updates the adapter, refresh layout and
 * status view on the UI thread. pageNo is the state shared by the refresh, load-more and reply
 * paths, and tapping an item opens PlayActivity with that item.
 */
package com.evletor.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.R;
import com.evletor.sdk.adapter.MaterialAdapter;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.entity.MaterialModel;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.meij.PlayActivity;
import com.evletor.sdk.util.MBase64;
import com.evletor.sdk.widget.RequestResultStatusView;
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

public class MaterialChildFragment extends BaseLoadFragment {
    /**
     * Read from the "id" argument in onCreate and sent as the tagId form field; stays null if the
     * fragment has no arguments.
     */
    private String    tagId;
    /**
     * 1-based number of the next page to request; refresh resets it to 1, and only a reply with at
     * least one item advances it.
     */
    private int                pageNo = 1;
    RecyclerView mRecyclerView;
    private MaterialAdapter    adapter;

    SmartRefreshLayout mSrl;
    /**
     * Status view shown for an empty first page or a failed or non-success reply, and hidden at
     * the start of each handled reply.
     */
    RequestResultStatusView mRrsv;

    /**
     * Stores the id under "id", the key onCreate reads back; arguments set this way are kept by
     * the framework when the fragment is recreated.
     */
    public static MaterialChildFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        MaterialChildFragment fragment = new MaterialChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.meij_fragment_material, container, false);
    }


    @Override
    public void initView(View view) {
        // Views are only looked up here; listeners, adapter and layout manager are set up in
        // lazyLoad.
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSrl = view.findViewById(R.id.srl);
        mRrsv = view.findViewById(R.id.emptyView);
    }

    @Override
    protected void lazyLoad() {
        load();
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before load makes the request ask for page 1 and makes the reply
                // replace the list rather than append to it.
                pageNo = 1;
                load();
            }
        });

        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here: the request uses the pageNo already advanced by the last
                // non-empty page.
                load();
            }
        });

        adapter = new MaterialAdapter(getActivity());
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 spare item views of view type 0, the type RecyclerView uses when an
        // adapter does not override getItemViewType.
        recycledViewPool.setMaxRecycledViews(0, 20);
        mRecyclerView.setRecycledViewPool(recycledViewPool);

        adapter.setOnItemClickListener((position, item) -> {
            // The adapter hands the item over as Object, so it is cast back before being passed
            // with the activity to PlayActivity.start.
            MaterialModel materialModel = (MaterialModel) item;
            PlayActivity.start(getActivity(), materialModel);
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pause image loading while the list is moving
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    Glide.with(getActivity()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was made without newInstance; tagId then stays
        // null.
        if (getArguments() != null) {
            tagId = getArguments().getString("id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initListener() {
    }

    private void load() {
        // A new client is built for each request, so no connection pool or settings are shared
        // between calls.
        OkHttpClient client = new OkHttpClient();
        // pageSize is fixed at 30 and facilityId is always sent as an empty value.
        FormBody body = new FormBody.Builder()
                .add("tagId", tagId)
                .add("pageNo", "" + pageNo)
                .add("pageSize", "30")
                .add("appexpId", MeijConfig.APP_ID)
                .add("facilityId", "")
                .build();
        Request request = new Request.Builder().url(MeijConfig.BASE_URL + "app/aepsd/u/psdlist").post(body).build();
        // enqueue runs the callbacks on an OkHttp background thread, so every view change below
        // goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The server answers with Base64-encoded JSON
                String body = response.body().string();
                // An empty body, or one that is not Base64, is told like a failed request.
                byte[] bytes = MBase64.decode(body);
                if (bytes == null || bytes.length <= 0) {
                    onFailure(call, new IOException("no Base64 answer"));
                    return;
                }
                // Decodes the body a second time and builds the text with the platform's default
                // charset.
                String json = new String(MBase64.decode(body));
                Activity activity = getActivity();
                // A detached fragment has no activity, so the reply is dropped without touching
                // any view.
                if (TextUtils.isEmpty(json) || activity == null) return;
                activity.runOnUiThread(() -> {
                    try {
                        mRrsv.setVisibility(View.GONE);
                        NetResponse<NetPageResponse<MaterialModel>> netResponse = new Gson().fromJson(json, new TypeToken<NetResponse<NetPageResponse<MaterialModel>>>() {
                        }.getType());
                        // A reply counts as success only when it parsed, its statusCode is 1 and
                        // isSuccess is true; anything else takes the bad-network branch.
                        if (netResponse != null && netResponse.getStatusCode() == 1 && netResponse.isSuccess()) {
                            if (netResponse.getData().getDataList() != null && netResponse.getData().getDataList().size() > 0) {
                                // pageNo == 1 tells addAll to replace rather than append: the
                                // first reply replaces the list and pageNo becomes 2, so the next
                                // load-more asks for page 2 and appends.
                                adapter.addAll(netResponse.getData().getDataList(), pageNo == 1);
                                pageNo++;
                                mSrl.finishLoadMore(0);
                                mSrl.finishRefresh();
                            } else {
                                // An empty first page means the tag has no materials, so the empty
                                // state is shown and pageNo stays 1.
                                if (pageNo == 1) {
                                    mRrsv.setVisibility(View.VISIBLE);
                                    mRrsv.empty();
                                    mSrl.finishRefresh(0);
                                    mSrl.finishLoadMore(0);
                                    return;
                                }
                                // An empty later page means the list is complete; setNoMoreData
                                // stops the layout from offering further load-more.
                                mSrl.setNoMoreData(true);
                                mRrsv.setVisibility(View.GONE);
                                mSrl.finishRefresh(0);
                                mSrl.finishLoadMore(0);

                            }
                        } else {
                            // The reload button calls load with the unchanged pageNo, so it
                            // repeats the request that got no usable reply.
                            mRrsv.badNetwork(new RequestResultStatusView.OnReloadListener() {
                                @Override
                                public void onReload() {
                                    load();
                                }
                            });
                            mRrsv.setVisibility(View.VISIBLE);
                            mSrl.finishRefresh(0);
                        }
                    } catch (Exception e) {
                        // Any exception thrown while parsing or updating the views is printed and
                        // otherwise ignored.
                        e.printStackTrace();
                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // As a non-success reply: the bad-network view, whose reload button repeats the
                // request, and both indicators stop.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    mRrsv.badNetwork(() -> load());
                    mRrsv.setVisibility(View.VISIBLE);
                    mSrl.finishRefresh(0);
                    mSrl.finishLoadMore(0);
                });
            }
        });
    }
}
