/*
 * Bottom popup that lists every sticker of a StickerBackgroundLayout as a row of thumbnails that
 * scrolls sideways. Tapping one closes the popup and then makes that sticker active. The row is
 * filled once in the constructor from parent.listSticker, so stickers added later appear only in a
 * newly built dialog.
 */
package com.rennenor.sticker.dialog;

import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Color;
import android.support.ui.HorizontalScrollView;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.PopupDialog;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.view.View;

import com.rennenor.sticker.base.StickerBackgroundLayout;
import com.rennenor.sticker.base.StickerBackgroundView;

public class StickerLayerDialog extends PopupDialog {

    public LinearLayout layout;

    public StickerLayerDialog(StickerBackgroundLayout parent) {
        super(parent.activity);

        contentView(new HorizontalScrollView(context).setContent(layout = new LinearLayout(context)
                        .back(Color.WHITE).padding(dp(10))),
                new Pos(Pos.MATCH, Pos.CONTENT).toBottom());

        aniType(AniType.FROMBOTTOM).shadow(0);

        // Tiles follow the order of listSticker, each one a 90 dp square with a 5 dp margin.
        for (StickerBackgroundView view : parent.listSticker) {
            layout.add(new LayerItemView(view),
                    new Poi(dp(90), dp(90)).margin(dp(5)));
        }
    }


    private class LayerItemView extends ImageView {

        public StickerBackgroundView item;

        public LayerItemView(final StickerBackgroundView view) {
            super(StickerLayerDialog.this.context);

            item = view;

            // The thumbnail comes from ext.getBitmap on the sticker view when the tile is built,
            // scaled and centered inside the tile.
            res(ext.getBitmap(item))
                    .scaleZoomCenter()
                    .back(new StyleRipple(Color.PRESS, new Style(Color.GRAY), new Style(Color.BACK)));

            onClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // active runs after the dismiss finishes, so the chosen sticker is activated
                    // once the popup is gone.
                    onDismissFinish(new Call<PopupDialog>() {
                        @Override
                        public void run(PopupDialog dialog) {
                            item.active();
                        }
                    }).dismiss();
                }
            });
        }
    }
}
