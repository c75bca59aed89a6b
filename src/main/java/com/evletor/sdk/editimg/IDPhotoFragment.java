/*
 * Shows the list of ID photo size specs for one photo type, fetched from the server, and turns a
 * tap on a spec into a single image pick followed by launching MeijIDPhotoMakeActivity.
 * newInstance packs typeId and typeIndex into the arguments, and onViewCreated runs initView,
 * which builds the list, reads those arguments and calls load. load posts typeId to the spec-list
 * endpoint on an OkHttp worker thread. It then switches to the UI thread to decode the body with
 * MBase64, parse it with Gson and replace the adapter's items.
 */
package com.evletor.sdk.editimg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.evletor.sdk.R;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.editimg.adapter.IDPhotoAdapter;
import com.evletor.sdk.editimg.bean.IDPhotoBean;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.util.MBase64;
import com.evletor.sdk.util.PictureGlideEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IDPhotoFragment extends Fragment {
    RecyclerView recyclerView;
    IDPhotoAdapter adapter;
    SmartRefreshLayout refreshLayout;
    Activity mActivity;
    /**
     * Sent as the only form field of every load request; filled from the arguments in initView
     * before the first load.
     */
    private String typeId;
    /**
     * Forwarded unchanged to MeijIDPhotoMakeActivity as the typeIndex extra; stays 0 when no
     * arguments were set.
     */
    private int typeIndex;
    int pageNo = 1;

    public static IDPhotoFragment newInstance(String typeId, int typeIndex) {
        Bundle args = new Bundle();
        // Stored with putSerializable but read back in initView with getString, which works
        // because the value is a String.
        args.putSerializable("typeId", typeId);
        args.putInt("typeIndex", typeIndex);
        IDPhotoFragment fragment = new IDPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meij_fragment_idphoto, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    public void initView(View view) {
        recyclerView = view.findViewById(R.id.aeRy);
        refreshLayout = view.findViewById(R.id.swpRefresh);
        // Pull-to-refresh and load-more both start off, so the listeners registered below only
        // fire if these are enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        mActivity = getActivity();

        // Starts empty; load fills it once the server answers.
        adapter = new IDPhotoAdapter(new ArrayList());

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // data is the tapped spec and position is its index in the list; both are captured per tap
        // and passed on as extras.
        adapter.setListener((data, position) -> {
            if (mActivity != null) {
                // Opens the image gallery for a single pick, with the original-image control
                // turned off and thumbnails loaded through PictureGlideEngine.
                PictureSelector.create(IDPhotoFragment.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .isOriginalControl(false)
                        .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Only the first selection is used; a null or empty result, or a
                                // media item with no real path, ends without opening the editor,
                                // and cancelling does nothing.
                                if (result!=null&&result.size()>0){
                                    LocalMedia media = result.get(0);
                                    String path = media.getRealPath();
                                    if (!TextUtils.isEmpty(path)){
                                        // Example: tapping the third spec on the tab with
                                        // typeIndex 1 sends typeIndex 1 and sizeIndex 2 along with
                                        // the chosen file's path and the spec itself.
                                        startActivity(new Intent(getActivity(), MeijIDPhotoMakeActivity.class)
                                                .putExtra("path",path)
                                                .putExtra("typeIndex",typeIndex)
                                                .putExtra("sizeIndex",position)
                                                .putExtra("data",data));
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

        // The arguments must be read before load(), because load puts typeId into the request
        // form.
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
            typeIndex = getArguments().getInt("typeIndex");
        }
        load();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load();
            }
        });

        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    }

    /**
     * Builds a new OkHttpClient for each call and posts typeId as a form body; the reply is
     * handled asynchronously, so this returns before any data arrives.
     */
    public void load() {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("typeId", typeId);
        FormBody body = formBodyBuilder.build();
        //创建一个请求
        Request request = new Request.Builder()
                .url(MeijConfig.BASE_URL + "app/papersSpec/u/specList")//网络接口
                .post(body)//本次参数
                .build();

        //异步处理
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may have been detached while the request was in flight; with no
                // activity there is no UI thread to post to, so the failure is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            // Ends any running refresh or load-more animation at once, with a 0 ms
                            // delay, so the indicator does not stay up after a network error.
                            refreshLayout.finishRefresh(0);
                            refreshLayout.finishLoadMore(0);
                        }
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, because network reads are not
                // allowed on the UI thread.
                String result = response.body().string();
                //更新数据
                Activity activity = getActivity();
                if (TextUtils.isEmpty(result) || activity == null) {
                    return;
                }

                activity.runOnUiThread(() -> {
                    // Decoding and parsing run on the UI thread; if decoding yields null or no
                    // bytes, the response is ignored.
                    byte[] bytes = MBase64.decode(result);

                    if (bytes != null && bytes.length > 0) {
                        String json = new String(bytes);
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        Log.i("ddd", "ddd列表==" + json);

                        NetResponse<List<IDPhotoBean>> netResponse = null;
                        try {
                            // A malformed payload throws JsonParseException, which leaves
                            // netResponse null so the current list stays as it is.
                            netResponse = new Gson().fromJson(
                                    json,
                                    new TypeToken<NetResponse<List<IDPhotoBean>>>() {
                                    }.getType()
                            );
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // Items are replaced only when statusCode is 1, isSuccess is true and the
                        // data list has at least one entry; an empty list from the server leaves
                        // the previous items on screen.
                        if (netResponse != null && netResponse.getStatusCode() == 1 && netResponse.isSuccess() && netResponse.getData() != null && netResponse.getData().size() > 0) {

                            if (adapter != null) {
                                // Calling clear and then addAll swaps the whole list in place, and
                                // notifyDataSetChanged redraws every row.
                                adapter.getData().clear();
                                adapter.getData().addAll(netResponse.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

}
