/*
 * Stand-in for XPopup's enums.PopupAnimation (com.lxj.xpopup is served by no registry): how a popup
 * comes in when shown. CenterPopupView plays each of them.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** grows from 80% to full size about its centre while fading in */
    ScaleAlphaFromCenter,
    /** slides up from below */
    TranslateFromBottom,
    /** appears at once */
    NoAnimation
}
