/*
 * Stand-in for XPopup's core.CenterPopupView (com.lxj.xpopup is served by no registry): a modal popup
 * laid over the activity that shows the subclass's layout (getImplLayoutId) centred on a dimmed
 * background. The layout is inflated and onCreate() called once, on the first show().
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class CenterPopupView extends FrameLayout {
    private PopupAnimation popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
    private boolean autoOpenSoftInput;
    private View content;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        // taps beside the popup stay with it instead of reaching the screen beneath
        setClickable(true);
    }

    /** The layout shown in the middle of the popup. */
    protected abstract int getImplLayoutId();

    /** Called once, after the layout is inflated: find its views here. */
    protected void onCreate() {
    }

    /** Options of the XPopup.Builder that shows this popup. */
    public void popupInfo(PopupAnimation popupAnimation, boolean autoOpenSoftInput) {
        this.popupAnimation = popupAnimation;
        this.autoOpenSoftInput = autoOpenSoftInput;
    }

    public CenterPopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            ((LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
            addView(content);
            onCreate();
        }
        ViewGroup host = activity().findViewById(android.R.id.content);
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Animation in = animationIn();
        if (in != null) {
            content.startAnimation(in);
        }
        if (autoOpenSoftInput) {
            EditText input = firstEditText(content);
            if (input != null && input.requestFocus()) {
                inputMethods().showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return this;
    }

    /**
     * dismiss here removes the popup at once, with no exit animation and no delay, unlike XPopup,
     * whose dismiss first plays the popup's exit animation and removes it only after that.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        inputMethods().hideSoftInputFromWindow(getWindowToken(), 0);
        content.clearAnimation();
        parent.removeView(this);
    }

    private Animation animationIn() {
        switch (popupAnimation) {
            case ScaleAlphaFromCenter:
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
                set.addAnimation(new AlphaAnimation(0f, 1f));
                set.setDuration(200);
                return set;
            case TranslateFromBottom:
                Animation up = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                        Animation.RELATIVE_TO_SELF, 0f);
                up.setDuration(250);
                return up;
            default:
                return null;
        }
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private InputMethodManager inputMethods() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
