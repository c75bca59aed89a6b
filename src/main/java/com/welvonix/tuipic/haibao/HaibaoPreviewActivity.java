/*
 * Shows one template from a JSON string extra: its cover, name, description, and the counts of
 * picture and text materials it needs. The button below the scroll box asks for storage permission
 * and only then opens HaibaoUnzipDialog with the same JSON.
 */
package com.welvonix.tuipic.haibao;

import android.os.Bundle;
import android.support.custom.Res;
import android.support.custom.ScrollBox;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.Style;
import android.support.ui.TextView;

import com.welvonix.tuipic.PermissionDialog;
import com.welvonix.tuipic.base.ProjectWhiteTitleActivity;

public class HaibaoPreviewActivity extends ProjectWhiteTitleActivity {
    public LinearLayout layout;
    public ScrollBox box;
    public Json json;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        // The extra must supply cover, width, height, name, description, pictureNeed and textNeed.
        json= Json.load(getIntentString("json"));
        setExitButton().setTitle("剪同款");

        setContentView(layout=new LinearLayout(context).vertical());
        layout.add(box=new ScrollBox(context),new Poi(Pos.MATCH,Pos.MATCH,1.0f));
        // The button sits outside the scroll box, so it stays visible while the details scroll.
        layout.add(new TextView(context).txt("剪同款").toCenter().color(Color.WHITE).padding(dp(10)).back(new Style(Res.LightRed).radius(dp(5))).onClick(v->{
            PermissionDialog.getStoragePermission(this,new Runnable() {
                @Override
                public void run() {
                    new HaibaoUnzipDialog(HaibaoPreviewActivity.this,json).show();
                }
            });
        }),new Poi(Pos.MATCH,Pos.CONTENT).margin(dp(15)));

        // The cover keeps its aspect ratio at dp(360) width; width 1000 and height 1500 give
        // dp(360)*1500/1000. A width of 0 throws ArithmeticException.
        box.add(new ImageView(context).url(json.s("cover")),new Poi(Pos.MATCH,dp(360)*json.i("height")/json.i("width")));
        box.add(new TextView(context).txt(json.s("name")).paintFakeBold().padding(dp(20)));
        box.add(new TextView(context).txt(json.s("description")).color(Color.GRAY).size(sp(12)).padding(dp(20),0,dp(20),dp(20)));
        box.add(new TextView(context).txt("图片素材："+json.i("pictureNeed")+" 文字素材："+json.i("textNeed")).size(sp(10)).padding(dp(10),dp(5),dp(10),dp(5)).back(new Style(Color.MEMO).radius(dp(5))),new Poi().left(dp(20)));
    }
}
