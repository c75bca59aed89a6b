/*
 * Bottom popup that shows one button per requested sticker type and reports the tapped type to the
 * caller. The constructor walks the types vararg and adds a button for each IMAGE, BOX, IMAGEAI or
 * TEXT entry. onAddClick builds the listener that closes the popup and then runs the caller's
 * callback.
 */
package com.rennenor.sticker.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.PopupDialog;
import android.view.View;

import com.rennenor.sticker.R;
import com.rennenor.sticker.base.StickerToolLayout;
import com.rennenor.sticker.base.StickerType;

public class StickerAddDialog extends PopupDialog {

    public LinearLayout layout;

    public StickerAddDialog(Activity activity, Call<StickerType> onAdd, StickerType... types) {
        super(activity);

        // A white row pinned to the bottom of the screen, as wide as the screen and as tall as its
        // buttons.
        contentView(layout = new LinearLayout(context).back(Color.WHITE), new Pos(Pos.MATCH, Pos.CONTENT).toBottom());

        for (StickerType type : types) {
            switch (type) {
                case IMAGE:
                    // Each button has weight 1, so the buttons split the width evenly; three types
                    // give each button a third. A type listed twice adds two buttons.
                    layout.add(new StickerToolLayout.ImageButton(context, "添加图片", R.mipmap.icon_image)
                                    .onClick(onAddClick(onAdd, StickerType.IMAGE)),
                            new Poi(Pos.MATCH, Pos.CONTENT, 1));
                    break;
                case BOX:
                    layout.add(new StickerToolLayout.ImageButton(context, "添加白板", R.mipmap.icon_tool_box)
                                    .onClick(onAddClick(onAdd, StickerType.BOX)),
                            new Poi(Pos.MATCH, Pos.CONTENT, 1));
                    break;
                case IMAGEAI:
                    layout.add(new StickerToolLayout.ImageButton(context, "添加抠图", R.mipmap.icon_tool_ai)
                                    .onClick(onAddClick(onAdd, StickerType.IMAGEAI)),
                            new Poi(Pos.MATCH, Pos.CONTENT, 1));
                    break;
                case TEXT:
                    layout.add(new StickerToolLayout.ImageButton(context, "添加文本", R.mipmap.icon_text)
                                    .onClick(onAddClick(onAdd, StickerType.TEXT)),
                            new Poi(Pos.MATCH, Pos.CONTENT, 1));
                    break;
            }
        }
        aniType(AniType.FROMBOTTOM).shadow(0);
    }

    public View.OnClickListener onAddClick(final Call<StickerType> onAdd, final StickerType type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is registered with onDismissFinish before dismiss is called, so the
                // caller's code runs after the popup has finished closing, not while it is still
                // on screen.
                onDismissFinish(new Call<PopupDialog>() {
                    @Override
                    public void run(PopupDialog dialog) {
                        onAdd.run(type);
                    }
                }).dismiss();
            }
        };
    }
}
