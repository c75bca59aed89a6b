/*
 * Shows a horizontal strip of head images for one type, loaded once from the server when the view
 * is created. Tapping an item posts a ToEditEvent carrying that item's image to the default
 * EventBus, so any subscriber receives the choice. load sends only the type id. On the UI thread
 * it decodes the Base64 body into JSON and gives a non-empty list to the adapter. Refresh and
 * load-more are both disabled on the layout, so the listeners set in initView are not reached by
 * pull gestures.
 */
package com.evletor.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.R;
import com.evletor.sdk.adapter.HeadTabAdapter;
import com.evletor.sdk.adapter.OnItemClickListener;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.entity.HeadEntity;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.event.ToEditEvent;
import com.evletor.sdk.util.MBase64;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends Fragment directly: onCreateView inflates the layout and onViewCreated calls initView
 * once the view exists.
 */
public class HeadTabFragment extends Fragment {

    private String typeId;

    /**
     * The type id is stored with putString and read back with getString in initView.
     */
    public static HeadTabFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        HeadTabFragment fragment = new HeadTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    SmartRefreshLayout mSrl;
    RecyclerView aeRy;
    HeadTabAdapter adapter;
    private LinearLayoutManager layoutManager;
    int pageNo = 1;
    /**
     * The activity is captured once in initView and used for Glide and the layout manager, so
     * initView needs the fragment to be attached.
     */
    Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meij_fragment_idphoto_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    public void initView(View view) {
        // Requires arguments, as set by newInstance; getArguments() is not checked for null here.
        typeId = getArguments().getString("typeId");
        aeRy = view.findViewById(R.id.aeRy);
        mSrl = view.findViewById(R.id.swpRefresh);
        // Refresh and load-more are turned off before anything else, so the strip only shows what
        // the first load returns.
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);
        mActivity = getActivity();
        // Glide is bound to the activity, so image requests follow the activity's lifecycle.
        adapter = new HeadTabAdapter(Glide.with(mActivity));
        layoutManager = new LinearLayoutManager(mActivity);
        // A horizontal LinearLayoutManager makes the list scroll sideways as a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        aeRy.setLayoutManager(layoutManager);
        aeRy.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                HeadEntity head = (HeadEntity) item;
                // Only the image value from the tapped HeadEntity goes into the event; the
                // position is not used.
                EventBus.getDefault().post(new ToEditEvent(head.getHeandImg()));
            }
        });
        // The one load that fills the strip; the listeners below are attached after it is started,
        // but they are never needed for it.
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
                load();
            }
        });

        mSrl.setEnableLoadMore(false);
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableOverScrollBounce(false);
        mSrl.setEnableFooterFollowWhenLoadFinished(true);

    }

    /**
     * No page number or size is sent, so the server's full list for the type comes back in one
     * response.
     */
    public void load() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("typeId", typeId);

        FormBody requestBody = formBodyBuilder.build();
        Request request = new Request.Builder()
                .url(MeijConfig.BASE_URL + "app/heandimg/u/festivalTypeByList")
                .post(requestBody)
                .build();
        // Both callbacks run on an OkHttp worker thread; view work is posted to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Once detached, getActivity returns null and the failure is dropped.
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
                String base64 = response.body().string();
                final Activity activity = getActivity();
                // An empty body or a detached fragment ends here without touching the views; none
                // of the response paths stop the indicators, and only onFailure does that.
                if (!TextUtils.isEmpty(base64) && activity != null) {
                    activity.runOnUiThread(() -> {
                        byte[] bytes = MBase64.decode(base64);
                        if (bytes != null && bytes.length > 0) {
                            String decoded = new String(bytes);

                            if (TextUtils.isEmpty(decoded)) {
                                return;
                            }
                            Log.i("ddd", "ddd列表==" + decoded);
                            // The TypeToken keeps the generic list type, so Gson fills a
                            // NetResponse whose data is a list of HeadEntity.
                            Type type = new TypeToken<NetResponse<List<HeadEntity>>>() {
                            }.getType();
                            NetResponse<List<HeadEntity>> netResponse = null;
                            try {
                                // A JsonParseException is caught and leaves netResponse null, so
                                // nothing is shown.
                                netResponse = new Gson().fromJson(decoded, type);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                            // The list is used only when the status code is 1 and isSuccess() is
                            // true; otherwise the strip stays as it was.
                            if (netResponse != null && netResponse.getStatusCode() == 1) {
                                if (netResponse.isSuccess()) {

                                    if (netResponse.getData() != null && netResponse.getData().size() > 0) {
                                        if (adapter != null) {
                                            // Only a non-null, non-empty list reaches the adapter,
                                            // and no flag for the first page is passed, unlike the
                                            // paged lists.
                                            adapter.addAll(netResponse.getData());
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}
