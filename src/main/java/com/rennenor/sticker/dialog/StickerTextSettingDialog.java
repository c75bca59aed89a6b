/*
 * Edits a sticker's text layout live: orientation, reading direction, font size, line spacing and
 * four inner margins. The constructor snapshots every value into the in* fields before any control
 * exists. Margin spinners write straight into the text view's own layout params and reapply them.
 * Spinners show text size in sp through scaledDensity and lengths in dp through dpv, and convert
 * back when applying. Cancel restores the snapshot, while OK keeps what was applied live.
 */
package com.rennenor.sticker.dialog;

import android.support.attach.Call;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.view.View;

import com.rennenor.sticker.base.StickerTextView;
import com.rennenor.sticker.view.SpinLayout;
import com.rennenor.sticker.view.ToggleLayout;

public class StickerTextSettingDialog extends StickerConfirmDialog {
    public StickerTextView stickerTextView;

    public LinearLayout layout;

    public LinearLayout layoutDirection;
    public ToggleLayout rightToLeft;
    public LinearLayout layoutSize;
    public LinearLayout layoutLeftTop;
    public LinearLayout layoutRightBottom;

    public Pos position;

    public Pos inPosition;
    public boolean inVertical;
    public boolean inLeftToRight;
    public float inTextSize;
    public float inSpacingLine;

    public StickerTextSettingDialog(StickerTextView stickerTextView) {
        super(stickerTextView, "文本设置");
        this.stickerTextView = stickerTextView;
        // This is the text view's live layout params object, so the margin callbacks mutate it in
        // place.
        this.position = (Pos) stickerTextView.text.getLayoutParams();

        // A separate Pos built from copied width, height and margins, so later edits to position
        // leave the snapshot untouched.
        this.inPosition = new Pos(position.width, position.height).margin(position.leftMargin, position.topMargin, position.rightMargin, position.bottomMargin);
        this.inVertical = stickerTextView.text.vertical();
        this.inLeftToRight = stickerTextView.leftToRight;
        // Stored in sp. Example: 48px at scaledDensity 3 is kept as 16.
        this.inTextSize = stickerTextView.text.getTextSize() / screen.scaledDensity;
        this.inSpacingLine = stickerTextView.spacingLine;

    }

    @Override
    public View getContent() {
        layout = new LinearLayout(context).vertical().padding(dp(20));

        //方向设置
        layout.add(layoutDirection = new LinearLayout(context));
        layoutDirection.add(new ToggleLayout(context, "竖直方向", stickerTextView.text.vertical(), new Call<Boolean>() {
            @Override
            public void run(Boolean vertical) {
                stickerTextView.text.vertical(vertical);
                // After switching orientation, the current direction and line spacing are applied
                // again so they follow the new orientation.
                stickerTextView.leftToRight(stickerTextView.leftToRight);
                stickerTextView.spacingLine(stickerTextView.spacingLine);
                stickerTextView.text.invalidate();
            }
        }));
        layoutDirection.add(new Panel(context), new Poi(dp(20), 1));
        // The toggle reads "checked" as right-to-left, so its initial state and its callback both
        // invert leftToRight.
        layoutDirection.add(rightToLeft = new ToggleLayout(context, "从右向左",  !stickerTextView.leftToRight, new Call<Boolean>() {
            @Override
            public void run(Boolean checked) {
                stickerTextView.leftToRight(!checked);
                stickerTextView.text.invalidate();
            }
        }));

        //大小设置
        layout.add(layoutSize = new LinearLayout(context), new Poi(Pos.MATCH, Pos.CONTENT).top(dp(20)));
        // The spinner shows the size truncated to a whole sp. A pick of 16 at scaledDensity 3
        // becomes 48px.
        layoutSize.add(new SpinLayout(context, "文字大小", (int) (stickerTextView.text.getTextSize() / screen.scaledDensity), new Call<Integer>() {
            @Override
            public void run(Integer size) {
                stickerTextView.text.size(size * screen.scaledDensity);
            }
        }));
        layoutSize.add(new Panel(context), new Poi(dp(20), 1));
        // Spacing is shown in dp, e.g. 30px at dpv 3 shows as 10. It is written back through dp().
        layoutSize.add(new SpinLayout(context, "行间距", (int) (stickerTextView.spacingLine / screen.dpv), new Call<Integer>() {
            @Override
            public void run(Integer space) {
                stickerTextView.spacingLine(dp(space));
            }
        }));

        //左上内边距
        layout.add(layoutLeftTop = new LinearLayout(context), new Poi(Pos.MATCH, Pos.CONTENT).top(dp(20)));
        layoutLeftTop.add(new SpinLayout(context, "内边距左", (int) (position.leftMargin / screen.dpv), new Call<Integer>() {
            @Override
            public void run(Integer left) {
                // Writes into the shared params and passes them to pos() again so the text view
                // re-lays out with the new margin. The other three margin spinners follow the same
                // pattern.
                position.leftMargin = dp(left);
                stickerTextView.text.pos(position);
            }
        }));
        layoutLeftTop.add(new Panel(context), new Poi(dp(20), 1));
        layoutLeftTop.add(new SpinLayout(context, "内边距上", (int) (position.topMargin / screen.dpv), new Call<Integer>() {
            @Override
            public void run(Integer top) {
                position.topMargin = dp(top);
                stickerTextView.text.pos(position);
            }
        }));

        //右下内边距
        layout.add(layoutRightBottom = new LinearLayout(context), new Poi(Pos.MATCH, Pos.CONTENT).top(dp(20)));
        layoutRightBottom.add(new SpinLayout(context, "内边距右", (int) (position.rightMargin / screen.dpv), new Call<Integer>() {
            @Override
            public void run(Integer right) {
                position.rightMargin = dp(right);
                stickerTextView.text.pos(position);
            }
        }));
        layoutRightBottom.add(new Panel(context), new Poi(dp(20), 1));
        layoutRightBottom.add(new SpinLayout(context, "内边距下", (int) (position.bottomMargin / screen.dpv), new Call<Integer>() {
            @Override
            public void run(Integer bottom) {
                position.bottomMargin = dp(bottom);
                stickerTextView.text.pos(position);
            }
        }));
        return layout;
    }

    @Override
    public void okClick() {
    }

    @Override
    public void cancelClick() {
        // The size is converted back from sp to pixels. The sticker view itself is invalidated
        // last so the restored state is redrawn.
        stickerTextView.text.pos(inPosition);
        stickerTextView.text.vertical(inVertical);
        stickerTextView.leftToRight(inLeftToRight);
        stickerTextView.text.size(inTextSize * screen.scaledDensity);
        stickerTextView.spacingLine(inSpacingLine);
        stickerTextView.invalidate();
    }

}
