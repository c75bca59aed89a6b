/*
 * Renders one search result as a cover image with its name below, and opens the preview screen
 * with the item's JSON when tapped.
 */
package com.welvonix.tuipic.haibao;

import android.content.Context;
import android.content.Intent;
import android.support.tool.Json;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.TextView;
import android.view.View;

import com.welvonix.tuipic.R;

public class HaibaoView extends LinearLayout {
    public Json json;

    public HaibaoView(Context context,Json json) {
        super(context);
        this.json=json;
        vertical().padding(dp(3),dp(10),dp(3),dp(10));
        // The height keeps the cover's aspect ratio against a 169 dp width: with dp(169)=338 px,
        // width 1080 and height 1920 give 338*1920/1080 = 600 px after integer division.
        add(new ImageView(context).scaleStretch().urlRound(json.s("cover"), R.mipmap.img_loading_max, dp(5)),new Poi(Pos.MATCH,dp(169)*json.i("height")/json.i("width")));
        add(new TextView(context).txt(json.s("name")).singleLine(true),new Poi().top(dp(5)));
        onClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
                context.startActivity(new Intent(context,HaibaoPreviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("json",json.toString()));
            }
        });
    }
}
