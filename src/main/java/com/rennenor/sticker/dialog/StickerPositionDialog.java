/*
 * Fine-tuning panel for one sticker, built on StickerConfirmDialog, with arrow pads for position
 * and size and a slider for rotation. Each arrow tap edits the sticker's own layout params by
 * dp(1) and reapplies them through pos. The slider sets the rotation directly, so every change
 * shows at once. The constructor copies the starting margins, size and rotation. Cancel puts those
 * back, and ok leaves the current state as it is.
 */
package com.rennenor.sticker.dialog;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.Res;
import android.support.tool.Color;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.ProgressView;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.view.View;

import com.rennenor.sticker.R;
import com.rennenor.sticker.base.StickerBackgroundView;

public class StickerPositionDialog extends StickerConfirmDialog {

    public LinearLayout layout;
    public LinearLayout layoutSize, layoutPosition, layoutRotate, layoutTop;

    public Pos position, inPosition;
    private float inRotate;
    public StickerBackgroundView stickerBackgroundView;

    public StickerPositionDialog(StickerBackgroundView stickerBackgroundView) {
        super(stickerBackgroundView, "微调");

        this.stickerBackgroundView = stickerBackgroundView;

        // This is the sticker's own params object, so the arrow handlers below change it in place
        // before pos applies it.
        position = (Pos) stickerBackgroundView.getLayoutParams();

        // A separate Pos with the same size and margins, kept for cancel. It has to be a new
        // object because position itself gets edited.
        inPosition = new Pos(position.width, position.height)
                .margin(position.leftMargin, position.topMargin, position.rightMargin, position.bottomMargin);

        // The starting rotation, restored on cancel.
        inRotate = stickerBackgroundView.getRotation();
    }

    @Override
    public View getContent() {
        layout = new LinearLayout(context).vertical().padding(dp(20));

        layout.add(layoutTop = new LinearLayout(context), new Poi(Pos.MATCH, Pos.CONTENT));

        layoutTop.add(layoutPosition = new LinearLayout(context).vertical(),
                new Poi(Pos.MATCH, Pos.CONTENT, 1));
        layoutPosition.add(new TextView(context).txt("位置"));
        // Direction codes come from the PositionLayout arrows: 1 left, 2 up, 3 right, 4 down. Each
        // tap moves the sticker by dp(1); a left margin of 100 becomes 100 minus dp(1) after one
        // left tap.
        layoutPosition.add(new PositionLayout(context, new Call<Integer>() {
            @Override
            public void run(Integer direction) {
                switch (direction) {
                    case 1:
                        position.leftMargin -= dp(1);
                        break;
                    case 2:
                        position.topMargin -= dp(1);
                        break;
                    case 3:
                        position.leftMargin += dp(1);
                        break;
                    case 4:
                        position.topMargin += dp(1);
                        break;
                }
                stickerBackgroundView.pos(position);
            }
        }), new Poi().toHCenter());

        layoutTop.add(layoutSize = new LinearLayout(context).vertical(),
                new Poi(Pos.MATCH, Pos.CONTENT, 1));
        layoutSize.add(new TextView(context).txt("大小"));
        // The same arrow codes resize the sticker instead. Left and right shrink and grow the
        // width, up and down shrink and grow the height, each by dp(1).
        layoutSize.add(new PositionLayout(context, new Call<Integer>() {
            @Override
            public void run(Integer direction) {
                switch (direction) {
                    case 1:
                        position.width -= dp(1);
                        break;
                    case 2:
                        position.height -= dp(1);
                        break;
                    case 3:
                        position.width += dp(1);
                        break;
                    case 4:
                        position.height += dp(1);
                        break;
                }
                stickerBackgroundView.pos(position);
            }
        }), new Poi().toHCenter());

        layout.add(layoutRotate = new LinearLayout(context),
                new Poi(Pos.MATCH, Pos.CONTENT).top(dp(20)));

        layoutRotate.add(new TextView(context).txt("角度"));
        // The slider works in fractions of a full turn. A rotation of 90 degrees starts it at
        // 0.25, and a progress of 0.5 sets 180 degrees.
        layoutRotate.add(new ProgressView(context)
                .setColor(Res.DeepRed).setProgress(stickerBackgroundView.getRotation() / 360f)
                .setOnProgress(new Call<Float>() {
                    @Override
                    public void run(Float progress) {
                        stickerBackgroundView.rotation(progress * 360f);
                    }
                }), new Poi(Pos.MATCH, Pos.CONTENT)
                .toVCenter().left(dp(20)));

        return layout;
    }

    @Override
    public void cancelClick() {
        // Restores the size, margins and rotation copied in the constructor, undoing every arrow
        // tap and slider move.
        stickerBackgroundView.pos(inPosition).rotation(inRotate);
    }

    @Override
    public void okClick() {

    }

    /**
     * A 3 by 3 grid of cellSize squares with an arrow in the middle of each edge, reporting the
     * tapped arrow's code to one callback.
     */
    private class PositionLayout extends LinearLayout {
        private Call<Integer> onClick;
        public LinearLayout layoutTop, layoutCenter, layoutBottom;
        public int cellSize;

        public PositionLayout(Context context, Call<Integer> onClick) {
            super(context);
            this.onClick = onClick;

            vertical();

            cellSize = dp(40);
            // Each row is three cells wide and one cell high.
            add(layoutTop = new LinearLayout(context), new Poi(cellSize * 3, cellSize));
            add(layoutCenter = new LinearLayout(context), new Poi(cellSize * 3, cellSize));
            add(layoutBottom = new LinearLayout(context), new Poi(cellSize * 3, cellSize));

            // A left margin of one cell puts the up and down arrows in the middle column. The
            // right arrow's one-cell margin after the left arrow puts it in the third column.
            layoutTop.add(new PositionView(R.mipmap.icon_tool_up, 2), new Poi(cellSize, cellSize).left(cellSize));
            layoutCenter.add(new PositionView(R.mipmap.icon_tool_left, 1), new Poi(cellSize, cellSize));
            layoutCenter.add(new PositionView(R.mipmap.icon_tool_right, 3), new Poi(cellSize, cellSize).left(cellSize));
            layoutBottom.add(new PositionView(R.mipmap.icon_tool_down, 4), new Poi(cellSize, cellSize).left(cellSize));
        }

        private class PositionView extends ImageView {
            public PositionView(int res, final int direction) {
                super(PositionLayout.this.context);

                res(res).padding(dp(8));
                // The corner radius equals the cell size, more than half of the button's side, so
                // both the pressed and the normal background are fully rounded.
                back(new StyleRipple(Color.PRESS, new Style(Color.MEMO).radius(PositionLayout.this.cellSize),
                        new Style(Color.MEMO).radius(PositionLayout.this.cellSize)));

                onClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this arrow's fixed code to the callback the pad was built with,
                        // so the same grid serves both position and size.
                        PositionLayout.this.onClick.run(direction);
                    }
                });
            }
        }
    }
}
