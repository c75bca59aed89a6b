/*
 * Lays out a background view and one or more movable image views inside a frame that resizes
 * itself to the background, and lets the user drag, pinch-scale, rotate, duplicate, replace and
 * delete those images. Each addMView overload clears all children and adds a background view
 * tagged 99. After a 600 ms main-thread delay, once layout has given the background a position, it
 * fits and centres one image tagged 1 inside it. Every image given a touch listener routes through
 * mOnTouch, which calls scaleAngle for two-finger moves and shifts margins for one-finger drags.
 * The selected view lives in curImageView, which replacePerson, scaleAngle, deleteImage and
 * addImage act on, and most geometry changes are posted on the default EventBus as an
 * EventPointNew.
 */
package com.welvonix.tuipic.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.welvonix.tuipic.R;
import com.welvonix.tuipic.util.DeviceUtil;
import com.evletor.sdk.util.ImageUtils;
import com.evletor.sdk.event.EventPointNew;

import org.greenrobot.eventbus.EventBus;

/**
 * Children are told apart by their Integer tag: 99 marks the background and values up to 10 mark
 * movable images, so deleteOtherImage and replaceBg treat any tag above 10 as background. Each
 * child needs an Integer tag, since these methods and addImage cast getTag() without a null check.
 */
public class TemplateFrameLayout extends FrameLayout {
    private Context context;
    private ImageView bgImageView;
    protected ImageView curImageView;
    /**
     * Screen width less 20 dp; the fitted background width in the file-background paths, and the
     * base from which the other paths subtract six spaces.
     */
    private int maxWidth;
    /**
     * Two fifths of the screen height, the cap on every background height.
     */
    private int maxHeight;
    /**
     * 20 dp margin kept between the background edge and a placed image on each side, and the
     * offset of each copy made by addImage.
     */
    private int space;
    /**
     * Path of the last image given to addMView or replacePerson; replacePerson sets it and then
     * reads the picture's size from it.
     */
    private String localPerson;
    private DoubleTapListener doubleTapListener;

    /**
     * Fired both by MyGestureDetector.onDoubleTap and by mOnTouch when two ACTION_DOWNs on an
     * image come within 500 ms.
     */
    public interface DoubleTapListener {
        void onDoubleTap();
    }

    /**
     * Forwards double taps to doubleTapListener; onScroll only logs the distances and raw points
     * and returns true.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapListener != null) {
                doubleTapListener.onDoubleTap();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i("MyTAG", "--------distanceX=" + distanceX + ",distanceY=" + distanceY);
            Log.i("MyTAG", "--------e1.x=" + e1.getRawX() + "e1.y=" + e1.getRawY() + ",e2.x=" + e2.getRawX() + ",e2.y=" + e2.getRawY());
            return true;
        }
    }

    private GestureDetector mGestureDetector;

    public TemplateFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TemplateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Example: on a 1080 by 2400 px screen where dip2px(20f) gives 60, maxWidth is 1020, maxHeight
     * is 960 and space is 60.
     */
    private void init(Context context) {
        this.context = context;
        mGestureDetector = new GestureDetector(context, new MyGestureDetector());
        maxWidth = this.getResources().getDisplayMetrics().widthPixels - DeviceUtil.dip2px(20f);
        maxHeight = this.getResources().getDisplayMetrics().heightPixels * 2 / 5;
        space = DeviceUtil.dip2px(20f);
    }

    /**
     * Bounds of the background inside this layout; left and top are only set once a delayed
     * handler has run, so the getters return older values before then.
     */
    private int imageLeft;
    private int imageTop;
    private int imageWidth;
    private int imageHeight;

