/*
 * Poster browser with a search entry, a row of main category tabs, a row of sub-category tabs and
 * a paged two-column staggered list. The constructor fetches categories on a background thread,
 * and loadList groups them before loadContent builds the main tabs on the UI thread. Selecting a
 * main tab rebuilds the sub tabs and selects the first one, which sets idSub and loads page 1. The
 * two refresh handlers fetch the next page or reload page 1 for idSub. Replies are base64 JSON
 * whose data.list replaces or extends the list content.
 */
package com.welvonix.tuipic.haibao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.ArrayList;
import android.support.tool.Bytes;
import android.support.tool.Color;
import android.support.tool.HttpPost;
import android.support.tool.Image;
import android.support.tool.Json;
import android.support.ui.HorizontalScrollView;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.LoadingLayout;
import android.support.ui.Panel;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.RecyclerListView;
import android.support.ui.RefreshLayout;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.welvonix.tuipic.R;
import com.welvonix.tuipic.base.Http;
import com.welvonix.tuipic.base.HttpBack;
import com.welvonix.tuipic.base.MApplication;

import java.security.MessageDigest;

public class HaibaoLayout extends LinearLayout {
    public MApplication app;
    public LinearLayout layoutMain,layoutSub;
    /**
     * Top-level categories in response order.
     */
    public ArrayList<HaibaoGroup> list=new ArrayList<>();
    /**
     * Every main tab created, walked on click to clear selection.
     */
    public ArrayList<MainTitleView> listMain=new ArrayList<>();
    /**
     * Sub tabs of the current main tab, cleared whenever a main tab is selected.
     */
    public ArrayList<SubTitleView> listSub=new ArrayList<>();
    /**
     * Ids of the selected tabs; idSub also decides which list replies are kept.
     */
    public String idMain,idSub;
    public RecyclerListView<Json> listView;
    public LoadingLayout loading;
    public RefreshLayout refresh;
    /**
     * Last requested page, starting at 1.
     */
    public int pageIndex=1;

    public HaibaoLayout(MApplication app) {
        super(app.getApplicationContext());
        this.app=app;
        vertical();
        add(new SearchLayout(context),new Poi(Pos.MATCH,Pos.CONTENT));
        add(new HorizontalScrollView(context).setContent(layoutMain=new LinearLayout(context)).back(new Style(Color.WHITE).line(0xfff8f9fa,0,0,0,dp(3))),new Poi(Pos.MATCH,Pos.CONTENT));
        add(new HorizontalScrollView(context).setContent(layoutSub=new LinearLayout(context)),new Poi(Pos.MATCH,Pos.CONTENT).top(dp(5)));
        add(loading=new LoadingLayout(context),new Poi(Pos.MATCH,Pos.MATCH));
        loading.setContent(refresh=new RefreshLayout(context));
        // The first handler appends the next page, and the second reloads page 1.
        refresh.onRefresh(layout->{
            loadSubHttp(idSub,true);
        },layout->{
            loadSubHttp(idSub,false);
        }).onRefreshSize(0,dp(50));
        refresh.setContent(listView=new RecyclerListView<>(context).padding(dp(5),0,dp(5),0));
        // Two staggered columns, with each row built as a HaibaoView from its Json.
        listView.setStaggeredVertical(2).onGetArrayListView((index,list,adapter)->new HaibaoView(context,list.get(index)));
        threadLoadHttp();
    }

    public void loadSubHttp(String id,boolean more){
        // After pages 1 and 2, a reload sends pageNo 1 again, while load-more would send 3.
        if (more) pageIndex++;else pageIndex=1;
        new Http(app,"https://app.tuipic.com/appsystem/app/piccat/u/infoPage")
                .post(new HttpPost.HttpMap().p("category",id).p("pageNo",String.valueOf(pageIndex)).p("pageSize","10"))
                .onEnd(context, new Call<String>() {
                    @Override
                    public void run(String base64) {
                        // A late reply for a sub tab that is no longer selected is dropped.
                        if (!id.equals(idSub)) return;
                        // The reply body is base64-encoded JSON text.
                        Json json = Json.load(new Bytes().base64Decode(base64).toString());
                        if(more){
                            // New rows are appended and modify refreshes the list, whereas page 1
                            // replaces the content.
                            listView.alist.addAll(json.j("data").getJsonList("list"));
                            listView.modify();
                        }else {
                            listView.setContent(json.j("data").getJsonList("list"));
                        }
                    }
                }).start();
    }

    public void loadContent(){
        for (int i = 0; i < list.size(); i++) {
            // Only the first tab is selected, and that selection starts the sub-tab load.
            layoutMain.add(new MainTitleView(context,list.get(i)).select(i==0));
        }
    }

    public void threadLoadHttp() {
        // The callback runs on the request thread, so UI work is deferred through loadList.
        new Http(app,"https://app.tuipic.com/appsystem/app/piccat/u/typeList")
                .get()
                .onThreadEnd(new HttpBack() {
                    @Override
                    public void run(int status, String error, Json data) {
                        loadList(data.getJsonList("data"));
                    }
                }).startThread();
    }

