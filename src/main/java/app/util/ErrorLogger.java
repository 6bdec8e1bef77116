package app.util;

import android.util.Log;

/** Logs caught exceptions with their stack trace. */
public class ErrorLogger {

    private static final String TAG = "o2o";

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
