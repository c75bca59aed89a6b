/*
 * Stand-in for XPopup (com.lxj.xpopup is served by no registry): the Builder the app calls, which
 * hands the options it collects to the popup it shows.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private PopupAnimation popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        private boolean autoOpenSoftInput;

        public Builder(Context context) {
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            this.popupAnimation = popupAnimation;
            return this;
        }

        /** Focus the popup's first text field and open the keyboard when it shows. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** Returns the popup, set up with this builder's options; show() puts it on screen. */
        public CenterPopupView asCustom(CenterPopupView popup) {
            popup.popupInfo(popupAnimation, autoOpenSoftInput);
            return popup;
        }
    }
}