    /**
     * The first pass collects the entries with parentId "0" as groups. The second pass attaches
     * each entry whose parentId matches a group id, so only direct children are kept. For example,
     * with A (parent 0), B (parent A) and C (parent B), A becomes a group, B its child, and C is
     * attached nowhere.
     */
    public void loadList(ArrayList<Json> jsonArray) {
        for (Json json : jsonArray) {
            if(json.s("parentId").equals("0"))list.add(new HaibaoGroup(json));
        }
        for (Json json : jsonArray) {
            for (HaibaoGroup group : list) {
                if(group.json.s("id").equals(json.s("parentId"))){
                    group.list.add(json);
                }
            }
        }
        // Tab views must be built on the UI thread.
        android.support.tool.Thread.runUI(context, ()-> loadContent());
    }

    public class MainTitleView extends LinearLayout{
        public TextView text;
        public Panel line;
        public ImageView icon;
        public HaibaoGroup group;
        /**
         * Read by the icon transform and changed by select.
         */
        private int iconColor=0xffff8181;

        public MainTitleView(Context context,HaibaoGroup group) {
            super(context);
            this.group=group;
            vertical().padding(dp(10),dp(5),dp(10),0);
            add(icon=new ImageView(context).padding(dp(5)),new Poi(dp(34),dp(34)).toHCenter());
            // The icon loads from the group's iconChecked image, and the transform replaces its
            // colour with the iconColor value current at transform time.
            Glide.with(context).load(group.json.s("iconChecked")).transform(new BitmapTransformation() {
                @Override
                protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                    return new Image(toTransform).replace(iconColor).bitmap;
                }

                @Override
                public void updateDiskCacheKey(MessageDigest messageDigest) {

                }
            }).into(icon);
            add(text=new TextView(context).txt(group.json.s("name")).size(sp(12)),new Poi().toHCenter().top(5));
            add(line=new Panel(context),new Poi(dp(23),dp(2)).top(dp(15)).toHCenter());
            onClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab does nothing; otherwise every tab is cleared and
                    // this one selected.
                    if(idMain.equals(group.json.s("id"))) return;
                    for (MainTitleView view : listMain) {
                        view.select(false);
                    }
                    select(true);
                }
            });
            // Starts unselected, and loadContent then selects the first tab.
            select(false);
            listMain.add(this);
        }

        @Override
        public MainTitleView select(boolean select){
            iconColor = select?0xfffa5959:0xffff8181;
            icon.color(iconColor);
            text.color(select?0xff111a34:0xff858b9c);
            if (select)text.paintFakeBold();else text.paintNormal();
            line.back(new Style(select?0xfffa5959:0).radius(dp(3)));
            // Rebuilds the sub row from this group's children and selects the first. A group with
            // no children leaves the row empty and the list unchanged.
            if (select){
                idMain=group.json.s("id");
                listSub.clear();
                layoutSub.removeAllViews();
                for (int i = 0; i < group.list.size(); i++) {
                    layoutSub.add(new SubTitleView(context,new HaibaoItem(group.list.get(i),group)).select(i==0));
                }
            }
            return this;
        }
    }

    public class SubTitleView extends RelativeLayout{
        public TextView text;
        public HaibaoItem item;

        public SubTitleView(Context context,HaibaoItem item) {
            super(context);
            this.item=item;
            padding(dp(8));
            add(text=new TextView(context).txt(item.json.s("name")).size(sp(12)));
            text.padding(dp(10),dp(3),dp(10),dp(2));
            text.onClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the main tabs: a repeat tap is ignored, and otherwise all sub
                    // tabs are cleared before this one is selected.
                    if(idSub.equals(item.json.s("id"))) return;
                    for (SubTitleView view : listSub) {
                        view.select(false);
                    }
                    select(true);
                }
            });
            // Registered in listSub, which the next main-tab selection empties.
            listSub.add(this);
        }

        @Override
        public SubTitleView select(boolean select){
            text.color(select?0xfffa5959:0xff858b9c).back(new Style(select?0xfffff6f6:0xfff6f7f9).radius(dp(5)));
            if (select){
                // idSub is set first because refresh and load-more read it later. The page-1 load
                // is started here on the UI thread, like refresh and load-more, so only that thread
                // changes pageIndex (the request itself runs on its own thread).
                idSub=item.json.s("id");
                loadSubHttp(item.json.s("id"),false);
                ext.log(item.json.s("id")+"="+item.json.b("select"));
            }
            return this;
        }
    }

    /**
     * A top-level category entry with its direct children in response order.
     */
    public class HaibaoGroup{
        public Json json;
        public ArrayList<Json> list=new ArrayList<>();

        public HaibaoGroup(Json json) {
            this.json = json;
        }
    }

    /**
     * A sub-category entry paired with its parent group.
     */
    public class HaibaoItem{
        public Json json;
        public HaibaoGroup group;

        public HaibaoItem(Json json, HaibaoGroup group) {
            this.json = json;
            this.group = group;
        }
    }

    /**
     * A single search image that opens the search screen.
     */
    private class SearchLayout extends RelativeLayout {

        public SearchLayout(Context context) {
            super(context);
            padding(0,dp(5),0,dp(5));
            add(new ImageView(context).res(R.drawable.icon_haibao_search).onClick(v->{
                // The context here is the application's, and starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(new Intent(context,HaibaoSearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }),new Pos(dp(330),dp(37)).toHCenter());
        }
    }
}
