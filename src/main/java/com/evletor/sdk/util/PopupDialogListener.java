package com.evletor.sdk.util;

/**
 * The answer given in an OptionsDialog.
 */
public interface PopupDialogListener {
    void onDialogSure();

    void onDialogCancel();
}
