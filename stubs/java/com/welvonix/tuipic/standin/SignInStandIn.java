/*
 * Stand-in for the sign-in service behind the login screen (WeChat login, one-tap login with the
 * phone's number), which is not rebuilt here. It signs in a new user for the way the screen asks
 * for and answers a moment later, on the main thread, with that user's data as the service sends
 * it: JSON {"id": "<way>_<random>", "vip": false}. It never refuses.
 */
package com.welvonix.tuipic.standin;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.UUID;

public final class SignInStandIn {
    private SignInStandIn() {
    }

    public interface Callback {
        /** userJson: the signed-in user, or null when the sign-in did not complete. */
        void onResult(String userJson);
    }

    public static void signIn(String way, Callback callback) {
        JsonObject user = new JsonObject();
        user.addProperty("id", way + "_" + UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("vip", false);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(user.toString()));
    }
}
