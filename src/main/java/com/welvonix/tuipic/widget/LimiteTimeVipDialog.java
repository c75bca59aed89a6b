/*
 * Centered XPopup for a limited-time VIP offer, with a five-minute countdown, a pulsing pay button
 * and a choice between two payment options. onCreate binds the views, starts the animation, wires
 * the option toggles and starts the timer. Closing the dialog or letting the countdown run out
 * dismisses it and calls onClickCancel. The pay button only calls onPayVip with the chosen option
 * and leaves the dialog open.
 */
package com.welvonix.tuipic.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvonix.tuipic.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LimiteTimeVipDialog extends CenterPopupView {
    private TextView mTvMin, mTvSecond, mTvMil;
    private ImageView tv_close;
    private ImageView iv_pay;

    private View llWxPay;
    private ImageView ivWx;
    private View llAliPay;
    private ImageView ivAli;
    /**
     * Starts true, so paying before tapping an option reports the llWxPay option.
     */
    private boolean isWxPay = true;

    public LimiteTimeVipDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llWxPay = findViewById(R.id.llWxPay);
        ivWx = findViewById(R.id.ivWx);
        llAliPay = findViewById(R.id.llAliPay);
        ivAli = findViewById(R.id.ivAli);


        mTvMin = findViewById(R.id.tv_min);
        mTvSecond = findViewById(R.id.tv_second);
        mTvMil = findViewById(R.id.tv_mil);

        tv_close = findViewById(R.id.ivClose);
        iv_pay = findViewById(R.id.iv_pay);

        tv_close.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClickCancel();
            }
        });
        iv_pay.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onPayVip(isWxPay);
            }
        });


        mAnimation = AnimationUtils.loadAnimation(context, R.anim.vip_am);
        iv_pay.setAnimation(mAnimation);
        mAnimation.start();
        initListener();
        // 300000 ms is five minutes, so the labels start at minutes 05, seconds 00 and hundredths
        // 00.
        countDownstart(300000);
    }

    private void initListener() {

        // Each option's handler resets both rows and both icons, so exactly one option looks
        // selected after any tap.
        llWxPay.setOnClickListener(view -> {
            llWxPay.setBackgroundResource(R.mipmap.pay_type_pressed);
            llAliPay.setBackgroundResource(R.mipmap.pay_type_normal);
            ivWx.setImageResource(R.mipmap.pay_pressed);
            ivAli.setImageResource(R.mipmap.pay_normal);
            isWxPay = true;
        });

        llAliPay.setOnClickListener(view -> {
            llWxPay.setBackgroundResource(R.mipmap.pay_type_normal);
            llAliPay.setBackgroundResource(R.mipmap.pay_type_pressed);
            ivAli.setImageResource(R.mipmap.pay_pressed);
            ivWx.setImageResource(R.mipmap.pay_normal);
            isWxPay = false;
        });
    }

    private Context context;
    private CountDownTimer countDownTimer;

    public void countDownstart(long millsInFuture) {
        // The 1 ms interval asks for ticks as often as the timer will deliver them, which the
        // hundredths label needs in order to move.
        countDownTimer = new CountDownTimer(millsInFuture, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                String[] strings = formatSecKillTime(millisUntilFinished);
                // Index 0 holds hours and is not shown, so from 3600000 ms on, the labels show
                // only the part past the full hours.
                mTvMin.setText(strings[1]);
                mTvSecond.setText(strings[2]);
                mTvMil.setText(strings[3]);
            }

            @Override
            public void onFinish() {
                // Running out counts as a cancel for the listener, the same as the close button.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClickCancel();
                }
            }
        };
        // onTick is called by hand so the labels show the full duration at once, instead of
        // waiting for the first tick.
        countDownTimer.cancel();
        countDownTimer.onTick(millsInFuture);
        countDownTimer.start();
    }

    /**
     * Splits a millisecond count into zero-padded hour, minute, second and hundredths strings by
     * taking off each larger unit in turn. For example, 125456 gives hour 0, minute 2, second 5
     * and 456 ms, which come back as 00, 02, 05 and 45. A null time throws at the unboxing in the
     * first division.
     */
    public static String[] formatSecKillTime(Long time) {
        Integer MILLISECONDS_SECOND = 1 * 1000;
        Integer MILLISECONDS_MINUTE = 60 * MILLISECONDS_SECOND;
        Integer MILLISECONDS_HOUR = 60 * MILLISECONDS_MINUTE;

        Long hour = time / MILLISECONDS_HOUR;
        Long minute = (time - hour * MILLISECONDS_HOUR) / MILLISECONDS_MINUTE;
        Long second = (time - hour * MILLISECONDS_HOUR - minute * MILLISECONDS_MINUTE) / MILLISECONDS_SECOND;
        Long milliSecond = time - hour * MILLISECONDS_HOUR - minute * MILLISECONDS_MINUTE - second * MILLISECONDS_SECOND;

        String hours;
        String minutes;
        String seconds;
        String mills;

        hours = hour < 10 ? "0" + hour : hour + "";
        minutes = minute < 10 ? "0" + minute : minute + "";
        seconds = second < 10 ? "0" + second : second + "";
        // Cut to hundredths: 456 becomes 45, 45 becomes 04.
        if (milliSecond >= 100) {
            mills = milliSecond / 10 + "";
        } else {
            // Values under 10 also land here, so 7 ms becomes "0" + 7/10, which is 00.
            mills = "0" + milliSecond / 10;
        }
        return new String[]{hours, minutes, seconds, mills};
    }

    public interface OnClickListener {
        void onClickCancel();

        void onPayVip(boolean isWeiXin);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** However the dialog goes away (close, pay, the end of the countdown), its countdown stops with it. */
    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_limit_time_vip;
    }

    //加载动画
    private Animation mAnimation = null;

}
