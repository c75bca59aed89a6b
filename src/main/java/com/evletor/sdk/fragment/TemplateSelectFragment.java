/*
 * Shows one template category in a horizontal list, fetched page by page from the amtList
 * endpoint, and posts the tapped template over EventBus. initView reads the id and position
 * arguments, builds the list and adapter, sends the first load, then wires load-more to call load
 * again. Each load posts typeIds, pageNo and a page size of 200, decodes the Base64 body on the UI
 * thread, parses it with Gson and hands the items to the adapter. pageNo is shared by every load:
 * it advances only after a page with items, so a failed or empty request asks for the same page
 * next time.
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
import com.evletor.sdk.adapter.OnItemClickListener;
import com.evletor.sdk.adapter.TemplateSelectAdapter;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.entity.TemplateModel;
import com.evletor.sdk.event.EventTemplate;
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

public class TemplateSelectFragment extends BaseFragment {

    RecyclerView listBackgroup;
    private String typeId;
    TemplateSelectAdapter adapter;
    SmartRefreshLayout mSrl;
    /**
     * -1 means there is no initial item. Any other value goes to the adapter and is the index
     * scrolled to once page 1 arrives.
     */
    private int position = -1;
    private LinearLayoutManager layoutManager;

    /**
     * Puts the category id and the initial position into the arguments under "id" and "position".
     * initView reads them back under the same keys, so a key renamed here must be renamed there
     * too.
     */
    public static TemplateSelectFragment newInstance(String id, int position) {
        Bundle bundle = new Bundle();
        TemplateSelectFragment fragment = new TemplateSelectFragment();
        bundle.putString("id", id);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(View view) {
        listBackgroup = view.findViewById(R.id.list_backgroup);
        mSrl = view.findViewById(R.id.swpRefresh);
        // Without arguments, typeId stays null and position keeps its default of -1.
        if (getArguments() != null) {
            typeId = getArguments().getString("id");
            position = getArguments().getInt("position", -1);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        // A horizontal orientation lays the templates out as a single scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        listBackgroup.setLayoutManager(layoutManager);
        // The adapter gets the same initial position that is later used for the page-1 scroll.
        adapter = new TemplateSelectAdapter(position);
        listBackgroup.setAdapter(adapter);
        // The first request goes out with pageNo 1, before the load-more listener is
        // attached.
        load();
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load();
            }
        });
        mSrl.setEnableLoadMore(true);
        // Load-more does not fire while the items don't fill the row, so a short first page starts
        // no second request.
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        // Reaching the end of the row starts load-more without a pull, which calls load with the
        // current pageNo.
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableOverScrollBounce(false);
        mSrl.setEnableFooterFollowWhenLoadFinished(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Log.i("MyTAG","---------------onItemClick");
                // The cast assumes the adapter reports TemplateModel items. Any other type throws
                // ClassCastException here.
                TemplateModel data = (TemplateModel) item;
                // A blank or whitespace-only front file is turned into null, so the event carries
                // either a real value or null and never an empty string.
                if (data.getFileFront()==null || "".equals(data.getFileFront().trim())){
                    data.setFileFront(null);
                }

                String id = data.getId();
                // position 0 sends the fixed id "-2" and position 1 sends "-1". Any other position
                // keeps the item's own id.
                switch (position) {
                    case 0:
                        id="-2";
                        break;
                    case 1:
                        id="-1";
                        break;
                }

                // The event carries the item's file, its front file (null when it was blank) and
                // the id chosen by the switch above.
                EventBus.getDefault().post(new EventTemplate(data.getFile(), data.getFileFront(),id));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_backgroup_select;
    }

    /**
     * Starts true and is cleared after the first page that comes back with items.
     */
    boolean isFirst = true;
    /**
     * Next page to ask for, starting at 1. It is raised only in onResponse, after a page that
     * holds items.
     */
    int pageNo = 1;

    /**
     * Called once from initView and again on each load-more. Each call reads typeId and pageNo as
     * they are when it builds the form.
     */
    public void load() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("typeIds", typeId);
        builder.add("pageNo", pageNo + "");
        builder.add("pageSize", "200");
        FormBody body = builder.build();
        // The request is a form POST to BASE_URL followed by the amtList path.
        Request request = new Request.Builder().url(MeijConfig.BASE_URL + "app/bgimg/u/amtList").post(body).build();
        Call call = client.newCall(request);
        // enqueue returns at once. OkHttp runs the callbacks on its own worker thread, which is
        // why every view change is posted to the activity's UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() is null once the fragment is detached. The failure is then dropped
                // and the indicators are left as they are.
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
                // The whole body is read here, on the worker thread, because string() blocks on
                // IO. It is read before the activity check, so the response is consumed even when
                // the result is then dropped.
                String base64 = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // The body is decoded with MBase64 before JSON parsing. An empty body, or one
                    // that is not Base64, decodes to nothing and only stops the indicators.
                    byte[] bytes = MBase64.decode(base64);
                    if (bytes != null && bytes.length > 0) {
                        // The bytes become text in the platform's default charset, which is UTF-8
                        // on Android.
                        String json = new String(bytes);
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        Log.i("ddd", json);
                        NetResponse<NetPageResponse<TemplateModel>> result = null;
                        try {
                            result = new Gson().fromJson(json,
                                    new TypeToken<NetResponse<NetPageResponse<TemplateModel>>>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // A response counts as success only when statusCode is 1 and isSuccess()
                        // is true. Any other result, or text that is no JSON, just stops both
                        // indicators.
                        if (result != null && result.getStatusCode() == 1 && result.isSuccess()) {
                            // An empty page stops both indicators. Only after page 1 does it also
                            // mark that there is no more data, which stops further load-more. For
                            // example, if pages 1 and 2 held items, pageNo is 3; an empty page 3
                            // sets no-more-data and pageNo stays 3.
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
                                    // The second argument is true only for page 1 and false for
                                    // every appended page.
                                    adapter.addAll(result.getData().getDataList(), pageNo == 1);
                                    // Only page 1 scrolls to the initial position, so
                                    // appended pages keep the user's place.
                                    if (position != -1 && pageNo == 1) {
                                        layoutManager.scrollToPositionWithOffset(position, 0);
                                        layoutManager.setStackFromEnd(true);
                                    }
                                }
                                // A page with items moves pageNo on. For example, page 1 with 200
                                // items sets it to 2, so the next load-more asks for page 2.
                                pageNo++;

                                mSrl.finishLoadMore(0);
                                // Without an argument, finishRefresh uses the library's default
                                // delay, unlike the zero-delay calls elsewhere.
                                mSrl.finishRefresh();
                                if (isFirst) {
                                    isFirst = false;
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
                });
            }
        });
    }
}
