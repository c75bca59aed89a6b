/*
 * Shows one ID-photo category as a list of size specs fetched from a remote endpoint, and opens
 * the photo maker for a chosen spec. initView wires the list, reads the category arguments and
 * then calls load. load posts the category id, decodes a Base64 body into a JSON NetResponse on
 * the UI thread and replaces the adapter's items. Tapping an item first asks for an image through
 * the picker, then sends its path, this fragment's category index, the tapped position and the
 * item to MeijIDPhotoMakeActivity. Pull-to-refresh and load-more stay switched off, so load runs
 * once per view creation.
 */
package com.welvonix.tuipic.editimg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.tool.ShareAlbum;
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

import com.welvonix.tuipic.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evletor.sdk.editimg.MeijIDPhotoMakeActivity;
import com.evletor.sdk.editimg.adapter.IDPhotoAdapter;
import com.evletor.sdk.editimg.bean.IDPhotoBean;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.util.MBase64;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennenor.sticker.dialog.ImageSelectActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MIDPhotoFragment extends Fragment {
    RecyclerView aeRecyclerView;
    SmartRefreshLayout mSrl;
    IDPhotoAdapter adapter;
    /**
     * Category id posted as the typeId form field; it stays null until initView reads the
     * arguments.
     */
    private String typeId;
    /**
     * Category position passed to the maker screen as typeIndex; it is 0 when no arguments were
     * given.
     */
    private int typeIndex;
    /**
     * Host activity, cast in initView; the item click does nothing while this is null.
     */
    IDPhotoActivity mActivity;

    /**
     * Puts the category id and index in the arguments bundle, so they survive when the fragment
     * manager recreates the fragment; the bare constructor would leave typeId null.
     */
    public static MIDPhotoFragment newInstance(String typeId, int index) {
        Bundle args = new Bundle();
        args.putSerializable("typeId",typeId);
        args.putInt("typeIndex",index);
        MIDPhotoFragment fragment = new MIDPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_mid_photo,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    /**
     * Needs the inflated view for its findViewById lookups, so it runs from onViewCreated. The
     * arguments are read before load so that the request carries the category id.
     */
    public void initView(View view){
        aeRecyclerView = view.findViewById(R.id.aeRy);
        mSrl = view.findViewById(R.id.swpRefresh);
        // Both gestures start disabled, and load-more is disabled again after its listener is set,
        // so neither listener fires unless these flags are turned on.
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);
        // Throws ClassCastException if the host is not an IDPhotoActivity.
        mActivity = (IDPhotoActivity) getActivity();
        // Starts empty; fetched specs are copied into this backing list by load.
        adapter = new IDPhotoAdapter(new ArrayList<>());
        aeRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        aeRecyclerView.setAdapter(adapter);
        adapter.setListener((item, position) -> {
            if (mActivity != null) {
                // The maker screen opens only after an image is picked; the callback receives the
                // chosen photo's file path.
                ImageSelectActivity.selectFilePath(getActivity(), new Call<ShareAlbum.Photo>() {
                    @Override
                    public void run(ShareAlbum.Photo photo) {
                        // sizeIndex is the tapped row's position, so the third row sends 2,
                        // together with the whole spec item.
                        startActivity(new Intent(getActivity(), MeijIDPhotoMakeActivity.class)
                                .putExtra("path",photo.path)
                                .putExtra("typeIndex",typeIndex)
                                .putExtra("sizeIndex",position)
                                .putExtra("data",item));
                    }
                });
            }
        });

        if(getArguments() != null){
            typeId = getArguments().getString("typeId");
            typeIndex = getArguments().getInt("typeIndex");
        }
        // The fetch starts right away, before the refresh and load-more listeners are attached.
        load();
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                load();
            }
        });
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load();
            }
        });
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);//是否启用越界拖动
        mSrl.setEnableAutoLoadMore(true);//是否启用自动加载更多
        mSrl.setEnableOverScrollBounce(false);//是否启用越界回弹
        mSrl.setEnableFooterFollowWhenLoadFinished(true);//是否在全部加载结束之后Footer跟随内容
    }

    int pageNo = 1;
    /**
     * Builds a new OkHttpClient for each call and posts the form asynchronously. Callbacks run on
     * a background thread, so every path switches to the UI thread through the activity before it
     * touches views.
     */
    public void load(){
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder params = new FormBody.Builder();
        params.add("typeId",typeId);
        FormBody body = params.build();
        Request request = new Request.Builder()
                .url("https://app.photoapp.example/appsystem/app/papersSpec/u/specList")
                .post(body)
                .build();

        okhttp3.Call call= client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                // The fragment may be detached by the time the request ends; with no activity
                // there is no UI thread to post to, so the failure is dropped.
                Activity activity = getActivity();
                if(activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UI线程
                        if(mSrl != null){
                            // A 0 ms delay ends any running refresh or load-more animation at
                            // once, so the header or footer does not keep spinning.
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
                        }
                        e.printStackTrace();
                    }
                });
            }
            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) throws IOException {//获取服务器返回的数据
                // string() reads and consumes the whole body on the network thread, before the
                // activity check.
                final String responseData= response.body().string();
                Activity activity = getActivity();
                if(TextUtils.isEmpty(responseData) || activity == null) return;

                activity.runOnUiThread(()->{
                    // The server answers with Base64 text; a null or empty decode ends processing
                    // silently and leaves the list unchanged.
                    byte[] decoded  = MBase64.decode(responseData);
                    if(decoded == null || decoded.length <=0) return ;
                    // The bytes are decoded with the platform default charset.
                    String result = new String(decoded);
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    Log.i("ddd","ddd列表=="+result);
                    NetResponse<List<IDPhotoBean>> netResponse = new Gson().fromJson(result, new TypeToken<NetResponse<List<IDPhotoBean>>>() {
                    }.getType());
                    // Items are replaced only when statusCode is 1, isSuccess is true and the list
                    // is non-empty; for example, a success that carries zero specs keeps the
                    // previous rows on screen.
                    if(netResponse != null && netResponse.getStatusCode()==1 && netResponse.isSuccess()
                            && netResponse.getData() != null && netResponse.getData().size()>0 && adapter!=null){
                        // Clear followed by addAll replaces the adapter's backing list in place,
                        // and a full redraw follows.
                        adapter.getData().clear();
                        adapter.getData().addAll(netResponse.getData());
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }
}
