/*
 * Cancels a download task's notification and deletes the task's output file. The id string is
 * parsed as an int, and 0 is used when parsing fails.
 */
package bratemex.video.player.war.VID.Download;

import unnamed.ExceptionLogger;

class CancelNotificationRunnable implements Runnable {
    DownloadIntentService.DownloadTask task;
    String notificationId;

    @Override
    public void run() {
        int id = 0;
        try {
            id = Integer.parseInt(notificationId);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        task.getNotificationManager().cancel(id);
        if (task.getOutputFile().exists()) {
            task.getOutputFile().delete();
        }
    }
}