    /**
     * Variant with no visible background: an invisible placeholder of fixed size sets the area the
     * image is fitted into, and personCount starts at 0 instead of 1.
     */
    public void addMView(String localPerson) {
        personCount = 0;
        this.localPerson = localPerson;
        this.removeAllViews();
        // A person still waiting to be placed by an earlier call is not placed any more.
        if (placing != null) placing.removeMessages(11);
        // Six spaces narrower than maxWidth; with the numbers above, 1020 - 360 = 660 wide and 960
        // high.
        imageWidth = maxWidth - 3 * 2 * space;
        imageHeight = maxHeight;
        //背景
        bgImageView = new ImageView(context);
        // INVISIBLE rather than GONE, so the placeholder still takes part in layout and has a real
        // top and left for the delayed step.
        bgImageView.setVisibility(INVISIBLE);
        bgImageView.setTag(99);
        LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
        bgImageView.setLayoutParams(layoutParams);
        this.addView(bgImageView);
        // The layout itself takes the background's size, set as FrameLayout params with centre
        // gravity; this replaces any layout params it had before.
        LayoutParams lp = new LayoutParams(imageWidth, imageHeight);
        lp.gravity = Gravity.CENTER;
        this.setLayoutParams(lp);
        int delay = 600;
        // The delay gives layout time to run, since getTop and getLeft of a newly added view are
        // only valid after a layout pass; message 11 is what later calls cancel through
        // removeMessages.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            int top = bgImageView.getTop();
            int left = bgImageView.getLeft();
            imageTop = top;
            imageLeft = left;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only reads the file's pixel size without decoding its pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPerson, options);
            int w = options.outWidth;
            int h = options.outHeight;
            //正常情况是预留2*space 上下左右
            float maxImageWidth = imageWidth - 2 * space;
            float maxImageHeight = imageHeight - 2 * space;
            //裁剪图片宽为预留宽度 高度等比例 如果高度大于预留高度 高度即为预留高度
            if (w < maxImageWidth || w > maxImageWidth) {
                h = (int) (maxImageWidth / w * h);
                w = (int) (maxImageWidth);
            }
            if (h > maxImageHeight) {
                w = (int) (maxImageHeight / h * w);
                h = (int) (maxImageHeight);
            }
            // Centres in the background: with the example, left + (660 - 420) / 2 = left + 120 and
            // top + (960 - 840) / 2 = top + 60. Placement uses margins, so these are offsets from
            // this layout's top-left.
            int personLeft = left + (imageWidth - w) / 2;
            int personTop = top + (imageHeight - h) / 2;
            ImageView person = new ImageView(context);
            LayoutParams layoutParams1 = new LayoutParams(w, h);
            layoutParams1.topMargin = personTop;
            layoutParams1.leftMargin = personLeft;
            person.setLayoutParams(layoutParams1);
            // Tag 1 marks a first-generation movable image; addImage numbers its copies upward
            // from here.
            person.setTag(1);
            Glide.with(context).load(localPerson).override(w, h).into(person);

            // Posted before the view is added, with the same margins and size it is given.
            EventBus.getDefault().post(new EventPointNew(1, personLeft, personTop, w, h, false, 0f));
            this.addView(person);
            // The new image is selected, so later replacePerson, scaleAngle or addImage calls act
            // on it before any touch.
            curImageView = person;
            person.setOnTouchListener((v, event) -> mOnTouch(v, event));
            return false;
        });
        // Kept so that the next addMView can cancel this placement if it comes within the delay.
        placing = handler;
        handler.sendEmptyMessageDelayed(11, delay);
    }

    /**
     * Starts at 0 or 1 depending on the addMView variant, rises in addImage, falls in deleteImage
     * and is recounted by deleteOtherImage and replaceBg. The flag in posted events compares it
     * against 0 when there is no background view and against 1 otherwise, and addImage uses it as
     * the insertion index.
     */
    private int personCount = 0;

    /** The handler of the last addMView's pending placement. */
    private Handler placing;

    /**
     * Background taken from a file: its pixel size is fitted to maxWidth by maxHeight, and that
     * size becomes both the background's and this layout's size, so the image area follows the
     * picture's aspect ratio.
     */
    public void addMView(String bgLocalPath, String localPerson) {
        personCount = 1;
        this.localPerson = localPerson;
        this.removeAllViews();
        // A person still waiting to be placed by an earlier call is not placed any more.
        if (placing != null) placing.removeMessages(11);
        //背景
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bgLocalPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        float maxImageWidth = maxWidth;
        float maxImageHeight = maxHeight;
        // Example: a 2000 by 1000 background with 1020 by 960 limits becomes 1020 by 510, under
        // the height cap, leaving 900 by 390 for the image after two spaces.
        if (w < maxImageWidth || w > maxImageWidth) {
            h = (int) (maxImageWidth / w * h);
            w = (int) (maxImageWidth);
        }
        if (h > maxImageHeight) {
            w = (int) (maxImageHeight / h * w);
            h = (int) (maxImageHeight);
        }
        imageWidth = w;
        imageHeight = h;
        bgImageView = new ImageView(context);
        bgImageView.setTag(99);
        LayoutParams layoutParams = new LayoutParams(w, h);
        bgImageView.setLayoutParams(layoutParams);
        // override loads the picture at exactly the fitted size.
        Glide.with(context).load(bgLocalPath).override(w, h).into(bgImageView);
        this.addView(bgImageView);
        LayoutParams lp = new LayoutParams(imageWidth, imageHeight);
        lp.gravity = Gravity.CENTER;
        this.setLayoutParams(lp);

        int delay = 600;
        // Same fitting as in the single-argument variant, but against the fitted background size
        // instead of the fixed placeholder.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            int top = bgImageView.getTop();
            int left = bgImageView.getLeft();
            imageTop = top;
            imageLeft = left;
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPerson, options1);
            int w1 = options1.outWidth;
            int h1 = options1.outHeight;
            //正常情况是预留2*space 上下左右
            float maxImageWidth1 = imageWidth - 2 * space;
            float maxImageHeight1 = imageHeight - 2 * space;
            //裁剪图片宽为预留宽度 高度等比例 如果高度大于预留高度 高度即为预留高度
            if (w1 < maxImageWidth1 || w1 > maxImageWidth1) {
                h1 = (int) (maxImageWidth1 / w1 * h1);
                w1 = (int) (maxImageWidth1);
            }
            if (h1 > maxImageHeight1) {
                w1 = (int) (maxImageHeight1 / h1 * w1);
                h1 = (int) (maxImageHeight1);
            }
            int personLeft = left + (imageWidth - w1) / 2;
            int personTop = top + (imageHeight - h1) / 2;
            ImageView person = new ImageView(context);
            LayoutParams layoutParams1 = new LayoutParams(w1, h1);

            layoutParams1.topMargin = personTop;
            layoutParams1.leftMargin = personLeft;
            person.setLayoutParams(layoutParams1);
            person.setTag(1);
            Glide.with(context).load(localPerson).override(w1, h1).into(person);

            EventBus.getDefault().post(new EventPointNew(1, personLeft, personTop, w1, h1, false, 0f));
            this.addView(person);
            curImageView = person;
            person.setOnTouchListener((v, event) -> mOnTouch(v, event));
            return false;
        });
        placing = handler;
        handler.sendEmptyMessageDelayed(11, delay);
    }

    /**
     * Background is the bg_svg drawable tinted with the colour state list of resId, in the same
     * fixed area as the placeholder variant but visible.
     */
    public void addMView(Integer resId, String localPerson) {
        personCount = 1;
        this.localPerson = localPerson;
        this.removeAllViews();
        // A person still waiting to be placed by an earlier call is not placed any more.
        if (placing != null) placing.removeMessages(11);
        //背景
        imageWidth = maxWidth - 3 * 2 * space;
        imageHeight = maxHeight;
        bgImageView = new ImageView(context);
        bgImageView.setTag(99);
        LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
        bgImageView.setLayoutParams(layoutParams);
        // resId has to name a colour or colour state list resource.
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, resId);
        bgImageView.setBackgroundResource(R.drawable.bg_svg);
        bgImageView.setBackgroundTintList(colorStateList);

        this.addView(bgImageView);
        LayoutParams lp = new LayoutParams(imageWidth, imageHeight);
        lp.gravity = Gravity.CENTER;
        this.setLayoutParams(lp);
        int delay = 600;
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            int top = bgImageView.getTop();
            int left = bgImageView.getLeft();
            imageTop = top;
            imageLeft = left;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPerson, options);
            int w = options.outWidth;
            int h = options.outHeight;
            //正常情况是预留2*space 上下左右
            float maxImageWidth = imageWidth - 2 * space;
            float maxImageHeight = imageHeight - 2 * space;
            //裁剪图片宽为预留宽度 高度等比例 如果高度大于预留高度 高度即为预留高度
            if (w < maxImageWidth || w > maxImageWidth) {
                h = (int) (maxImageWidth / w * h);
                w = (int) (maxImageWidth);
            }
            if (h > maxImageHeight) {
                w = (int) (maxImageHeight / h * w);
                h = (int) (maxImageHeight);
            }
            int personLeft = left + (imageWidth - w) / 2;
            int personTop = top + (imageHeight - h) / 2;
            ImageView person = new ImageView(context);
            LayoutParams layoutParams1 = new LayoutParams(w, h);
            layoutParams1.topMargin = personTop;
            layoutParams1.leftMargin = personLeft;
            person.setLayoutParams(layoutParams1);
            person.setTag(1);
            Glide.with(context).load(localPerson).override(w, h).into(person);

            EventBus.getDefault().post(new EventPointNew(1, personLeft, personTop, w, h, false, 0f));
            this.addView(person);
            curImageView = person;
            person.setOnTouchListener((v, event) -> mOnTouch(v, event));
            return false;
        });
        placing = handler;
        handler.sendEmptyMessageDelayed(11, delay);
    }

    /**
     * 只替换一个
     */
    public void replacePerson(String imagePath) {
        // Keeps the selected view's width, left and top, and only recomputes the height from the
        // new picture's aspect ratio; nothing happens when no view is selected.
        if (curImageView != null) {
            localPerson = imagePath;
            //宽度不变 高度等比
            int w = curImageView.getWidth();
            int personLeft = curImageView.getLeft();
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPerson, options1);
            int w1 = options1.outWidth;
            int h1 = options1.outHeight;
            // Example: width 420 and a new 800 by 1200 picture give 1200 * (420 / 800) = 630.
            h1 = (int) (h1 * ((float) w / w1));
            int personTop = curImageView.getTop();
            ViewGroup.LayoutParams layoutParams = curImageView.getLayoutParams();
            layoutParams.height = h1;
            curImageView.setLayoutParams(layoutParams);
            Glide.with(context).load(localPerson).override(w, h1).into(curImageView);
            // The flag here is personCount > 1 whether or not there is a background view.
            EventBus.getDefault().post(new EventPointNew(1, personLeft, personTop, w, h1, personCount > 1, curImageView.getRotation()));
        }
    }

    /**
     * Applies one pinch step: ds, the change in finger distance in pixels, is added to the height
     * and the width follows the aspect ratio, while angle in degrees is added to the rotation.
     */
    public void scaleAngle(float ds, float angle) {
        if (curImageView != null) {
            Integer tag = (Integer) curImageView.getTag();
            int width = curImageView.getWidth();
            int height = curImageView.getHeight();
            float newHeight = ds + height;
            int nHeight = Math.round(newHeight);
            // Example: 420 by 840 with ds 20 gives height 860 and width 860 / 840 * 420 = 430, an
            // offset of 10.
            float newWidth = newHeight / height * width;
            float offsetWidth = newWidth - width;
            int nWidth = Math.round(newWidth);
            // Refuses steps that leave either side under 50 px, so the view can't be pinched away;
            // the rotation is then skipped too.
            if (nHeight < 50 || nWidth < 50) {
                return;
            }
            // Shifting by half of each growth keeps the centre fixed: with the example, left moves
            // by -5 and top by -10.
            int left = Math.round(curImageView.getLeft() - offsetWidth / 2);
            int top = Math.round(curImageView.getTop() - ds / 2);
            LayoutParams lp = new LayoutParams(nWidth, nHeight);
            lp.leftMargin = left;
            lp.topMargin = top;
            curImageView.setLayoutParams(lp);
            // Pivot at the new centre so the rotation turns about it.
            curImageView.setPivotY(nHeight / 2);
            curImageView.setPivotX(nWidth / 2);
            // The remainder keeps the rotation within (-360, 360).
            curImageView.setRotation((curImageView.getRotation() + angle) % 360);
            // First argument is 1 for tags up to 10 and 0 for the background.
            EventBus.getDefault().post(new EventPointNew(tag <= 10 ? 1 : 0, left, top, nWidth, nHeight, bgImageView == null ? personCount > 0 : personCount > 1, curImageView.getRotation()));
        }
    }

    /**
     * 删除人物
     */
    public void deleteImage() {
        // Removes the selected view and clears the selection; the count only drops for movable
        // images, not for the background.
        if (curImageView != null) {
            if ((int) curImageView.getTag() <= 10) {
                personCount--;
            }
            this.removeView(curImageView);
            curImageView = null;
        }
    }

    /**
     * 删除其他
     */
    public void deleteOtherImage() {
        // Starts at -1, so after the loop personCount is one less than the number of kept images;
        // the loop runs backwards so removals don't shift the children still to visit.
        this.personCount = -1;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if ((int) child.getTag() > 10) {
                this.removeView(child);
            } else {
                personCount++;
            }
        }
        // With no background, events compare personCount against 0, so one image gives false and
        // two give true.
        bgImageView = null;
    }

    /**
     * 替换背景
     */
    public void replaceBg(String bgLocalPath) {
        // Keeps the movable images, recounts them as deleteOtherImage does, and puts a new fitted
        // background underneath.
        this.personCount = -1;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if ((int) child.getTag() > 10) {
                this.removeView(child);
            } else {
                personCount++;
            }
        }
        bgImageView = null;
        //加背景
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bgLocalPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        float maxImageWidth = maxWidth;
        float maxImageHeight = maxHeight;
        if (w < maxImageWidth || w > maxImageWidth) {
            h = (int) (maxImageWidth / w * h);
            w = (int) (maxImageWidth);
        }
        if (h > maxImageHeight) {
            w = (int) (maxImageHeight / h * w);
            h = (int) (maxImageHeight);
        }
        imageWidth = w;
        imageHeight = h;
        bgImageView = new ImageView(context);
        bgImageView.setTag(99);
        LayoutParams layoutParams = new LayoutParams(w, h);
        // Unlike addMView, the background is centred in this layout; the images keep their
        // margins.
        layoutParams.gravity = Gravity.CENTER;
        bgImageView.setLayoutParams(layoutParams);
        Glide.with(context).load(bgLocalPath).override(w, h).into(bgImageView);
        // Index 0 keeps the background below every kept image.
        this.addView(bgImageView, 0);
        // The layout takes the new background's size, as addMView does, so none of it is clipped.
        LayoutParams lp = new LayoutParams(imageWidth, imageHeight);
        lp.gravity = Gravity.CENTER;
        this.setLayoutParams(lp);

        int delay = 600;
        // Only refreshes imageLeft and imageTop once layout has run; no image is placed.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            imageTop = bgImageView.getTop();
            imageLeft = bgImageView.getLeft();
            return false;
        });
        handler.sendEmptyMessageDelayed(11, delay);
    }

    /**
     * Duplicates the selected image, sharing its drawable, size and rotation, offset by space
     * right and down, and selects the copy.
     */
    public void addImage() {
        // Only tags under 10 are copied, and each copy's tag is one more than its source's, so a
        // chain of copies ends at tag 10 and never reaches the background range.
        if (curImageView != null && (int) curImageView.getTag() < 10) {
            personCount++;
            int width = curImageView.getWidth();
            int height = curImageView.getHeight();
            ImageView copy = new ImageView(context);
            Integer tag = (Integer) curImageView.getTag();
            copy.setTag(++tag);
            copy.setImageDrawable(curImageView.getDrawable());
            LayoutParams lp = new LayoutParams(width, height);
            lp.topMargin = curImageView.getTop() + space;
            lp.leftMargin = curImageView.getLeft() + space;
            copy.setLayoutParams(lp);
            // personCount, already incremented, is the child index the copy is inserted at, which
            // sets its drawing order.
            this.addView(copy, personCount);
            copy.setPivotY(height / 2);
            copy.setPivotX(width / 2);
            copy.setRotation(curImageView.getRotation() % 360);
            copy.setOnTouchListener((v, ev) -> mOnTouch(v, ev));
            // The event carries the copy's position, offset by space from the source.
            EventBus.getDefault().post(new EventPointNew(1, curImageView.getLeft() + space, curImageView.getTop() + space, width, height, bgImageView == null ? personCount > 0 : personCount > 1, copy.getRotation()));
            curImageView = copy;
        }
    }

    /**
     * These report the background area set by the last addMView or replaceBg.
     */
    public int getImageLeft() {
        return imageLeft;
    }

    public int getImageTop() {
        return imageTop;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    /**
     * Straight-line distance in pixels between the first two pointers; it is only valid while two
     * pointers are down.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the midpoint of the first two pointers into point.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 余弦定理求夹角，叉积符号决定旋转方向
     *
     * @param center P点：旋转中心：图片中点
     * @param first  Q0点：第一按下检测点
     * @param newest Q1点：最新按下检测点
     * @return 角度大小
     */
    public float angle(PointF center, PointF first, PointF newest) {
        // Law of cosines: with n = |PQ1|², k = |PQ0|² and m = |Q0Q1|², cos = (n + k - m) /
        // (2√n√k). Example: P at the origin, Q0 (1, 0) and Q1 (0, 1) give n = k = 1, m = 2, cos 0,
        // so 90 degrees.
        float a = newest.x - center.x;
        float b = newest.y - center.y;
        float c = first.x - center.x;
        float d = first.y - center.y;
        float m = (first.x - newest.x) * (first.x - newest.x) + (first.y - newest.y) * (first.y - newest.y);//两点之间距离的平方
        float n = a * a + b * b;
        float k = c * c + d * d;
        //是否顺时针旋转
        boolean clockwise = ((first.x - center.x) * (newest.y - center.y) - (first.y - center.y) * (newest.x - center.x)) > 0;
        double cos = (n + k - m) / (2.0 * Math.sqrt(n) * Math.sqrt(k));
        // Rounding can push cos just outside [-1, 1], where acos gives NaN.
        if (cos > 1) {
            cos = 1;
        } else if (cos < -1) {
            cos = -1;
        }
        double diff = Math.acos(cos);
        // The result lies between -180 and 180 degrees.
        return (float) (clockwise ? Math.toDegrees(diff) : -Math.toDegrees(diff));
    }

    private float lastPointerDistance = 0f;
    private float lastX;
    private float lastY;
    /**
     * 0 means dragging, 2 pinching, and 1 that a finger was lifted after a pinch.
     */
    private int statusPointer = 0;//2 双指缩放旋转 1 抬起一指后
    private long startClickTime = 0;

    /**
     * Handles every touch on a movable image and returns true so the view keeps getting the rest
     * of the gesture. Positions use raw screen coordinates, so moving the view under the finger
     * does not distort the deltas.
     */
    protected boolean mOnTouch(View v, MotionEvent event) {
        ImageView iv = (ImageView) v;
        int width = v.getWidth();
        int height = v.getHeight();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.i("MyTAG", "-------------ACTION_DOWN");
                // Other children are disabled for the gesture and enabled again on up or cancel.
                int childCount = this.getChildCount();
                //禁用除自己以外的点击事件
                for (int i = 0; i < childCount; i++) {
                    View childAt = this.getChildAt(i);
                    if (!childAt.equals(iv)) {
                        childAt.setEnabled(false);
                    }
                }
                lastY = event.getRawY();
                lastX = event.getRawX();
                // A second down within 500 ms of the previous one counts as a double tap, and it
                // neither posts nor changes the selection; since startClickTime is updated on
                // every down, a third quick tap counts again.
                if ((System.currentTimeMillis() - startClickTime) < 500) {
                    if (doubleTapListener != null) {
                        doubleTapListener.onDoubleTap();
                    }
                } else {
                    EventBus.getDefault().post(new EventPointNew(1, v.getLeft(), v.getTop(), width, height, bgImageView == null ? personCount > 0 : personCount > 1, v.getRotation()));
                    curImageView = iv;
                }
                startClickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.i("MyTAG", "-------------ACTION_POINTER_DOWN");
                statusPointer = 2;
                lastPointerDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (statusPointer == 2) {
                    // Pinch: the distance change scales, and the turn of the first pointer's raw
                    // position around the view centre rotates, both applied through scaleAngle.
                    float newDistance = distance(event);
                    float distanceChange = newDistance - lastPointerDistance;
                    // The centre on the screen, where the raw touch points are.
                    int[] at = new int[2];
                    getLocationOnScreen(at);
                    // This layout's screen position plus the view's unrotated layout centre.
                    PointF center = new PointF(at[0] + v.getLeft() + v.getWidth() / 2f, at[1] + v.getTop() + v.getHeight() / 2f);
                    PointF firstR = new PointF(lastX, lastY);
                    PointF newestR = new PointF(event.getRawX(), event.getRawY());
                    // Passed to scaleAngle as a rotation delta in degrees.
                    float angle = ImageUtils.rotation(center, firstR, newestR);
                    //缩放图片
                    scaleAngle(distanceChange, angle);
                    lastPointerDistance = newDistance;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (statusPointer == 1) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    statusPointer = 0;
                } else {
                    // Drag: the raw delta since the last event is added to the margins. Example:
                    // left 120 and a 15 px move right give left 135.
                    float dt_x = event.getRawX() - lastX;
                    float dt_y = event.getRawY() - lastY;
                    int left = Math.round(v.getLeft() + dt_x);
                    int top = Math.round(v.getTop() + dt_y);
                    EventBus.getDefault().post(new EventPointNew(1, left, top, width, height, bgImageView == null ? personCount > 0 : personCount > 1, v.getRotation()));
                    // The new params carry no gravity, so the margins place the view from the
                    // top-left.
                    LayoutParams lp = new LayoutParams(width, height);
                    lp.leftMargin = left;
                    lp.topMargin = top;
                    v.setLayoutParams(lp);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.i("MyTAG", "-------------ACTION_POINTER_UP");
                // The next pinch sets lastPointerDistance again in ACTION_POINTER_DOWN.
                statusPointer = 1;
                lastPointerDistance = 0f;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.i("MyTAG", "-------------ACTION_UP");
                // Re-enables every child disabled on down.
                int childCount2 = this.getChildCount();
                for (int i = 0; i < childCount2; i++) {
                    View childAt = this.getChildAt(i);
                    childAt.setEnabled(true);
                }
                lastX = 0f;
                lastY = 0f;
                break;
        }
        return true;
    }
}
