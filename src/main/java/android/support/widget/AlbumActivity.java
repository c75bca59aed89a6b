package android.support.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.jar.CropImageView;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.ShareAlbum;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Pos;
import android.support.ui.RecyclerListView;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;

/**
 * The photo album as a grid to pick from. With one photo allowed a tap picks it; with more,
 * taps mark up to setMaxSelect() photos and 完成 hands them over. The picks go to onFinish,
 * or, when onFinishCrop() gives a callback, the one photo is cropped first and the cut goes there.
 */
public abstract class AlbumActivity extends Activity {
    private final ArrayList<ShareAlbum.Photo> selected = new ArrayList<>();
    private LinearLayout page;
    private TextView textOk;

    /** How many photos may be picked. */
    protected int setMaxSelect() {
        return 1;
    }

    /** Background of the bar. */
    protected Style getStyle() {
        return new Style(Color.WHITE);
    }

    /** Colour of the bar's texts. */
    protected int setFontColor() {
        return Color.WHITE;
    }

    /** A callback for a cropped picture, or null to hand over the photos. */
    protected Call<Bitmap> onFinishCrop() {
        return null;
    }

    protected abstract void onFinish(ArrayList<ShareAlbum.Photo> list);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(page = new LinearLayout(this).vertical().back(Color.BLACK));
        RecyclerListView<ShareAlbum.Photo> grid = new RecyclerListView<ShareAlbum.Photo>(this).setStaggeredVertical(4);
        grid.onGetArrayListView((index, list, view) -> new PhotoView(list.get(index))).setContent(ShareAlbum.photos(this));
        page.add(bar("选择图片"), new Poi(Poi.MATCH, dp(50)));
        page.add(grid, new Poi(Poi.MATCH, 0, 1));
        if (setMaxSelect() > 1) {
            textOk.txt("完成(0/" + setMaxSelect() + ")").onClick(v -> {
                if (selected.size() > 0) deliver(selected);
            });
        }
    }

    /** The bar: 取消 on the left, the title, and the (for now empty) OK text on the right. */
    private RelativeLayout bar(String title) {
        RelativeLayout bar = new RelativeLayout(this).back(getStyle());
        bar.add(barText("取消").onClick(v -> finish()), new Pos(Pos.CONTENT, Pos.MATCH));
        bar.add(barText(title).size(sp(17)), new Pos().toCenter());
        Pos okPos = new Pos(Pos.CONTENT, Pos.MATCH);
        okPos.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.add(textOk = barText(""), okPos);
        return bar;
    }

    private TextView barText(String text) {
        return new TextView(this).txt(text).color(setFontColor()).toCenter().padding(dp(15), 0, dp(15), 0);
    }

    private void deliver(ArrayList<ShareAlbum.Photo> photos) {
        Call<Bitmap> onCrop = onFinishCrop();
        if (onCrop == null) {
            onFinish(photos);
            finish();
            return;
        }
        CropImageView crop = new CropImageView(this);
        crop.setImageBitmap(decode(photos.get(0).path));
        page.removeAllViews();
        page.add(bar("剪切图片"), new Poi(Poi.MATCH, dp(50)));
        page.add(crop, new Poi(Poi.MATCH, 0, 1));
        textOk.txt("确定").onClick(v -> {
            onCrop.run(crop.cropBitmap());
            finish();
        });
    }

    /** The photo, scaled down by powers of 2 to at most 2048 pixels a side. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize = Math.max(2, options.inSampleSize * 2);
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** A square thumbnail; a picked one is dimmed and checked. */
    private class PhotoView extends RelativeLayout {
        private final ShareAlbum.Photo photo;
        private final TextView mark;

        PhotoView(ShareAlbum.Photo photo) {
            super(AlbumActivity.this);
            this.photo = photo;
            padding(dp(1));
            add(new ImageView(context).scaleZoomCenter().url(photo.path), new Pos(Pos.MATCH, Pos.MATCH));
            add(mark = new TextView(context).txt("✓").size(sp(24)).color(Color.WHITE).toCenter().back(0x88000000), new Pos(Pos.MATCH, Pos.MATCH));
            mark.visible(GONE);
            onClick(v -> pick());
        }

        private void pick() {
            if (setMaxSelect() <= 1) {
                deliver(new ArrayList<ShareAlbum.Photo>().a(photo));
                return;
            }
            if (selected.contains(photo)) selected.remove(photo);
            else if (selected.size() < setMaxSelect()) selected.add(photo);
            mark.visible(selected.contains(photo) ? VISIBLE : GONE);
            textOk.txt("完成(" + selected.size() + "/" + setMaxSelect() + ")");
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
