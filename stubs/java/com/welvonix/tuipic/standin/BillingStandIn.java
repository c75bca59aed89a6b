/*
 * Stand-in for the payment service (WeChat Pay, Alipay) behind the VIP screen, which is not rebuilt
 * here. Every order is answered UNPAID, a moment later on the main thread. Only a test (code in
 * src/test) may set `answer` to PAID.
 */
package com.welvonix.tuipic.standin;

import android.os.Handler;
import android.os.Looper;

public final class BillingStandIn {
    private BillingStandIn() {
    }

    public enum Result { PAID, UNPAID }

    public interface Callback {
        void onResult(Result result);
    }

    /** The answer to every order; UNPAID unless a test sets it. */
    public static Result answer = Result.UNPAID;

    /** Orders `product` (a VIP plan) through `channel`, "wxpay" or "alipay". */
    public static void pay(String channel, String product, Callback callback) {
        Result result = answer;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
