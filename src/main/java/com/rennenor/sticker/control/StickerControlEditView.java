/*
 * Builds the small round edit button that sits on a sticker and, when tapped, runs the edit action
 * that matches the sticker's kind. Image stickers get a new cropped picture through
 * ImageSelectActivity. Text stickers open StickerTextEditDialog with a live preview. Box stickers
 * open StickerAddDialog to add an image, a cut-out image or a text layer inside them. Results come
 * back through Call callbacks after the other screen or dialog finishes, so each branch changes
 * the sticker only inside its callback.
 */
package com.rennenor.sticker.control;

import android.graphics.Bitmap;
import android.support.attach.Call;
import android.support.tool.Color;
import android.support.ui.ImageView;
import android.support.ui.Style;
import android.view.View;

import com.rennenor.sticker.R;
import com.rennenor.sticker.base.StickerBackgroundView;
import com.rennenor.sticker.base.StickerBoxView;
import com.rennenor.sticker.base.StickerImageView;
import com.rennenor.sticker.base.StickerTextView;
import com.rennenor.sticker.base.StickerType;
import com.rennenor.sticker.dialog.ImageSelectActivity;
import com.rennenor.sticker.dialog.StickerAddDialog;
import com.rennenor.sticker.dialog.StickerTextEditDialog;

public class StickerControlEditView extends ImageView {

    // 隶属父容器
    public StickerBackgroundView parent;

    /**
     * The constructor parameter shadows the field, so the click listener below reaches the same
     * sticker through the captured final parameter.
     */
    public StickerControlEditView(final StickerBackgroundView parent) {
        super(parent.context);

        this.parent = parent;

        // Starts hidden, and its tint and border use the owning sticker's activeColor so it
        // matches that sticker's highlight.
        visible(GONE).res(R.mipmap.icon_exchange)
                .padding(dp(3)).color(parent.activeColor);

        back(new Style(Color.WHITE).radius(dp(10)).stroke(dp(1), parent.activeColor));

        onClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑贴纸：图像贴纸则换图像，文字贴纸则编辑文字，创意贴纸添加新的图层
                if (parent instanceof StickerImageView) {

                    // The chosen bitmap replaces the picture on the sticker's contentView, which
                    // this branch casts to ImageView.
                    ImageSelectActivity.selectCropBitmap(parent.activity, new Call<Bitmap>() {
                        @Override
                        public void run(Bitmap bitmap) {
                            ((ImageView) parent.contentView).res(bitmap);
                        }
                    });

                } else if (parent instanceof StickerTextView) {
                    final StickerTextView stickerTextView = (StickerTextView) parent;


                    int[] pos = new int[2];
                    stickerTextView.getLocationOnScreen(pos);
                    // The second argument is the room below the sticker: screen height minus the
                    // sticker's top on screen minus its height. For example, 2000 - 1200 - 100
                    // gives 700 px.
                    StickerTextEditDialog dialog = new StickerTextEditDialog(parent.activity,
                            screen.height - pos[1] - stickerTextView.getHeight(),
                            stickerTextView.txt, new Call<String>() {
                        @Override
                        public void run(String text) {
                            // The first callback commits the edited text through the sticker's
                            // text member.
                            stickerTextView.text.txt(text);
                        }
                    }, new Call<String>() { // 预览接口
                        @Override
                        public void run(String text) {
                            // The preview callback shows the typed text right away, and a null
                            // value puts the stored txt back on screen.
                            if (text == null)
                                stickerTextView.setText(stickerTextView.txt);
                            else
                                stickerTextView.setText(text);
                        }
                    });
                    dialog.show();

                } else if (parent instanceof StickerBoxView) {
                    // The dialog shows a button for each listed type in this order, so BOX is not
                    // offered from inside a box.
                    new StickerAddDialog(parent.activity, new Call<StickerType>() {
                        @Override
                        public void run(final StickerType type) {
                            // Every added layer is placed at 0,0 inside the box and activated
                            // right away.
                            final StickerBoxView stickerBoxView = (StickerBoxView) parent;
                            if (type == StickerType.IMAGE) {
                                ImageSelectActivity.selectCropBitmap(parent.activity, new Call<Bitmap>() {
                                    @Override
                                    public void run(Bitmap bitmap) {
                                        // The image layer takes the bitmap's own pixel width and
                                        // height.
                                        stickerBoxView.addImageView(bitmap.getWidth(), bitmap.getHeight(),
                                                0, 0, bitmap).active();
                                    }
                                });
                            } else if (type == StickerType.IMAGEAI) {
                                ImageSelectActivity.selectCropBitmap(parent.activity, new Call<Bitmap>() {
                                    @Override
                                    public void run(final Bitmap bitmap) {
                                        // The bitmap goes to the background layout's aiBitmap, and
                                        // the layer is built only when that call returns a url
                                        // string. The layer keeps the original bitmap's size.
                                        parent.stickerBackgroundLayout.aiBitmap(bitmap, new Call<String>() {
                                            @Override
                                            public void run(String url) {
                                                stickerBoxView.addImageView(bitmap.getWidth(), bitmap.getHeight(),
                                                        0, 0, url).active();
                                            }
                                        });
                                    }
                                });
                            } else if (type == StickerType.TEXT) {
                                // Text layers start at 60 by 20 dp with a fixed default text.
                                stickerBoxView.addTextView(dp(60), dp(20),
                                        0, 0, "文本内容").active();
                            }
                        }
                    }, StickerType.IMAGE, StickerType.IMAGEAI, StickerType.TEXT).show();
                }

            }
        });
    }
}
