/*
 * Builds the strip in the constructor, one ImageButton per tool call, so the order of those calls
 * is the order of the buttons. Each action reads stickerBackgroundLayout.activeView when tapped,
 * not when built, so it follows whatever sticker is selected then. Text-only tools pass through
 * onText, which hands over the active StickerTextView or shows a toast. The add tool opens
 * StickerAddDialog with four types and addSticker as the callback that creates the chosen sticker.
 */
package com.rennenor.sticker.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.view.View;
import android.widget.Toast;

import com.rennenor.sticker.R;
import com.rennenor.sticker.dialog.ImageSelectActivity;
import com.rennenor.sticker.dialog.StickerAddDialog;
import com.rennenor.sticker.dialog.StickerLayerDialog;
import com.rennenor.sticker.dialog.StickerPositionDialog;
import com.rennenor.sticker.dialog.StickerTextColorDialog;
import com.rennenor.sticker.dialog.StickerTextSettingDialog;

import java.io.File;

/**
 * The editor's tool strip: add a sticker to the canvas, pick a layer, and for the active sticker
 * fine-tune its place, or (a text) its colour, its settings and its font, the next of
 * getFontFiles() on each tap.
 */
public class StickerToolLayout extends LinearLayout {
    public StickerBackgroundLayout stickerBackgroundLayout;
    /**
     * Index in getFontFiles() of the font last applied, shared by every text sticker; starting at
     * -1 makes the first tap pick index 0.
     */
    private int fontIndex = -1;

    /** An icon over its label. */
    public static class ImageButton extends LinearLayout {
        public ImageButton(Context context, String label, int icon) {
            super(context);
            vertical().padding(dp(12), dp(8), dp(12), dp(8)).back(new StyleRipple(Color.PRESS));
            add(new ImageView(context).res(icon), new Poi(dp(24), dp(24)).toHCenter());
            add(new TextView(context).txt(label).size(sp(11)).color(Color.FONT), new Poi().toHCenter().top(dp(3)));
        }
    }

    public StickerToolLayout(StickerBackgroundLayout stickerBackgroundLayout) {
        super(stickerBackgroundLayout.context);
        this.stickerBackgroundLayout = stickerBackgroundLayout;
        tool("添加", R.mipmap.icon_tool_add, v -> new StickerAddDialog(stickerBackgroundLayout.activity, this::addSticker,
                StickerType.IMAGE, StickerType.BOX, StickerType.IMAGEAI, StickerType.TEXT).show());
        tool("图层", R.mipmap.icon_tool_layer, v -> new StickerLayerDialog(stickerBackgroundLayout).show());
        tool("微调", R.mipmap.icon_tool_fine, v -> {
            if (stickerBackgroundLayout.activeView == null) toast("请先选中贴纸");
            else new StickerPositionDialog(stickerBackgroundLayout.activeView).show();
        });
        tool("颜色", R.mipmap.icon_tool_color, onText(text -> new StickerTextColorDialog(text).show()));
        tool("文本设置", R.mipmap.icon_tool_setting, onText(text -> new StickerTextSettingDialog(text).show()));
        tool("字体", R.mipmap.icon_tool_font, onText(text -> {
            ArrayList<String> fonts = getFontFiles();
            // Stops before the modulus below, which on an empty list would divide by zero.
            if (fonts.isEmpty()) {
                toast("没有可用的字体");
                return;
            }
            // Cycles through the list: with 3 fonts the index goes 0, 1, 2, 0; because the size is
            // read on each tap, a shorter list still yields a valid index.
            fontIndex = (fontIndex + 1) % fonts.size();
            text.text.font(new File(fonts.get(fontIndex)));
        }));
    }

    /** Font files the font tool offers; none unless the editor gives them. */
    public ArrayList<String> getFontFiles() {
        // A new empty list on each call, so the font tool only shows its toast unless a subclass
        // returns files.
        return new ArrayList<>();
    }

    private void tool(String label, int icon, View.OnClickListener onClick) {
        add(new ImageButton(context, label, icon).onClick(onClick), new Poi(Poi.CONTENT, Poi.MATCH));
    }

    private View.OnClickListener onText(Call<StickerTextView> call) {
        return v -> {
            // A null or non-text activeView fails instanceof and gets the toast instead.
            if (stickerBackgroundLayout.activeView instanceof StickerTextView) call.run((StickerTextView) stickerBackgroundLayout.activeView);
            else toast("请先选中文本");
        };
    }

    private void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Adds a sticker of the type to the canvas at its top left corner and makes it active. */
    private void addSticker(StickerType type) {
        StickerBackgroundLayout layout = stickerBackgroundLayout;
        if (type == StickerType.IMAGE) {
            // Keeps the bitmap's pixel size and puts the sticker at 0,0 on the canvas itself, the
            // layout being its own parent.
            ImageSelectActivity.selectCropBitmap(layout.activity, (Bitmap bitmap) ->
                    layout.addImage(layout, bitmap.getWidth(), bitmap.getHeight(), 0, 0, bitmap, null).active());
        } else if (type == StickerType.IMAGEAI) {
            // Nothing is added until aiBitmap calls back with a url; the sticker then loads from
            // that url but keeps the cropped bitmap's size.
            ImageSelectActivity.selectCropBitmap(layout.activity, (Bitmap bitmap) -> layout.aiBitmap(bitmap, url ->
                    layout.addImage(layout, bitmap.getWidth(), bitmap.getHeight(), 0, 0, null, url).active()));
        } else if (type == StickerType.TEXT) {
            layout.addText(layout, dp(60), dp(20), 0, 0, "文本内容").active();
        } else if (type == StickerType.BOX) {
            // Half the canvas's current size: on a 1080 by 1920 canvas the board is 540 by 960.
            layout.addBox(layout.getWidth() / 2, layout.getHeight() / 2, 0, 0).active();
        }
    }
}
