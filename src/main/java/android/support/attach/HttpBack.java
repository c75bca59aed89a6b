package android.support.attach;

import android.support.tool.Json;

/**
 * Answer of a server call: a code, a message and the parsed body.
 */
public interface HttpBack {
    void run(int userCode, String message, Json json);
}
