/*
 * Shows one background category in a horizontal list, fetched page by page from the bgimg
 * queryList endpoint, and posts the tapped entry's zip value as an EventZip. It follows the same
 * flow as the template picker: initView reads the id and initial position, builds the row and
 * adapter, sends the first load and then wires load-more. load posts typeId, pageNo and a page
 * size of 200, decodes the Base64 body on the UI thread and parses it into BackgroupEntity pages.
 * On page 1 it also scrolls to the initial position. Only a page with items advances pageNo, so a
 * failure or an empty first page leaves it at 1.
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
import com.evletor.sdk.adapter.ZipReplaceBackgroupAdapter;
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

public class ZipReplaceBackgroupFragment extends BaseFragment {

    RecyclerView listBackgroup;
    private String typeId;
    ZipReplaceBackgroupAdapter adapter;
    SmartRefreshLayout mSrl;
    /**
     * -1 means there is no initial entry. Any other value goes to the adapter and is scrolled to
     * after the first page.
     */
    private int position = -1;
    private LinearLayoutManager layoutManager;

    /**
     * The id and position are stored under "id" and "position", the same keys initView reads back.
     */
    public static ZipReplaceBackgroupFragment newInstance(String id, int position) {
        Bundle bundle = new Bundle();
        ZipReplaceBackgroupFragment fragment = new ZipReplaceBackgroupFragment();
        bundle.putString("id", id);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(View view) {
        listBackgroup = view.findViewById(R.id.list_backgroup);
        mSrl = view.findViewById(R.id.swpRefresh);
        // Without arguments, typeId stays null and position stays -1, so no scroll happens after
        // page 1.
        if (getArguments() != null) {
            typeId = getArguments().getString("id");
            position = getArguments().getInt("position", -1);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        // A horizontal orientation shows the backgrounds as one scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        listBackgroup.setLayoutManager(layoutManager);
        adapter = new ZipReplaceBackgroupAdapter(position);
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
        // Load-more does not fire while the row isn't filled, so a first page shorter than the
        // view starts no second request.
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        // Reaching the end of the row calls load by itself, without a pull.
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableOverScrollBounce(false);
        mSrl.setEnableFooterFollowWhenLoadFinished(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Log.i("MyTAG","---------------onItemClick");
                // The cast assumes the adapter reports BackgroupEntity items. Any other type
                // throws ClassCastException.
                BackgroupEntity data = (BackgroupEntity) item;
                // Only getZip() is forwarded. The position is not used.
                EventBus.getDefault().post(new EventZip(data.getZip()));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_backgroup_select;
    }

    /**
     * Starts true and is cleared after the first page that holds items.
     */
    boolean isFirst = true;
    /**
     * Next page to ask for, starting at 1. There is no refresh listener here, so it only ever
     * grows.
     */
    int pageNo = 1;

    /**
     * Called once from initView and again on each load-more. The form uses typeId and pageNo as
     * they are at the time of the call.
     */
    public void load() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("typeId", typeId);
        builder.add("pageNo", pageNo + "");
        builder.add("pageSize", "200");
        FormBody body = builder.build();
        // Form POST to BASE_URL followed by the queryList path under bgimg.
        Request request = new Request.Builder().url(MeijConfig.BASE_URL + "app/bgimg/u/queryList").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() is null once the fragment is detached. The failure is then dropped
                // and the indicators are not touched.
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
                // The body is read in full on OkHttp's worker thread because string() blocks.
                // After that, everything moves to the UI thread.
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
                        // The bytes become text in the platform's default charset, which is UTF-8
                        // on Android.
                        String json = new String(bytes);
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        Log.i("ddd", json);
                        NetResponse<NetPageResponse<BackgroupEntity>> result = null;
                        try {
                            result = new Gson().fromJson(json, new TypeToken<NetResponse<NetPageResponse<BackgroupEntity>>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // Only statusCode 1 together with isSuccess() is treated as success.
                        // Anything else, or text that is no JSON, stops both indicators.
                        if (result != null && result.getStatusCode() == 1 && result.isSuccess()) {
                            // An empty page 1 only stops the indicators. An empty later page also
                            // sets no-more-data, which ends load-more. For example, with pages 1
                            // and 2 loaded, pageNo is 3, and an empty page 3 ends loading while
                            // pageNo stays 3.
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
                                    // each appended page.
                                    adapter.addAll(result.getData().getDataList(), pageNo == 1);
                                    // Only page 1 scrolls to the initial position and stacks
                                    // the list from the end, so appended pages keep the user's
                                    // place.
                                    if (position != -1 && pageNo == 1) {
                                        layoutManager.scrollToPositionWithOffset(position, 0);
                                        layoutManager.setStackFromEnd(true);
                                    }
                                }
                                // A page with items moves the counter on. For example, after page
                                // 1 it is 2, so the next load-more asks for page 2.
                                pageNo++;

                                mSrl.finishLoadMore(0);
                                // Without an argument, finishRefresh uses the library's default
                                // delay instead of finishing at once.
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
