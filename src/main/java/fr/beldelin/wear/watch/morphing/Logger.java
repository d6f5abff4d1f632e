package fr.beldelin.wear.watch.morphing;

import android.util.Log;

/**
 * Writes to Android's log under one tag, each line prefixed with the calling class and method, so
 * callers may pass an empty message.
 */
public class Logger {

    private static final String TAG = "Morphing";

    public static void d(String message) {
        // [0] is getStackTrace itself and [1] is this method, so [2] is the caller.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
        String className = caller.getClassName();
        Log.d(TAG, className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "() " + message);
    }
}
