/*
 * Wraps android.util.Log with a Velnoren[subtag] tag and splits long messages. Debug, verbose,
 * info and warning calls do nothing while LOGGING_ENABLED is false, but error calls always write.
 * Each public method hands the private log method a lambda bound to its Log level, and that method
 * writes the text line by line in pieces of at most MAX_LOG_LENGTH characters.
 */
package com.velnoren.limited.utils;

import android.util.Log;

public class LogUtils {
    public static final boolean LOGGING_ENABLED = false;
    private static final String TAG = "Velnoren";
    private static final int MAX_LOG_LENGTH = 4000;

    private interface LogCB {
        void log(String text);
    }

    private static String getTag(String subtag) {
        return TAG + "[" + subtag + "]";
    }

    private LogUtils() {
    }

    public static void LOG(String message) {
        // Uses TAG as the subtag, so the written tag is Velnoren[Velnoren].
        LOGD(TAG, message);
    }


    public static void LOGD(String tag, String message) {
        if (LOGGING_ENABLED) {
            log(message, text -> Log.d(getTag(tag), text));
        }
    }

    public static void LOGD(String tag, String message, Throwable cause) {
        if (LOGGING_ENABLED) {
            log(message, cause, text -> Log.d(getTag(tag), text));
        }
    }

    public static void LOGV(String tag, String message) {
        if (LOGGING_ENABLED) {
            log(message, text -> Log.v(getTag(tag), text));
        }
    }

    public static void LOGV(String tag, String message, Throwable cause) {
        if (LOGGING_ENABLED) {
            log(message, cause, text -> Log.v(getTag(tag), text));
        }
    }

    public static void LOGI(String tag, String message) {
        if (LOGGING_ENABLED) {
            log(message, text -> Log.i(getTag(tag), text));
        }
    }

    public static void LOGI(String tag, String message, Throwable cause) {
        if (LOGGING_ENABLED) {
            log(message, cause, text -> Log.i(getTag(tag), text));
        }
    }

    public static void LOGW(String tag, String message) {
        if (LOGGING_ENABLED) {
            log(message, text -> Log.w(getTag(tag), text));
        }
    }

    public static void LOGW(String tag, String message, Throwable cause) {
        if (LOGGING_ENABLED) {
            log(message, cause, text -> Log.w(getTag(tag), text));
        }
    }

    public static void LOGE(String tag, String message) {
        log(message, text -> Log.e(getTag(tag), text));
    }

    public static void LOGE(String tag, String message, Throwable cause) {
        log(message, cause, text -> Log.e(getTag(tag), text));
    }

    /**
     * Writes the text line by line, splitting lines longer than MAX_LOG_LENGTH into chunks.
     */
    private static void log(String logText, LogCB cb) {
        // A null message is still written, as the text null.
        if (logText == null) {
            cb.log("null");
            return;
        }

        final int N = logText.length();
        int start = 0;

        while (start < N) {
            int end = logText.indexOf('\n', start);
            if (end == -1) {
                end = N;
            }

            // Example: a 9000-character line is written as the pieces 0–4000, 4000–8000 and
            // 8000–9000. Then start skips the newline at end, so newlines are never written.
            // "a\n\nb" gives the pieces "a", "" and "b", while a trailing newline adds no empty
            // piece.
            for (; ; ) {
                int next = Math.min(end, start + MAX_LOG_LENGTH);
                cb.log(logText.substring(start, next));
                start = next;
                if (next >= end)
                    break;
            }
            start++;
        }
    }

    private static void log(String logText, Throwable cause, LogCB cb) {
        if (cause == null) {
            log(logText, cb);
            return;
        }

        if (logText != null) {
            // The message and the stack trace are joined with a newline, so the trace starts on
            // its own output line; a null message is left out rather than written as null.
            log(logText + "\n" + Log.getStackTraceString(cause), cb);
        } else {
            log(Log.getStackTraceString(cause), cb);
        }
    }
}
