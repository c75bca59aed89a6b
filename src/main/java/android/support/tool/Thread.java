package android.support.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A worker thread, plus hopping back to the UI thread and sleeping without a checked exception.
 */
public class Thread extends java.lang.Thread {

    public Thread(Runnable runnable) {
        super(runnable);
    }

    /** Runs on the UI thread: at once when already there, else posted. */
    public static void runUI(Context context, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else if (context instanceof Activity) ((Activity) context).runOnUiThread(runnable);
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void sleep(int millis) {
        try {
            java.lang.Thread.sleep(millis);
        } catch (InterruptedException e) {
            currentThread().interrupt();
        }
    }
}
