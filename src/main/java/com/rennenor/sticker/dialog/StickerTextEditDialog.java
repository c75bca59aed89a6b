/*
 * Shows a bottom popup editor for sticker text. Each keystroke is reported through onChange. After
 * the dismiss completes, onFinish receives the edited string on OK or null on cancel. While the
 * popup is open, the activity's root view is slid upward so the editor and keyboard do not cover
 * the content. Two layout listeners feed overChange: one on the popup layout tracks its height,
 * and one on the window decor view measures the keyboard. The decor listener is registered in
 * onShow and removed in onDismiss, where the scroll is also reset to zero.
 */
package com.rennenor.sticker.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.custom.FullConfirmLayout;
import android.support.custom.ext;
import android.support.tool.Sys;
import android.support.ui.Ani;
import android.support.ui.EditText;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.PopupDialog;
import android.support.ui.Pos;
import android.view.View;
import android.view.ViewTreeObserver;

public class StickerTextEditDialog extends PopupDialog implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Subtracted from the overlap that overChange must clear, so the popup and keyboard may cover
     * up to this many pixels before the root view moves.
     */
    private int fromBottom;
    private boolean isDismiss = false;

    public FullConfirmLayout layout;
    public LinearLayout root;
    public EditText edit;

    public StickerTextEditDialog(final Activity activity, int fromBottom, String text, final Call<String> onChange, final Call<String> onFinish) {
        super(activity);
        this.fromBottom = fromBottom;
        ext.error("距离底部：" + fromBottom);
        contentView(layout = new FullConfirmLayout(context), new Pos(Pos.MATCH, Pos.CONTENT).toBottom());
        aniType(AniType.FROMBOTTOM);
        // Elevation is set on the value returned by add, raising the editor's row above the
        // content behind it.
        layout.add(root = new LinearLayout(context), new Poi(Pos.MATCH, Pos.CONTENT)).setElevation(dp(10));
        root.add(edit = new EditText(context).txt(text), new Poi(Pos.MATCH, Pos.CONTENT, 1));
        edit.padding(dp(20)).back(0).onChange(new EditText.CallTextChanged() {
            @Override
            public void onTextChanged(CharSequence input, int start, int before, int count) {
                onChange.run(input.toString());
            }
        });
        layout.title("编辑内容").cancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismissFinish(new Call<PopupDialog>() {
                    @Override
                    public void run(PopupDialog dialog) {
                        onFinish.run(null);
                    }
                }).dismiss();
            }
        }).okClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismissFinish(new Call<PopupDialog>() {
                    @Override
                    public void run(PopupDialog dialog) {
                        onFinish.run(edit.getString());
                    }
                }).dismiss();
            }
        });

        // Re-scrolls only when the measured popup height actually changes, so repeated layout
        // passes at the same size do nothing.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int dialogHeightNow = layout.getHeight() - dp(36);
                if(dialogHeightNow != dialogHeight){
                    dialogHeight = dialogHeightNow;
                    // Adds the last keyboard height so a height change while the keyboard is open
                    // still clears both.
                    overChange(dialogHeight + keyboardHeight);
                }
            }
        });

        onDismiss(new Call<PopupDialog>() {
            @Override
            public void run(PopupDialog dialog) {
                // Set before resetting the scroll so any decor layout pass arriving during the
                // exit does not slide the root back up.
                isDismiss = true;
                overChange(0);
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(StickerTextEditDialog.this);
            }
        });

        onShow(new Call<PopupDialog>() {
            @Override
            public void run(PopupDialog dialog) {
                activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(StickerTextEditDialog.this);
                // Waits 200 ms after showing before requesting the keyboard, then moves the cursor
                // to the end of the existing text.
                edit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Sys.openInput(context, edit);
                        edit.setSelection(edit.getString().length());
                    }
                }, 200);
            }
        });
    }

    private int scrollHeight;
    /**
     * Scroll needed is needOver minus fromBottom, clamped at 0. Example: dialogHeight 400 +
     * keyboard 800 = 1200, and fromBottom 900 gives a 300px shift. The animation runs from the old
     * offset to the new one, both negative so the root moves up. The stored offset is updated only
     * after a change, which keeps unchanged values from restarting the animation.
     */
    public void overChange(int needOver) {
        int newScroll = Math.max(needOver - StickerTextEditDialog.this.fromBottom, 0);
        if (newScroll != scrollHeight) {
            android.support.tool.Activity.getRootView(activity).startAnimation(new Ani().move(0, 0, -scrollHeight, -newScroll).time(300).type(newScroll > scrollHeight ? 3 : 2).inEnd());
            scrollHeight = newScroll;
        }
    }

    /**
     * Height of the window lying below the visible frame, measured on each decor layout pass.
     */
    private int keyboardHeight; //需要纠正的键盘高度
    private int dialogHeight;
    @Override
    public void onGlobalLayout() {
        if (isDismiss) {
            return;
        }
        Rect visibleFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // Example: root height 2000 and visible bottom 1200 give a keyboard height of 800.
        keyboardHeight = activity.getWindow().getDecorView().getRootView().getHeight() - visibleFrame.bottom;
        if (keyboardHeight > 100) {
            overChange(dialogHeight + keyboardHeight);
        } else {
            overChange(dialogHeight + keyboardHeight);
        }
    }
}
