/*
 * Shows a plain-text e-book in a full-screen scroll view, layered over top and bottom decorative
 * images, with a settings panel anchored to the bottom. Tapping the text slides the panel in or
 * out. The panel changes text size, text colour and text background. It also carries a seek bar
 * that is wired both ways to the scroll position: scrolling moves the knob, and dragging the knob
 * scrolls the text. Both directions exchange progress as a percentage of the scrollable height,
 * through the Call<Double> callbacks each side registers on the other.
 */
package com.prilaria.library;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.Res;
import android.support.tool.Activity;
import android.support.tool.Bytes;
import android.support.tool.Color;
import android.support.ui.Ani;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.ScrollView;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import java.io.File;
import java.io.UnsupportedEncodingException;

//电子阅读器
class EbookReaderView extends RelativeLayout {

    //文字栏
    TextBox textBox;
    //设置栏
    private SetBox setBox;
    //上下文
    private Activity activity;

    EbookReaderView(Activity activity) {
        super(activity);
        this.activity = activity;
        add(new ImageView(activity).res(R.mipmap.img_ebook_top), new Pos(Pos.MATCH, Pos.CONTENT).top(dp(50)));
        add(new ImageView(activity).res(R.mipmap.img_ebook_bottom), new Pos(Pos.MATCH, Pos.CONTENT).toBottom());

        // textBox is added after the two images, so it is drawn above them. It is added before
        // setBox, so the panel lies over the text.
        add(textBox = new TextBox(context), new Pos(Pos.MATCH, Pos.MATCH));

        setBox = new SetBox(activity,textBox);
        add(setBox,new Pos(Pos.MATCH, Pos.CONTENT).toBottom());
        // The panel starts hidden. initSetBox runs only after setBox is assigned, because its
        // click handler reads that field.
        setBox.visible(View.GONE);
        initSetBox();
    }

