/*
 * Shows background entries for one type id in a paged, two-column staggered grid, and opens a
 * preview activity with the tapped entry. initView reads the type id from the arguments, sets up
 * the grid and the SmartRefreshLayout, and fires the first load; later pages come from the
 * load-more callback calling load again. Each load posts typeId, pageNo and a fixed page size of
 * 20 to the bgimg query endpoint. On the UI thread it decodes the Base64 body into a paged JSON
 * response, hands the list to the adapter and advances pageNo only when a page held items.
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
import com.evletor.sdk.adapter.BackgroupAdapter;
import com.evletor.sdk.adapter.OnItemClickListener;
import com.evletor.sdk.base.MeijConfig;
import com.evletor.sdk.entity.BackgroupEntity;
import com.evletor.sdk.entity.NetPageResponse;
import com.evletor.sdk.entity.NetResponse;
import com.evletor.sdk.meij.TemplatePreviewActivity;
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

public class BackgroupFragment extends BaseFragment {

    RecyclerView listBackgroup;
    SmartRefreshLayout mSrl;
    private BackgroupAdapter adapter;
    /**
     * Type id read from the arguments; it stays null when no arguments were given, and is sent as
     * the typeId form field.
     */
    private String typeId = null;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page, and a value of
     * 1 is also passed to the adapter as the first-page flag.
     */
    int pageNo = 1;
    /**
     * Set to false once the first non-empty page arrives.
     */
    boolean isFirst = true;

    /**
     * Stores the type id under the "id" argument key, which initView reads back.
     */
    public static BackgroupFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id",id);
        BackgroupFragment fragment = new BackgroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        listBackgroup = view.findViewById(R.id.list_backgroup);
        mSrl = view.findViewById(R.id.swpRefresh);

        if(getArguments() != null){
            typeId = getArguments().getString("id");
        }

        // Glide.with(this) ties the adapter's image requests to this fragment's lifecycle.
        adapter = new BackgroupAdapter(
                getContext(),
                Glide.with(this)
        );

        // Two vertical columns; with gap handling off, the layout manager does not move items
        // between columns on its own.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // 关闭gap填充处理
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        listBackgroup.setLayoutManager(layoutManager);
        listBackgroup.setAdapter(adapter);
        listBackgroup.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Because automatic gap handling is off, span assignments are recomputed here
                // whenever the scroll state changes, so the columns can be laid out again.
                layoutManager.invalidateSpanAssignments();
            }
        });

        // The first page is requested as soon as the view is set up; the load-more listener below
        // only requests later pages.
        load();

        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load();
            }
        });
        // SmartRefreshLayout 自带的属性
        mSrl.setEnableLoadMore(true);
        // 允许内容不满一页时使能SmartRefreshLayout上拉加载功能→boolean enable
        mSrl.setEnableLoadMoreWhenContentNotFull(false);
        // 仿苹果越界效果开关
        mSrl.setEnableOverScrollDrag(true);
        // 是否开启自动加载功能→boolean enabled
        mSrl.setEnableAutoLoadMore(true);
        // 是否启用越界回弹→boolean enabled
        mSrl.setEnableOverScrollBounce(false);
        // 是否在全部加载结束之后Footer跟随内容→boolean enabled
        mSrl.setEnableFooterFollowWhenLoadFinished(true);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Log.i("MyTAG","---------------onItemClick");

                // The tapped entity goes in the "data" extra, which needs BackgroupEntity to be
                // Serializable or Parcelable for putExtra to accept it.
                startActivity(new Intent(requireActivity(), TemplatePreviewActivity.class)
                        .putExtra("data",((BackgroupEntity) object)));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.meij_fragment_backgroup;
    }

    public void load(){
        // A new OkHttpClient is built for each page request.
        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody.Builder builder = new FormBody.Builder();
        // Example: on page 3 of type "7" the form body is typeId=7, pageNo=3, pageSize=20.
        builder.add("typeId",typeId);
        builder.add("pageNo",pageNo+"");
        builder.add("pageSize","20");

        FormBody body = builder.build();

        Request request = new Request.Builder().url(MeijConfig.BASE_URL+"app/bgimg/u/queryList")
                .post(body)
                .build();
        // enqueue runs the call on OkHttp's own threads, so each callback switches to the UI
        // thread before it touches views or the adapter.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Activity activity = getActivity();

                // Once the fragment is detached there is no activity to post to, so the result is
                // dropped.
                if (activity == null){
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both indicators are stopped at once with zero delay, because either a
                        // refresh or a load-more may have started this call.
                        if(mSrl != null){
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
                        }

                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread, before switching threads, because
                // string() does blocking I/O.
                String base64 = response.body().string();
                Activity activity = getActivity();
                if (activity == null){
                    return;
                }

                activity.runOnUiThread(() -> {
                    // The response is Base64 text wrapping JSON. An empty body, or one that is
                    // not Base64, decodes to nothing and only stops the indicators.
                    byte[] bytes = MBase64.decode(base64);
                    if (bytes != null &&
                            bytes.length > 0){
                        String jsonStr = new String(bytes);
                        if(TextUtils.isEmpty(jsonStr)){
                            return;
                        }

                        Log.i("ddd",jsonStr);

                        NetResponse<NetPageResponse<BackgroupEntity>> resp = null;
                        try {
                            resp = new Gson().fromJson(jsonStr, new TypeToken<NetResponse<NetPageResponse<BackgroupEntity>>>(){}.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // Success needs both a statusCode of 1 and isSuccess. Any other result,
                        // including JSON that does not parse, only stops the indicators and leaves
                        // pageNo unchanged, so the next load asks for the same page again.
                        if (resp == null ||
                                resp.getStatusCode() != 1 ||
                                !resp.isSuccess()){
                            mSrl.finishRefresh(0);
                            mSrl.finishLoadMore(0);
                            return;
                        }

                        // 还有数据需要加载
                        if (resp.getData().getDataList() != null &&
                                resp.getData().getDataList().size() > 0){
                            // 取出数据做展示
                            if (adapter != null){
                                // The second argument is true only while pageNo is still 1.
                                adapter.addAll(resp.getData().getDataList(),pageNo == 1);
                            }
                            // Example: after page 2 returns items, pageNo becomes 3 and the next
                            // load asks for page 3.
                            pageNo ++;
                            mSrl.finishLoadMore(0);
                            // Called without an argument, finishRefresh uses the library's default
                            // delay, unlike the zero-delay calls in the other branches.
                            mSrl.finishRefresh();

                            if (isFirst){
                                isFirst = false;
                            }
                        }else{
                            // An empty first page only stops the indicators and does not set the
                            // no-more-data state; an empty later page does set it, so the footer
                            // stops asking for more.
                            if(pageNo == 1){
                                // 数据为空
                                mSrl.finishRefresh(0);
                                mSrl.finishLoadMore(0);
                            }else{
                                // 数据部分加载完了
                                mSrl.setNoMoreData(true);
                                mSrl.finishRefresh(0);
                                mSrl.finishLoadMore(0);
                            }

                        }

                    }else{
                        mSrl.finishRefresh(0);
                        mSrl.finishLoadMore(0);
                    }
                });
            }
        });
    }
}
