package unnamed;

import android.util.Log;

/**
 * Writes a caught exception to the log, with its stack trace.
 */
public class ExceptionLogger {
    public static void log(Throwable throwable) {
        Log.e("ExceptionLogger", String.valueOf(throwable.getMessage()), throwable);
    }
}
