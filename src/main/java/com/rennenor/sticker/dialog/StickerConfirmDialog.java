/*
 * Base for bottom confirm panels tied to one sticker. It stacks a subclass's content in a
 * FullConfirmLayout with cancel and ok actions, and slides the whole activity root up when the
 * panel would cover that sticker. Subclasses supply getContent, cancelClick and okClick. show
 * builds the content and wires the buttons, each of which dismisses the panel first and then runs
 * its action. A layout listener tracks the panel's height for overChange, and dismissal moves the
 * root back to 0.
 */
package com.rennenor.sticker.dialog;

import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.custom.FullConfirmLayout;
import android.support.custom.ext;
import android.support.tool.Activity;
import android.support.ui.Ani;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.PopupDialog;
import android.view.View;
import android.view.ViewTreeObserver;

import com.rennenor.sticker.base.StickerBackgroundView;

public abstract class StickerConfirmDialog extends PopupDialog {

    public FullConfirmLayout fullConfirmLayout;

    public StickerConfirmDialog(StickerBackgroundView view, String title) {
        super(view.activity);

        // Measured once, when the dialog is built: the gap between the sticker's bottom edge and
        // the bottom of the screen.
        fromBottom = screen.height - ext.getLocationOnScreen(view).y - view.getHeight();

        contentView(fullConfirmLayout = new FullConfirmLayout(context).title(title),
                new Pos(Pos.MATCH, Pos.CONTENT).toBottom());

        // Bottom padding keeps the buttons above the navigation bar, and the same height is
        // subtracted again when the panel height is measured.
        fullConfirmLayout.padding(0, 0, 0, Activity.getNavigationHeight(activity)).elevation(dp(10));

        aniType(AniType.FROMBOTTOM).shadow(0);
    }

    public abstract View getContent();

    public abstract void cancelClick();

    public abstract void okClick();

    @Override
    public void show() {
        // Content is built here rather than in the constructor, so a subclass's own fields are
        // already assigned when its getContent runs.
        fullConfirmLayout.add(getContent(), new Poi(Pos.MATCH, Pos.CONTENT));

        fullConfirmLayout.cancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissFinish(new Call<PopupDialog>() {
                    @Override
                    public void run(PopupDialog dialog) {
                        cancelClick();
                    }
                }).dismiss();
            }
        }).okClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissFinish(new Call<PopupDialog>() {
                    @Override
                    public void run(PopupDialog dialog) {
                        okClick();
                    }
                }).dismiss();
            }
        });

        fullConfirmLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height used for the shift leaves out 36 dp and the navigation padding.
                // overChange runs only when this value changes, so repeated layout passes don't
                // restart the animation.
                int height = fullConfirmLayout.getHeight() - dp(36) - Activity.getNavigationHeight(activity);
                if (height != dialogHeight) {
                    dialogHeight = height;
                    overChange(dialogHeight);
                }
            }
        });

        onDismiss(new Call<PopupDialog>() {
            @Override
            public void run(PopupDialog dialog) {
                overChange(0);
            }
        });
        super.show();
    }

    private int fromBottom; // 视图距离底部距离
    private int scrollHeight; // 当前向上偏移量
    private int dialogHeight; // 动画高度

    public void overChange(int height) {
        // Only the part of the panel that reaches above the sticker counts. A 500 px panel with
        // the sticker 200 px above the bottom shifts the root up 300 px, while a gap of 600 px
        // gives 0.
        int overHeight = Math.max(height - fromBottom, 0);
        if (overHeight != scrollHeight) {
            // Animates from the current offset to the new one, using a different animation type
            // for moving up than for moving back down.
            Activity.getRootView(activity).startAnimation(new Ani()
                    .move(0, 0, -scrollHeight, -overHeight).time(300)
                    .type(overHeight > scrollHeight ?
                            3 : 2).inEnd());
            // Stored so the next call starts from where this animation ends.
            scrollHeight = overHeight;
        }
    }
}
