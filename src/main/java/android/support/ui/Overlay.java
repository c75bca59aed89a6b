/*
 * A full-window layer added straight to the activity's decor view, used as the base of the
 * dialogs. Subclasses place one view with content(). show() attaches the layer with the shade
 * colour and starts the enter animations. dismiss() fades the layer, removes it once the fade ends
 * and then reports through onDismissFinish. Both run their bodies through Thread.runUI and check
 * showing, so a repeated show or dismiss does nothing.
 */
package android.support.ui;

import android.app.Activity;
import android.content.Context;
import android.support.attach.Call;
import android.support.tool.Screen;
import android.support.tool.Thread;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Base of the dialogs: a layer over the whole window (a shade of the shadow colour, the content
 * placed on it). Tapping the shade dismisses unless cancelable(false). show() and dismiss() may be
 * called from any thread. T is the dialog's own type.
 */
public abstract class Overlay<T extends Overlay<T>> {
    public Context context;
    public Activity activity;
    public Screen screen;
    /**
     * Taps that land on the layer outside the content dismiss the dialog.
     */
    private final RelativeLayout layer;
    private View content;
    private int shadow = 0x66000000;
    /**
     * Both flags are read and written only inside the UI-thread bodies of show, dismiss and the
     * tap listener.
     */
    private boolean cancelable = true, showing;
    private Call<T> onShow, onDismiss, onDismissFinish;

    protected Overlay(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.screen = new Screen(activity);
        layer = new RelativeLayout(activity);
        layer.setOnClickListener(v -> {
            // cancelable is read at tap time, so changing it while the dialog is showing takes
            // effect at once.
            if (cancelable) dismiss();
        });
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public int dp(float value) {
        return screen.dp(value);
    }

    /**
     * Replaces any earlier content. It must run before show(), which returns early while content
     * is null.
     */
    protected T content(View view, Pos pos) {
        layer.removeAllViews();
        layer.add(content = view, pos);
        // A clickable content view consumes its own taps, so they never reach the layer's dismiss
        // listener.
        content.setClickable(true);
        return self();
    }

    /** Colour of the shade behind the content (0: none). */
    public T shadow(int color) {
        shadow = color;
        return self();
    }

    public T cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public T onShow(Call<T> onShow) {
        this.onShow = onShow;
        return self();
    }

    /** Runs when dismissing starts. */
    public T onDismiss(Call<T> onDismiss) {
        this.onDismiss = onDismiss;
        return self();
    }

    /** Runs once the dialog has left the screen. */
    public T onDismissFinish(Call<T> onDismissFinish) {
        this.onDismissFinish = onDismissFinish;
        return self();
    }

    /** How the content comes in (fades unless a dialog says otherwise). */
    protected Animation enter() {
        return timed(new AlphaAnimation(0, 1));
    }

    protected Animation leave() {
        return timed(new AlphaAnimation(1, 0));
    }

    /** 300 ms, keeping the end state. */
    protected static Animation timed(Animation animation) {
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    public void show() {
        Thread.runUI(activity, () -> {
            if (showing || content == null) return;
            showing = true;
            // The colour is applied here, so a shadow() call made while the dialog is showing only
            // shows on the next show().
            layer.setBackgroundColor(shadow);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The shade always fades in. The content uses enter(), which subclasses may override.
            layer.startAnimation(timed(new AlphaAnimation(0, 1)));
            content.startAnimation(enter());
            // onShow runs as the animations start, not when they finish.
            if (onShow != null) onShow.run(self());
        });
    }

    public void dismiss() {
        Thread.runUI(activity, () -> {
            if (!showing) return;
            showing = false;
            // onDismiss runs before the fade, while the layer is still attached.
            if (onDismiss != null) onDismiss.run(self());
            // Only this fade of the layer drives removal. The content's leave() runs alongside it
            // with the same 300 ms from timed().
            Animation leave = timed(new AlphaAnimation(1, 0));
            leave.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted to run after the current animation and draw pass, rather
                    // than inside the end callback.
                    layer.post(() -> {
                        // Drops the kept end state (alpha 0 from fillAfter) before the layer
                        // leaves the window.
                        layer.clearAnimation();
                        ((ViewGroup) activity.getWindow().getDecorView()).removeView(layer);
                        if (onDismissFinish != null) onDismissFinish.run(self());
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layer.startAnimation(leave);
            content.startAnimation(leave());
        });
    }
}
