/*
 * Runs a template search screen. The search box in the title bar calls loadHttp, which posts the
 * term with a page number, base64-decodes the reply and parses it as JSON. An empty first page
 * shows an empty view. Otherwise initContent builds a two-column staggered list inside a refresh
 * layout, and its two callbacks either reload page 1 or append the next page. The key and
 * pageIndex fields carry the last term and page between calls, so refresh gestures repeat the most
 * recent search.
 */
package com.welvonix.tuipic.haibao;

import android.content.Context;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.tool.Bytes;
import android.support.tool.HttpPost;
import android.support.tool.Json;
import android.support.tool.Sys;
import android.support.ui.EditText;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.LoadingLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.RecyclerListView;
import android.support.ui.RefreshLayout;
import android.support.ui.Style;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.base.Http;
import com.welvonix.tuipic.base.MApplication;
import com.welvonix.tuipic.base.ProjectWhiteTitleActivity;

public class HaibaoSearchActivity extends ProjectWhiteTitleActivity {
    public MApplication app;
    public LoadingLayout loading;
    public RefreshLayout refresh;
    public RecyclerListView<Json> listView;
    /**
     * 1-based page of the last request; loadHttp resets it to 1 for a new search and increments it
     * before each append.
     */
    public int pageIndex = 1;
    /**
     * Last search term; the refresh callbacks reuse it because they receive no term of their own.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MApplication) getApplication();
        //退出按钮
        setExitButton();
        //搜索框
        layoutTitle.layoutTitle.center(new SearchLayout(context), Pos.MATCH, 0, dp(8), dp(30), dp(8));
        loading = new LoadingLayout(context);
        setContentView(loading);
        // Until the first search returns, the content area shows the empty view.
        loading.setContent(new HaibaoEmptyView(context));
    }

    //初始化内容
    private void initContent() {
        // The refresh layout and list are built once and reused for every later result.
        if (refresh == null) {
            loading.setContent(refresh = new RefreshLayout(context));
            // The first callback fetches the next page and appends it; the second reloads page 1
            // and replaces the list.
            refresh.onRefresh(layout -> {
                loadHttp(key, true);
            }, layout -> {
                loadHttp(key, false);
            }).onRefreshSize(0, dp(50));
            refresh.setContent(listView = new RecyclerListView<Json>(context).padding(dp(5), 0, dp(5), 0));
            // Each item becomes a HaibaoView built from its JSON object, laid out in two columns
            // of varying height.
            listView.setStaggeredVertical(2).onGetArrayListView((position, data, recyclerListView) -> new HaibaoView(context, data.get(position)));
        } else {
            // Re-attach only when the layout has no parent, such as after an empty result put the
            // empty view in its place.
            if (refresh.getParent() == null)
                loading.setContent(refresh);
        }
    }

    //加载
    public void loadHttp(String key, boolean isMore) {
        this.key = key;
        // Example: after pages 1 and 2, an append requests pageNo 3, while a new search goes back
        // to 1; the page is advanced before the request is sent.
        pageIndex = isMore ? pageIndex + 1 : 1;
        new Http(app, "https://app.poster.example/appsystem/app/piccat/u/infoPage")
                .post(new HttpPost.HttpMap().p("category", "").p("searchKey", key).p("pageNo", String.valueOf(pageIndex)).p("pageSize", "10"))
                .onEnd(context, new Call<String>() {
                    @Override
                    public void run(String result) {
                        // The reply body is base64 text that decodes to the JSON document; its
                        // list is read below as data.list.
                        Json json = Json.load(new Bytes().base64Decode(result).toString());
                        // Only an empty first page shows the empty view; an empty appended page
                        // falls through and adds nothing.
                        if (json.j("data").getJsonList("list").size() == 0 && !isMore) {
                            loading.setContent(new HaibaoEmptyView(context));
                        } else {
                            initContent();
                            if (isMore) {
                                listView.alist.addAll(json.j("data").getJsonList("list"));
                                // modify refreshes the list after its backing alist was changed in
                                // place.
                                listView.modify();
                            } else {
                                listView.setContent(json.j("data").getJsonList("list"));
                            }
                        }
                    }
                }).start();
    }


    private class SearchLayout extends LinearLayout {
        public EditText edit;

        public SearchLayout(Context context) {
            super(context);
            back(new Style(0xFFF3F4F6).radius(dp(30)));
            add(new ImageView(context).res(R.drawable.icon_search).padding(dp(5)).alpha(0.7f), new Poi(dp(34), dp(34)));
            add(edit = new EditText(context).hint("搜你感兴趣的模板").back(0).padding(0), new Poi(Pos.MATCH, Pos.CONTENT).toCenter());
            edit.inputType(InputType.TYPE_CLASS_TEXT).setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Some keyboards send the search action and others an Enter key event; event
                    // is null for plain editor actions, hence the null check.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // loadHttp starts from loading.start's callback with the trimmed text, so
                        // a blank box searches with an empty key.
                        loading.start(new Call<View>() {
                            @Override
                            public void run(View view) {
                                loadHttp(edit.getString().trim(), false);
                            }
                        });
                        Sys.closeInput(context, edit);
                        // Returning true consumes the action so the keyboard's default handling
                        // does not also run.
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
