/*
 * Shows the label beside a Switch and passes each checked change on to onChange.
 */
package com.rennenor.sticker.view;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.TextView;
import android.widget.Switch;

/**
 * A labelled on/off switch reporting each change.
 */
public class ToggleLayout extends LinearLayout {
    public Switch toggle;

    public ToggleLayout(Context context, String label, boolean checked, Call<Boolean> onChange) {
        super(context);
        add(new TextView(context).txt(label).size(sp(13)).color(Color.FONT), new Poi().toVCenter());
        add(toggle = new Switch(context), new Poi().toVCenter().left(dp(8)));
        // Set before the listener is attached, so the starting state does not reach onChange;
        // later setChecked calls on toggle do reach it.
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener((button, isChecked) -> onChange.run(isChecked));
    }
}
