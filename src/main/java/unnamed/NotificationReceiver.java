/*
 * Reads the notification id and file name from the broadcast, cancels that notification, and
 * starts VideoShowPlay with the path of that file in the Download folder as "video_id".
 */
package unnamed;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bratemex.video.player.war.VID.UI.VideoShowPlay;

/**
 * The tap on a "Download complete" notification: clears that notification and plays the saved file.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no "id" extra, the notification with id 0 is cancelled.
        manager.cancel(intent.getIntExtra("id", 0));

        Intent play = new Intent(context, VideoShowPlay.class);
        play.putExtra("video_id", FileUtils.createOutputFile(intent.getStringExtra("file_name")).getPath());
        // A receiver has no task of its own, so starting an activity from here needs the new-task
        // flag.
        play.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(play);
    }
}
