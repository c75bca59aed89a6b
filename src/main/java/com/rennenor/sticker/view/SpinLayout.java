/*
 * Lays out label, minus button, value and plus button in one row; both buttons come from button(),
 * differing only in sign and step.
 */
package com.rennenor.sticker.view;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Poi;
import android.support.ui.Style;
import android.support.ui.TextView;

/**
 * A labelled number with - and + buttons; each tap changes it by 1 and reports the new value.
 */
public class SpinLayout extends LinearLayout {
    /**
     * Starts at the given value and changes only by taps, with no lower or upper bound.
     */
    public int value;
    public TextView text;

    public SpinLayout(Context context, String label, int value, Call<Integer> onChange) {
        super(context);
        this.value = value;
        add(new TextView(context).txt(label).size(sp(13)).color(Color.FONT), new Poi().toVCenter().right(dp(8)));
        add(button("-", -1, onChange), new Poi(dp(28), dp(28)));
        add(text = new TextView(context).txt(value).size(sp(13)).color(Color.FONT).toCenter(), new Poi(dp(36), dp(28)));
        add(button("+", 1, onChange), new Poi(dp(28), dp(28)));
    }

    private TextView button(String sign, int step, Call<Integer> onChange) {
        return new TextView(context).txt(sign).size(sp(16)).color(Color.FONT).toCenter()
                .back(new Style(Color.MEMO).radius(dp(14))).onClick(v -> {
                    // Value and label change before onChange runs, so the listener gets the new
                    // number: 5 becomes 4 on minus.
                    value += step;
                    text.txt(value);
                    onChange.run(value);
                });
    }
}
