package android.support.attach;

import android.content.Intent;

/**
 * Receives the results a TitleActivity gets back from the screens it started.
 */
public interface OnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
