package unnamed;

import java.util.Locale;

public class TimeFormatter {
    /**
     * Milliseconds, given as text, as "h:mm:ss" from an hour on, else "mm:ss".
     */
    public static String format(String milliseconds) {
        long seconds = Long.parseLong(milliseconds) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60);
    }
}
