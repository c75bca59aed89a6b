/*
 * A centred column with a 30 dp IconLoad above a 12 sp text and a 4 dp gap between them. Nothing
 * turns until start() is called. The setters forward to the public icon and text fields and return
 * the view for chaining.
 */
package android.support.ui;

import android.content.Context;
import android.support.ui.icon.IconLoad;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A turning load icon above a short text (e.g. a percentage).
 */
public class LoadingView extends LinearLayout {
    public IconLoad icon;
    public TextView text;

    public LoadingView(Context context) {
        super(context);
        vertical().setGravity(Gravity.CENTER);
        // The assignment inside the call keeps the public field pointing at the child just added.
        add(icon = new IconLoad(context), new Poi(dp(30), dp(30)));
        add(text = new TextView(context).size(sp(12)), new Poi().top(dp(4)));
    }

    public LoadingView iconColor(int color) {
        icon.color(color);
        return this;
    }

    public LoadingView textColor(int color) {
        text.color(color);
        return this;
    }

    public LoadingView text(String value) {
        text.txt(value);
        return this;
    }

    public LoadingView start() {
        // The pivot is the icon's own centre (0.5 of its width and height). The icon makes one
        // turn every 800 ms at constant speed and repeats without end. Calling start again
        // replaces the running animation.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(800);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        icon.startAnimation(turn);
        return this;
    }
}
