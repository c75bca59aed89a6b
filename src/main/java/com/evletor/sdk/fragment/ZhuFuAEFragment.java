/*
 * Shows a two-column staggered grid of images from the mito queryList endpoint, page by page, with
 * pull-to-refresh and load-more, and posts the tapped item's String data over EventBus. initView
 * builds the grid, reads the two id arguments, sends the first load and wires refresh and
 * load-more to load; refresh first resets pageNo to 1. load posts both ids with pageNo and a page
 * size of 20, decodes the Base64 body on the UI thread and parses it into a page of AEImageBean.
 * pageNo advances only after a page with items, and an empty page after page 1 marks the grid as
 * having no more data.
 */
package com.evletor.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.R;
import com.evletor.sdk.adapter.OnItemClickListener;
import com.evletor.sdk.adapter.ZhuFuAEAdapter;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.entity.AEImageBean;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.event.EventBusType;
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

import org.greenrobot.eventbus.EventBus;

public class ZhuFuAEFragment extends BaseFragment {
    RecyclerView aeRy;
    private String typeId;
    private String tagId;
    ZhuFuAEAdapter adapter;
    SmartRefreshLayout mSrl;

    /**
     * Both ids are stored with putSerializable. initView reads them back with getString, which
     * works because the stored values are Strings.
     */
    public static ZhuFuAEFragment newInstance(String typeId, String tagId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeId", typeId);
        bundle.putSerializable("tagId", tagId);
        ZhuFuAEFragment fragment = new ZhuFuAEFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        aeRy = view.findViewById(R.id.aeRy);
        mSrl = view.findViewById(R.id.swpRefresh);
        adapter = new ZhuFuAEAdapter(requireContext());
        // The grid has two vertical columns, and items of different heights stack unevenly within
        // each column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE: the layout manager does not move items on its own to close gaps
        // between the columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        aeRy.setLayoutManager(layoutManager);
        aeRy.setAdapter(adapter);
        aeRy.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // Clears the cached column assignments each time the scroll state changes, so the
                // next layout pass assigns items to columns afresh rather than reusing the old
                // spans.
                layoutManager.invalidateSpanAssignments();
            }
        });

        // Without arguments, both ids stay null when the first load builds its form.
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
            tagId = getArguments().getString("tagId");
        }
        load();
        mSrl.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting pageNo before load makes the response take the page-1 path, so addAll
                // gets true and the grid starts again from page 1.
                pageNo = 1;
                load();
            }
        });
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load();
            }
        });
        mSrl.setEnableLoadMore(true);
        // Load-more stays off while the grid doesn't fill the screen, so a first page shorter than
        // the view starts no second request.
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        // Scrolling to the bottom starts load-more by itself, which calls load with the current
        // pageNo.
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableOverScrollBounce(false);
        mSrl.setEnableFooterFollowWhenLoadFinished(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The cast assumes the adapter reports a String for each item. Any other type
                // throws ClassCastException.
                EventBus.getDefault().post(new EventBusType((String) data));
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_face_main;
    }

    /**
     * Next page to ask for. It is set to 1 on refresh and raised only after a page that holds
     * items.
     */
    int pageNo = 1;

    /**
     * Called from initView, refresh and load-more. The form is built from the fields as they are
     * when it is called.
     */
    public void load() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("typeId", tagId);
        builder.add("tagId", typeId);
        builder.add("pageNo", pageNo + "");
        // Pages here hold 20 items, against 200 in the horizontal pickers.
        builder.add("pageSize", "20");
        FormBody body = builder.build();
        Request request = new Request.Builder().url(MeijConfig.BASE_URL + "app/mito/u/queryList").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() is null once the fragment is detached. The failure is then dropped
                // without touching the indicators.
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
                // The body is read in full on OkHttp's worker thread, because string() blocks.
                // Only the parsing and the view updates move to the UI thread.
                String base64 = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // An empty body, or one that is not Base64, decodes to nothing and only stops
                    // the indicators.
                    byte[] bytes = MBase64.decode(base64);
                    if (bytes != null && bytes.length > 0) {
                        String json = new String(bytes);
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        Log.i("ddd", json);
                        // Stays null when Gson throws on text that is no JSON, so the check below
                        // sends it to the stop-indicators branch.
                        NetResponse<NetPageResponse<AEImageBean>> result = null;
                        try {
                            result = new Gson().fromJson(json, new TypeToken<NetResponse<NetPageResponse<AEImageBean>>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // Success needs both statusCode 1 and isSuccess(). Any other response, or
                        // a body that failed to parse, only stops the indicators.
                        if (result != null && result.getStatusCode() == 1 && result.isSuccess()) {
                            // For example, if pages 1 and 2 held items, pageNo is 3. An empty page
                            // 3 sets no-more-data and leaves pageNo at 3, while an empty page 1
                            // only stops the indicators.
                            if (result.getData().getDataList() == null || result.getData().getDataList().size() <= 0) {
                                if (pageNo == 1) {
                                    mSrl.finishRefresh(0);
                                    mSrl.finishLoadMore(0);
                                } else {
                                    mSrl.setNoMoreData(true);
                                    mSrl.finishRefresh(0);
                                    mSrl.finishLoadMore(0);
                                }
                            } else {
                                if (adapter != null) {
                                    // true is passed only for page 1, which includes every
                                    // refresh, and false for appended pages.
                                    adapter.addAll(result.getData().getDataList(), pageNo == 1);
                                }
                                // Only a page with items moves the counter on, so a failed or
                                // empty load asks for the same page again.
                                pageNo++;

                                mSrl.finishLoadMore(0);
                                // finishRefresh without an argument uses the library's default
                                // delay, while the other calls finish at once.
                                mSrl.finishRefresh();
                                // The first page posts no EventBusType of its own: the list screen
                                // opens the detail of each one, so only a tap posts it.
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
        });
    }
}
