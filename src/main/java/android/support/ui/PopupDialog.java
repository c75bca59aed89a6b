package android.support.ui;

import android.app.Activity;
import android.support.attach.AniType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A dialog whose content is placed on the window by Pos (e.g. a sheet at the bottom); it fades,
 * or with AniType.FROMBOTTOM slides up in and down out.
 */
public class PopupDialog extends Overlay<PopupDialog> {
    private AniType aniType;

    public PopupDialog(Activity activity) {
        super(activity);
    }

    public PopupDialog aniType(AniType aniType) {
        this.aniType = aniType;
        return this;
    }

    public PopupDialog contentView(View view, Pos pos) {
        return content(view, pos);
    }

    @Override
    protected Animation enter() {
        return aniType == AniType.FROMBOTTOM ? slide(1, 0) : super.enter();
    }

    @Override
    protected Animation leave() {
        return aniType == AniType.FROMBOTTOM ? slide(0, 1) : super.leave();
    }

    /** Vertical move in heights of the content. */
    private static Animation slide(float from, float to) {
        return timed(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to));
    }
}