    /**
     * The toggle is attached to the TextView rather than the ScrollView, so a tap on the text
     * shows or hides the panel.
     */
    void initSetBox(){
        textBox.text.onClick(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (setBox.getVisibility() == View.VISIBLE) {
                            // Hiding slides the panel 170dp down over 300ms and only sets GONE in
                            // onEnd, so the panel stays visible while it moves out.
                            setBox.ani(
                                    new Ani()
                                            .time(300)
                                            .move(0, 0, 0, dp(170))
                                            .inEnd()
                                            .onEnd(new Call<Animation>() {
                                                @Override
                                                public void run(Animation a) {
                                                    setBox.visible(View.GONE);
                                                }
                                            })
                            );
                        } else {
                            // Showing sets VISIBLE before animating; otherwise the slide from
                            // 170dp below back to 0 would play on a gone view and show nothing.
                            setBox.visible(View.VISIBLE);
                            setBox.ani(
                                    new Ani()
                                            .time(300)
                                            .move(0, 0, dp(170), 0)
                            );
                        }
                    }
                }
        );
    }

    EbookReaderView setText(CharSequence text) {
        textBox.text.txt(text);
        return this;
    }

    /**
     * Reads the whole file into memory and decodes it with the named charset. An unknown charset
     * name makes new String throw, and the fallback reads the file a second time and uses Bytes'
     * own toString().
     */
    EbookReaderView setText(File file, String encode) {
        try {
            setText(new String(new Bytes().fromFile(file).bytes, encode));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            setText(new Bytes().fromFile(file).toString());
        }
        return this;
    }

    /**
     * 进度条
     */
    private class ProgressBar extends RelativeLayout {
        /**
         * backBar is the thin track and controlBar the round knob that slides along it.
         */
        private Panel backBar, controlBar;

        /**
         * Knob radius in dp. The knob is 2*knobRadius wide, and the track is inset by knobRadius on each side so
         * the knob's centre can reach both track ends.
         */
        private int knobRadius = 8;

        private Call<Double> onProgress;

        private ProgressBar(Context context) {
            super(context);
            // The track is 3dp high and centred vertically. The knob is a 2*knobRadius square with
            // a corner radius of knobRadius, which makes it a circle.
            add(backBar = new Panel(context), new Pos(Pos.MATCH, dp(3)).toVCenter().left(dp(knobRadius)).right(dp(knobRadius)));
            add(controlBar = new Panel(context), new Pos(dp(knobRadius * 2), dp(knobRadius * 2)).toVCenter());

            backBar.back(872415231);
            controlBar.back(new Style(1442840575).radius(dp(knobRadius)));
        }

        private ProgressBar setOnProgress(Call<Double> onProgress) {
            this.onProgress = onProgress;
            return this;
        }

        //设置进度
        public void setProgress(double p) {
            // Clamping comes first, so both the knob position and the value sent to onProgress
            // stay within 0..100 even when a touch lands outside the bar.
            if (p < 0) p = 0;
            else if (p > 100) p = 100;
            // The knob's left edge moves to the same fraction of the track width. Because the
            // track is inset by the knob radius, the knob's centre lands on that fraction of the
            // track. Example: a 300px bar where dp(8) is 24px has a 252px track. At p = 50 the
            // left edge is at 126px and the centre at 150px, the bar's middle.
            controlBar.pos(new Pos(dp(knobRadius * 2), dp(knobRadius * 2)).toVCenter().left((int) (backBar.getWidth() * p / 100)));
            // onProgress must be set before the first call, as SetBox does. It receives the
            // clamped value.
            onProgress.run(p);
        }

        //控制当前位置
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Maps the touch x across the whole bar width: x = 75 on a 300px bar gives 25.
            // Returning true keeps the following move and up events coming to this view, so
            // dragging keeps updating the progress.
            setProgress(event.getX() * 100 / getWidth());
            return true;
        }
    }

    /**
     * 显示栏
     */
    public class TextBox extends ScrollView {
        TextView text;

        private Call<Double> onProgress;
        private Integer textSize = 16;

        private TextBox(Context context) {
            super(context);
            setContent(
                    text = new TextView(context)
                            .padding(dp(10))
                            .size(sp(textSize))
            );
            text.lineSpacing(0, 1.5f).setTextIsSelectable(true);
        }

        @Override
        protected void onScrollChanged(int x, int y, int ox, int oy) {
            super.onScrollChanged(x, y, ox, oy);
            // Converts the scroll offset into a percent of the scrollable distance: with text
            // 2000px tall in an 800px view, y = 600 reports 50. onProgress stays null until SetBox
            // registers it.
            if (onProgress != null)
                onProgress.run(y * 100d / (text.getHeight() - getHeight()));
        }

        /**
         * Returns a listener that changes the size by step on each click and writes the new size
         * into sizeView when sizeView is given.
         */
        private OnClickListener setTextSize(final int step, final TextView sizeView) {
            return new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is assigned first, then the Integer overload stores it again and
                    // applies sp(textSize). Each click moves the size by step: starting from 16,
                    // one A- click gives 15.
                    setTextSize(textSize = textSize + step);
                    if (sizeView != null) {
                        sizeView.txt(textSize);
                    }
                }
            };
        }

        private TextBox setOnProgress(Call<Double> onProgress) {
            this.onProgress = onProgress;
            return this;
        }

        public void setProgress(double p) {
            // Inverse of the onScrollChanged formula: p = 50 with 2000px of text in an 800px view
            // scrolls to y = 600.
            this.scrollTo(0, (int) ((text.getHeight() - getHeight()) * p / 100));
        }

        public double getProgress(){
            // Same formula as onScrollChanged, read from the current scroll offset instead of a
            // callback argument.
            return getScrollY() * 100d / (text.getHeight() - getHeight());
        }

        public Integer getTextSize() {
            return textSize;
        }

        public void setTextSize(Integer textSize) {
            this.textSize = textSize;
            // textSize is kept in sp units, and the TextView receives the value converted by sp().
            text.size(sp(textSize));
        }
    }

    /**
     * 设置栏
     */
    private class SetBox extends LinearLayout{
        private LinearLayout sizeRow;
        private LinearLayout textColorRow;
        private LinearLayout backColorRow;

        private TextView sizeView;

        private TextBox textBox;
        private ProgressBar bar;

        /**
         * Builds three 40dp rows (size, text colour, background colour) and a 30dp seek bar in a
         * vertical panel with a translucent dark background. It then wires the seek bar and
         * textBox to each other.
         */
        private SetBox(Activity activity,TextBox textBox){
            super(activity);

            this.textBox = textBox;

            vertical().back(-1442840576).padding(dp(10));

            add(sizeRow = new LinearLayout(context).padding(dp(5)),new Poi(Pos.MATCH,dp(40)));
            add(textColorRow = new LinearLayout(context).padding(dp(5)),new Poi(Pos.MATCH,dp(40)));
            add(backColorRow = new LinearLayout(context).padding(dp(5)),new Poi(Pos.MATCH,dp(40)));
            add(bar = new ProgressBar(context),new Poi(Pos.MATCH,dp(30)).left(dp(10)).right(dp(10)));

            sizeRow.add(addText("字体大小"),new Poi(dp(100), Pos.MATCH));
            // sizeView is created before the two listeners that capture it, so A- and A+ can both
            // write the new size into it. It starts at textBox's current size, 16.
            sizeView = addText(textBox.textSize + "");
            sizeRow.add(addButton("A-").onClick(textBox.setTextSize(-1,sizeView)),new Poi(dp(60), Pos.MATCH));
            // Added between the two buttons, so the row reads A-, current size, A+.
            sizeRow.add(sizeView, new Poi(dp(60), Pos.MATCH));
            sizeRow.add(addButton("A+").onClick(textBox.setTextSize(1,sizeView)), new Poi(dp(60), Pos.MATCH));

            textColorRow.add(addText("字体颜色"),new Poi(dp(100), Pos.MATCH));
            // Type 0 swatches go into textColorRow and set the text colour. Type 1 swatches go into backColorRow
            // and set the background.
            addColor(Res.DeepRed,0).addColor(Res.DeepGreen,0).addColor(Res.DeepYellow,0);
            addColor(Color.WHITE,0).addColor(Color.BLACK,0);

            backColorRow.add(addText("背景颜色"),new Poi(dp(100), Pos.MATCH));
            addColor(Res.DeepRed,1).addColor(Res.DeepGreen,1).addColor(Res.DeepYellow,1);
            addColor(Color.WHITE,1).addColor(Color.BLACK,1);


            // Scrolling the text moves the knob, and bar.setProgress calls back into
            // textBox.setProgress. The round trip ends once ScrollView's scrollTo lands on the
            // offset it already holds, because it reports only real scroll changes.
            textBox.setOnProgress(new Call<Double>() {
                @Override
                public void run(Double p) {
                    bar.setProgress(p);
                }
            });

            // Dragging the knob scrolls the text to the same percentage of its scrollable height.
            bar.setOnProgress(new Call<Double>() {
                @Override
                public void run(Double p) {
                    SetBox.this.textBox.setProgress(p);
                }
            });
        }

        //type   0.字体颜色   1.背景颜色
        private SetBox addColor(final int color,final int type){
            // Each swatch is a panel with 20dp corners and a 2dp stroke. Its second style uses the
            // same colour at alpha 200.
            Panel swatch = new Panel(context)
                    .back(
                        new Style(color).radius(dp(20)).stroke(dp(2),1442840575),
                        new Style(Color.setAlpha(color,200)).radius(dp(20)).stroke(dp(2),1442840575)
                    );
            swatch.onClick(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 0 recolours the text. Any other type sets the TextView's
                            // background, so only the text area changes, not the whole reader.
                            if(type == 0){
                                textBox.text.color(color);
                            }else{
                                textBox.text.back(color);
                            }
                        }
                    }
            );
            // Routes the swatch to the row matching its type, 30dp wide with a 10dp gap after it.
            // Returning this lets the addColor calls chain as in the constructor.
            if(type == 0){
                textColorRow.add(
                        swatch,new Poi(dp(30),Pos.MATCH).right(dp(10))
                );
            }else{
                backColorRow.add(
                        swatch,new Poi(dp(30),Pos.MATCH).right(dp(10))
                );
            }

            return this;
        }

        private TextView addText(String text){
            // Every label shares one 16sp size, one fixed colour and centred text.
            return new TextView(context).txt(text).size(sp(16)).color(-1426063361).toCenter();
        }

        private TextView addButton(String text){
            // A button is a label with 3dp corners and a 1dp outline. The first style has colour
            // 0, so its fill is fully transparent.
            return addText(text).back(
                    new Style(0).radius(dp(3)).stroke(dp(1),1442840575),
                    new Style(301989887).radius(dp(3)).stroke(dp(1),1442840575)
            );
        }

    }
}
