package unnamed;

/**
 * Held by DownloadIntentService; it does no work of its own.
 */
public class DownloadHelper {
}
