/*
 * Opens a poster template stored in a folder named by its id, lays it out on a sticker canvas
 * scaled to fit the screen, and lets the user export the result as an image. onCreate takes the id
 * from the "json" extra when there is one and loads that folder's config.json. It sizes the canvas
 * from the config's "size" entry, then adds an image for each "pips" entry and a text view for
 * each "subtitleExs" entry that has a word item. Every fractional showRectF is turned into pixels
 * against the canvas size. The tool bar below the canvas offers the fonts named in the same
 * config, and the export button snapshots the canvas and saves it to the album.
 */
package com.welvonix.tuipic.haibao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.ArrayList;
import android.support.tool.Bytes;
import android.support.tool.Color;
import android.support.tool.Image;
import android.support.tool.Json;
import android.support.ui.HorizontalScrollView;
import android.support.ui.ImageTextView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.Position;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.VerticalTextView;
import android.view.ViewTreeObserver;

import com.welvonix.tuipic.R;
import com.welvonix.tuipic.base.ProjectWhiteTitleActivity;
import com.welvonix.tuipic.login.WXLoginActivity;
import com.zenrolin.mycommon.UserManager;
import com.evletor.sdk.aliyun.utils.LoadingUtils;
import com.rennenor.sticker.base.StickerBackgroundLayout;
import com.rennenor.sticker.base.StickerToolLayout;

public class HaibaoDetailActivity extends ProjectWhiteTitleActivity {
    public LinearLayout layout;
    public RelativeLayout box;
    public StickerBackgroundLayout stickerBackgroundLayout;
    public StickerToolLayout stickerToolLayout;
    /**
     * Used as the template id when the activity is started without a "json" extra.
     */
    public String id="9b5e8cc6bb1943158882764d763894f8";
    /**
     * Parsed config.json, read in onCreate and again by getFontFiles.
     */
    public Json data;
    /**
     * Canvas size in pixels; every fractional rect in the config is multiplied by these.
     */
    public int width,height;
    public int showWidth,showHeight;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        // The extra is a JSON string, and only its "id" is used here.
        if (getIntent().hasExtra("json")) id=Json.load(getIntentString("json")).s("id");
        ext.error(id);
        setExitButton().setTitle("海报编辑");

        // Places the export button on the right of the title bar.
        layoutTitle.layoutTitle.right(new SaveView(context),dp(80),0,dp(10),dp(15),dp(10));
        setContentView(layout=new LinearLayout(context).vertical());

        // The canvas box takes all height left over by weight 1.0, and the tool bar below it takes
        // its content height.
        layout.add(box=new RelativeLayout(context),new Poi(Pos.MATCH,Pos.MATCH,1.0f));
        // The config has to be loaded before sizing because the canvas size comes from its "size"
        // entry.
        data=Json.load(new Bytes().fromFile(ext.externalFile(context,id,"source/file/config.json")).toString());
        showWidth=screen.width;
        // The usable height is the screen height minus a fixed pixel offset and dp(50).
        showHeight=screen.height-217-dp(50);
        // fit the canvas into the available area, keeping the template's aspect ratio
        boolean wider=(showWidth*1.0f/showHeight)>(data.j("size").f("width")/data.j("size").f("height"));
        // wider is true when the area is relatively wider than the template, so height fills and width
        // is derived. Example: area 1080×1600 and template 1000×2000 give width 1000*1600/2000=800
        // and height 1600. A 2000×1000 template gives width 1080 and height 1000*1080/2000=540.
        // Multiplying before dividing keeps integer precision.
        width=wider?(data.j("size").i("width")*showHeight)/data.j("size").i("height"):showWidth;
        height=wider?showHeight:(data.j("size").i("height")*width)/data.j("size").i("width");
        // The canvas is centred in the box at width×height; aiBitmap is overridden to route
        // cutouts through segmentation.
        box.add(stickerBackgroundLayout=new StickerBackgroundLayout(this){
            @Override
            public void aiBitmap(Bitmap bitmap, Call<String> call) {
                ext.error("开始ai抠图");
                new HaibaoWaitDialog(activity,()->{
                    Json data=Json.load(LoadingUtils.onSegmentHDCommonImage(bitmap));
                    String url=Json.load(data.j("body").j("data").s("result")).s("imageUrl");
                    ext.error("AI抠图结果："+data);
                    ext.error("AI抠图图片："+url);
                    // The url is posted through runUI so call runs on the UI thread.
                    android.support.tool.Thread.runUI(context,()->call.run(url));
                }).show();
            }
        },new Pos(width,height).toCenter());
        // The tool layout is bound to the canvas and scrolls sideways inside a white strip.
        layout.add(new HorizontalScrollView(context).setContent(stickerToolLayout=new StickerToolLayout(stickerBackgroundLayout){
            @Override
            public ArrayList<String> getFontFiles() {
                ArrayList<String> list=new ArrayList<>();
                for (Json item : data.getJsonList("subtitleExs")) {
                    for (Json path : item.getJsonList("wordItem")){
                        list.put(ext.externalFile(context,id,"source/file/"+path.s("fontPath")).toString());
                    }
                }
                return list;
            }
        }).back(Color.WHITE),new Poi(Pos.MATCH,Pos.CONTENT));
        stickerToolLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

