/*
 * Thin wrapper over android.util.Log that does nothing unless the shared static enabled flag is
 * true and the message is non-null. Most methods prefix the message with the calling file, line
 * and method found through callerLocation. The two methods that take a Throwable pass it to Log
 * without that prefix. The debug variants split long messages into 3000-character pieces and
 * repeat the prefix on every piece.
 */
package app.util;

import android.util.Log;

public class AppLogger {

    /**
     * Off by default, so every call is silent until some code sets it to true.
     */
    public static boolean enabled = false;

    private static final String TAG = "o2o";
    private static final int MAX_CHUNK_LENGTH = 3000;

    public static void info(String message) {
        if (enabled) {
            if (message != null) {
                Log.i(TAG, callerLocation() + message);
            }
        }
    }

    public static void debugChunked(String tag, String message) {
        if (enabled) {
            if (message != null) {
                logChunks(tag, message, callerLocation());
            }
        }
    }

    public static void debug(String message) {
        if (enabled) {
            if (message != null) {
                logChunks(TAG, message, callerLocation());
            }
        }
    }

    /**
     * The pieces are [0,3000), [3000,6000) and so on. A 7000-character message gives 7000 / 3000 =
     * 2, so the loop logs three lines, the last covering 6000..7000.
     */
    private static void logChunks(String tag, String message, String location) {
        int numberOfChunks = message.length() / MAX_CHUNK_LENGTH;
        for (int i = 0; i <= numberOfChunks; i++) {
            int max = MAX_CHUNK_LENGTH * (i + 1);
            if (max >= message.length()) {
                Log.d(tag, (location + message.substring(MAX_CHUNK_LENGTH * i, message.length())));
            } else {
                Log.d(tag, (location + message.substring(MAX_CHUNK_LENGTH * i, max)));
            }
        }
    }


    public static void error(String message) {
        if (enabled) {
            if (message != null) {
                Log.e(TAG, callerLocation() + message);
            }
        }
    }

    public static void verbose(String message) {
        if (enabled) {
            if (message != null) {
                Log.v(TAG, callerLocation() + message);
            }
        }
    }

    public static void infoWithTag(String tag, String message) {
        if (enabled) {
            if (message != null) {
                Log.i(tag, callerLocation() + message);
            }
        }
    }
    public static void infoMessage(String tag, String message) {
        if (enabled) {
            if (message != null) {
                Log.i(tag, callerLocation() + message);
            }
        }
    }

    public static void info(String tag, String message, Throwable tr) {
        if (enabled) {
            if (message != null) {
                Log.i(tag, message, tr);
            }
        }
    }
    public static void infoDetailed(String tag, String message) {
        if (enabled) {
            if (message != null) {
                Log.i(tag, callerLocation() + message);
            }
        }
    }
    public static void warn(String tag, String message) {
        if (enabled) {
            if (message != null) {
                Log.w(tag, callerLocation() + message);
            }
        }
    }

    public static void warn(String tag, String message, Throwable tr) {
        if (enabled) {
            if (message != null) {
                Log.w(tag, message, tr);
            }
        }
    }

    private static String callerLocation() {
        // Index 4 skips the frames of the stack-trace call itself, callerLocation, and the public
        // logging method, so it lands on the code that called the logger. This only holds while
        // each public method calls callerLocation directly, which is why the location is computed
        // before logChunks and passed in rather than computed inside it.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return caller.getFileName() + "(" + caller.getLineNumber() + ") " + caller.getMethodName() + ": ";
    }
}
