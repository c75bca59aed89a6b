/*
 * Shows one background type's templates as a horizontal list and reports the tapped template to
 * the rest of the app. initView reads the type id and a preset index from the arguments, builds
 * the list, asks for the first page and configures load-more; there is no pull-to-refresh
 * listener. load posts typeIds and pageNo asynchronously; its reply is decoded, parsed and applied
 * on the UI thread, with pageNo advanced only after a non-empty page. The preset index is given to
 * the adapter and scrolled to once page 1 arrives. A tap posts an EventTemplate on the default
 * EventBus instead of opening a screen.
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
import com.evletor.sdk.adapter.ReplaceBackgroupAdapter;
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

public class ReplaceBackgroupFragment extends BaseFragment {
    private String typeId;
    RecyclerView listBackgroup;
    private LinearLayoutManager layoutManager;
    ReplaceBackgroupAdapter      adapter;
    /**
     * Preset index from the "position" argument, -1 when absent; it is given to the adapter and,
     * when not -1, scrolled to after page 1.
     */
    private int                  position = -1;
    SmartRefreshLayout mSrl;
    /**
     * Next page to request, starting at 1; a reply with items replaces the list when it is 1 and
     * appends otherwise.
     */
    int        pageNo = 1;
    boolean    isFirst      = true;

    /**
     * Both values go into the arguments and are read back in initView under the same keys.
     */
    public static ReplaceBackgroupFragment newInstance(String id, int position) {
        Bundle bundle = new Bundle();
        ReplaceBackgroupFragment fragment = new ReplaceBackgroupFragment();
        bundle.putString("id", id);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        listBackgroup = view.findViewById(R.id.list_backgroup);
        mSrl = view.findViewById(R.id.swpRefresh);
        // Arguments are read here rather than in onCreate, so typeId and position are set before
        // the adapter and the first request need them.
        if (getArguments() != null) {
            typeId = getArguments().getString("id");
            position = getArguments().getInt("position", -1);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listBackgroup.setLayoutManager(layoutManager);
        // The adapter gets the preset index when it is created, before any data arrives.
        adapter = new ReplaceBackgroupAdapter(position);
        listBackgroup.setAdapter(adapter);
        // The first page is requested as soon as the view is set up; later pages come only from
        // load-more.
        load();
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load();
            }
        });
        // Load-more fires automatically on reaching the end of the list, but not while the items
        // do not yet fill the view.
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
                // A blank or whitespace-only front file is set to null on the adapter's own model,
                // so the event carries null rather than a blank string.
                if (templateModel.getFileFront() == null || "".equals(templateModel.getFileFront().trim())) {
                    templateModel.setFileFront(null);
                }
                // The first two entries are sent with fixed ids
                String nType = templateModel.getId();
                // position here is the tapped index passed by the adapter, shadowing the preset
                // field; for example index 5 sends the model's own id, while indexes 0 and 1 do
                // not.
                if (position == 0) {
                    nType = "-2";
                } else if (position == 1) {
                    nType = "-1";
                }
                // Posted on the default EventBus; whichever subscriber is registered for
                // EventTemplate receives the file, front file and type id.
                EventBus.getDefault().post(new EventTemplate(templateModel.getFile(), templateModel.getFileFront(), nType));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_backgroup_select;
    }

    public void load() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("typeIds", typeId);
        builder.add("pageNo", "" + pageNo);
        // A page holds up to 200 templates, so most types arrive in one request.
        builder.add("pageSize", "200");
        FormBody body = builder.build();
        Request request = new Request.Builder().url(MeijConfig.BASE_URL + "app/bgimg/u/amtList").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the indicators are stopped; pageNo is unchanged, so
                // the next load-more asks for the same page.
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
                String body = response.body().string();
                Activity activity = getActivity();
                // If the fragment is detached, nothing is shown. An empty body, or one that is
                // not Base64, decodes to nothing and only stops the indicators.
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    // Decoding happens on the UI thread, inside the posted task rather than on the
                    // OkHttp thread.
                    byte[] bytes = MBase64.decode(body);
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
                        // A malformed reply throws JsonParseException, which leaves netResponse
                        // null and sends the reply to the non-success branch.
                        netResponse = new Gson().fromJson(json, new TypeToken<NetResponse<NetPageResponse<TemplateModel>>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (netResponse != null && netResponse.getStatusCode() == 1 && netResponse.isSuccess()) {
                        if (netResponse.getData().getDataList() != null && netResponse.getData().getDataList().size() > 0) {
                            if (adapter != null) {
                                adapter.addAll(netResponse.getData().getDataList(), pageNo == 1);
                                // Only page 1 scrolls to the preset index with zero offset, so
                                // a load-more keeps the user's place.
                                if (position != -1 && pageNo == 1) {
                                    layoutManager.scrollToPositionWithOffset(position, 0);
                                    // Also makes the layout manager fill the row from its end.
                                    layoutManager.setStackFromEnd(true);
                                }
                            }
                            // Advanced only after a page with items: page 1 replaces the list and
                            // sets pageNo to 2, and the next load-more appends page 2.
                            pageNo++;
                            mSrl.finishLoadMore(0);
                            mSrl.finishRefresh();
                            if (isFirst) {
                                isFirst = false;
                            }
                        } else {
                            // An empty first page only stops the indicators; an empty later page
                            // also marks that there is no more data, which stops further
                            // load-more.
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
                        // A non-success status or unparsed reply stops the indicators and leaves
                        // pageNo unchanged.
                        mSrl.finishRefresh(0);
                        mSrl.finishLoadMore(0);
                    }
                });
            }
        });
    }

}
