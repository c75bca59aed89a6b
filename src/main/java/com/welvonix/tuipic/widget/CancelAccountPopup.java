/*
 * Centered XPopup that asks the user to confirm or cancel and reports the choice through an
 * OnDismissPop callback instead of acting on it.
 */
package com.welvonix.tuipic.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvonix.tuipic.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CancelAccountPopup extends CenterPopupView {
    private TextView tvYes;
    private TextView tvCancel;

    public CancelAccountPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvYes=findViewById(R.id.tvYes);
        tvCancel=findViewById(R.id.tvCancel);
        // Both taps go to the callback without a null check, so setDismissPop must be called
        // before the user can tap. Neither tap closes the popup by itself, and the callback's
        // dismiss() is not the popup's own dismiss().
        tvYes.setOnClickListener(v -> dismissPop.dismiss());
        tvCancel.setOnClickListener(v -> dismissPop.cancel());
    }
    OnDismissPop  dismissPop;
    public void setDismissPop(OnDismissPop pop){
        dismissPop=pop;
    }
    public interface  OnDismissPop{
        void  dismiss();
        void cancel();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_cancel_layout;
    }
}