        // showRectF values are fractions of the canvas. With a canvas width of 800 and x 0.25, the
        // left edge is 200; int casts truncate.
        for (Json item : data.getJsonList("pips")) {
            Json media=item.j("media");
            Json rectF=media.j("showRectF");
            // The arguments are width, height, x, y, then the image file.
            stickerBackgroundLayout.addImageView((int)(width*rectF.d("width")),(int)(height*rectF.d("height")),(int)(width*rectF.d("x")),(int)(height*rectF.d("y")),ext.externalFile(context,id,"source/file/"+media.s("path")));
        }
        for (Json textOut : data.getJsonList("subtitleExs")) {
            Json boxRectF=textOut.j("showRectF");
            int text_width=(int)(width*boxRectF.d("width"));
            int text_height=(int)(height*boxRectF.d("height"));
            int text_x=(int)(width*boxRectF.d("x"));
            int text_y=(int)(height*boxRectF.d("y"));
            // Entries without word items are skipped, and only the first word item is shown.
            if (textOut.getJsonList("wordItem").size()>0){
                Json text=textOut.getJsonList("wordItem").get(0);
                Json rectF=text.j("showRectF");
                // The word offsets are fractions of the text box, not of the canvas.
                int padding_left=(int)(text_width*rectF.d("x"));
                int padding_top=(int)(text_height*rectF.d("y"));

                // Each double space in the text becomes one full-width space.
                stickerBackgroundLayout.addTextView(text_width,text_height,text_x,text_y,text.s("text").replace("  ","　")).update(new Call<VerticalTextView>() {
                    @Override
                    public void run(VerticalTextView view) {
                        // The base size sp(10) is multiplied by the entry's "scale".
                        view.size(sp(10)*textOut.f("scale"));
                        // Text is laid out vertically when the entry's folderPath contains
                        // "vertical".
                        view.vertical(textOut.s("folderPath").contains("vertical"));
                        Json textColor=text.j("textColor");
                        // Colour channels are stored as 0 to 1 and scaled to 0 to 255, so alpha
                        // 0.5 gives 127.
                        view.color(Color.argb((int)(255*textColor.f("alpha")),(int)(255*textColor.f("red")),(int)(255*textColor.f("green")),(int)(255*textColor.f("blue"))));
                        view.font(ext.externalFile(context,id,"source/file/"+text.s("fontPath")));
                        // The right and bottom margins are what remains after the offset and the
                        // word size. For a box width of 400, x 0.1 and width 0.8, left is 40 and
                        // right is 400-40-320=40.
                        view.pos(new Pos(Pos.MATCH,Pos.MATCH).margin(padding_left,padding_top,(int)(text_width-padding_left-text_width*rectF.d("width")),(int)(text_height-padding_top-text_height*rectF.d("height"))));
                    }
                });
            }
        }
    }

    /**
     * Export button in the title bar.
     */
    private class SaveView extends ImageTextView {
        public SaveView(Context context) {
            super(context, "导出", dp(30), Position.LEFT);
            icon(com.rennenor.sticker.R.mipmap.icon_save).iconColor(Color.FONT);
            back(new StyleRipple(Color.PRESS,new Style(Color.MEMO).radius(dp(25)),new Style(Color.MEMO).radius(dp(25))));
            onClick(v->{
                // The canvas's own click handling runs before the login check and the snapshot.
                stickerBackgroundLayout.callOnClick();
                // A user who is not logged in goes to the login screen and nothing is saved, so
                // export must be tapped again after login.
                if(!UserManager.getInstance().isLogin()){
                    startActivity(new Intent(context, WXLoginActivity.class));
                    return;
                }
                savePosterImage(ext.getBitmap(stickerBackgroundLayout));
            });
        }
    }

    /**
     * Asks for three storage and media permissions, then saves the bitmap under a name built from
     * the app name and template id. Any exception is shown as a message instead of being thrown.
     */
    public void savePosterImage(Bitmap bitmap) {
        getPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE","android.permission.READ_MEDIA_IMAGES"}, new Call<Boolean>() {
            @Override
            public void run(Boolean granted) {
                try {
                    // The same template always gives the same file name.
                    String name = getString(R.string.app_name) + id + ".jpg";
                    Image.savePhotoAlbum(context,bitmap,ext.externalFile(context, name));
                    show("已保存到相册文件：" + name);
                } catch (Exception e) {
                    show("！保存失败," + e.getMessage());
                }
            }
        });
    }
}
