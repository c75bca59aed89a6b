/*
 * Shows a three-column grid of images chosen by a type id and a tag id, fetched 20 at a time, and
 * saves a tapped image to the device. initView reads both ids from the arguments, starts the first
 * load, and wires refresh (which resets pageNo to 1) and load-more (which keeps pageNo) to load.
 * load posts a form and, on the UI thread, decodes the Base64 body into JSON, hands the items to
 * the adapter and advances pageNo. A tap downloads the item's path on a new thread, and the save
 * and the toast are then run through the shared static handler.
 */
package com.evletor.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.utils.ToastUtils;
import com.evletor.sdk.R;
import com.evletor.sdk.adapter.HeadAEAdapter;
import com.evletor.sdk.adapter.OnItemClickListener;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.entity.AEImageBean;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.util.DownloadImgUtil;
import com.zenrolin.mycommon.util.FileUtils;
import com.evletor.sdk.util.MBase64;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HeadAEFragment extends BaseFragment {

    private String typeId;
    private String tagId;

    /**
     * Both ids go into the arguments Bundle so they survive recreation; initView reads them back
     * with getString.
     */
    public static HeadAEFragment newInstance(String typeId,String tagId) {
        Bundle args = new Bundle();
        args.putSerializable("typeId", typeId);
        args.putSerializable("tagId", tagId);
        HeadAEFragment fragment = new HeadAEFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_face_main;
    }

    SmartRefreshLayout mSrl;
    RecyclerView aeRy;
    HeadAEAdapter adapter;
    private Bitmap bitmap = null;
    /**
     * Because the field is static, every instance shares one Handler, bound to the looper of the
     * thread that first initializes the class; the save-and-toast step runs on that looper.
     */
    private static Handler handler = new Handler();
    /**
     * The next page to request, counting from 1; only a response with a non-empty list moves it
     * forward.
     */
    int pageNo = 1;

    @Override
    public void initView(View view) {
        aeRy = view.findViewById(R.id.aeRy);
        mSrl = view.findViewById(R.id.swpRefresh);
        adapter = new HeadAEAdapter(requireContext());
        // The grid has three columns, so one 20-item page fills six full rows and two cells of a
        // seventh.
        aeRy.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        aeRy.setAdapter(adapter);

        // Without arguments, both ids stay null and the first load is sent with them.
        if (getArguments()!=null){
            typeId = getArguments().getString("typeId");
            tagId = getArguments().getString("tagId");
        }
        // The first load starts before the listeners are attached; its result is handled later on
        // the UI thread, after they are set.
        load();

        //刷新
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 first makes the response pass true to addAll for page 1.
                pageNo = 1;
                load();
            }
        });

        //记载更多
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is left alone, so this requests the page after the last one that returned
                // items.
                load();
            }
        });

        // Load-more is on here, and auto load-more triggers it when the list reaches its end;
        // because it is disabled while content does not fill the view, a short first page does not
        // trigger it.
        mSrl.setEnableLoadMore(true);
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        mSrl.setEnableOverScrollDrag(true);
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableOverScrollBounce(false);
        mSrl.setEnableFooterFollowWhenLoadFinished(true);

        //保存到相册
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // Each tap starts a new thread to download the image. Saving and the toast are
                // posted back through the handler, with the app's context: the user may have left
                // the screen by then.
                Context context = requireContext().getApplicationContext();
                new Thread(() -> {
                    try {
                        // The item is cast to AEImageBean; any other type throws, and the catch
                        // below only prints the error.
                        AEImageBean bitmapTool = (AEImageBean) item;
                        // The callback receives the downloaded image and posts the save to the
                        // handler; the file name is the current time in milliseconds followed by
                        // "_download.png", so each save gets a new name.
                        bitmap = DownloadImgUtil.getImage(bitmapTool.getPath(),
                                image -> handler.post(() -> {
                                    FileUtils.saveImg(image,
                                            System.currentTimeMillis() + "_download.png", context);
                                    ToastUtils.showToast(context, "下载成功");
                                }));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        });

    }

    public void load() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("typeId", tagId);
        formBodyBuilder.add("tagId", typeId);
        formBodyBuilder.add("pageNo", pageNo + "");
        // Each page asks for 20 items, the same size the page counting assumes.
        formBodyBuilder.add("pageSize", 20 + "");

        FormBody requestBody = formBodyBuilder.build();
        Request request = new Request.Builder()
                .url(MeijConfig.BASE_URL + "app/mito/u/queryList")
                .post(requestBody)
                .build();
        // enqueue runs the call off the main thread; both callbacks run on an OkHttp worker
        // thread, so view changes are posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A detached fragment has no activity; the failure is then dropped without
                // touching the indicators.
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
                // The whole body is read as text on the worker thread, before the activity is
                // checked.
                String base64 = response.body().string();
                final Activity activity = getActivity();
                // For a detached fragment nothing runs. An empty body, or one that is not Base64,
                // decodes to nothing and only stops the indicators.
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        // Decoding and parsing run on the UI thread inside the posted runnable.
                        byte[] bytes = MBase64.decode(base64);
                        if (bytes != null && bytes.length > 0) {
                            String decoded = new String(bytes);

                            if (TextUtils.isEmpty(decoded)) {
                                return;
                            }
                            Log.i("ddd", decoded);
                            // The TypeToken keeps the nested generic type, so Gson builds the
                            // response, its page object and the AEImageBean items.
                            Type type = new TypeToken<NetResponse<NetPageResponse<AEImageBean>>>() {
                            }.getType();
                            NetResponse<NetPageResponse<AEImageBean>> netResponse = null;
                            try {
                                // A JsonParseException is caught and leaves netResponse null, so
                                // the branch below only stops the indicators.
                                netResponse = new Gson().fromJson(decoded, type);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                            // Items are used only when the status code is 1 and isSuccess() is
                            // true; any other combination just stops both indicators.
                            if (netResponse != null && netResponse.getStatusCode() == 1) {
                                if (netResponse.isSuccess()) {

                                    if (netResponse.getData().getDataList() != null && netResponse.getData().getDataList().size() > 0) {

                                        if (adapter != null) {
                                            // The second argument is true only for page 1, which
                                            // lets the adapter treat a first page differently from
                                            // later ones.
                                            adapter.addAll(netResponse.getData().getDataList(), pageNo == 1);
                                        }
                                        // Advancing only after items arrive means a failed or
                                        // empty response repeats the same page on the next
                                        // load-more.
                                        ++pageNo;
                                        mSrl.finishLoadMore(0);
                                        // finishRefresh() without an argument uses the library's
                                        // default delay; the other paths pass 0 to stop at once.
                                        mSrl.finishRefresh();
                                    } else {
                                        //到达末尾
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
                                    mSrl.finishRefresh(0);
                                    mSrl.finishLoadMore(0);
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
            }
        });
    }
}
