/*
 * Downloads videos to files in a background service and tracks each one in a notification.
 * onStartCommand passes the intent's VideoModel and action to startDownload, which creates the
 * output file, runs a DownloadTask and records it in a static map keyed by video id. Each task
 * posts an ongoing notification and streams the file, updating progress at multiples of ten
 * percent. At the end it turns the notification into a completed or failed one, deletes the file
 * on failure, and on success with a non-zero action also broadcasts the action and file name.
 * onDestroy cancels the running tasks, deletes their files and clears all notifications a second
 * later.
 */
package bratemex.video.player.war.VID.Download;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;

import bratemex.video.player.war.R;

import unnamed.DownloadHelper;
import unnamed.ExceptionLogger;
import unnamed.FileUtils;
import unnamed.NotificationReceiver;
import unnamed.ProgressListener;
import unnamed.VideoModel;

public class DownloadIntentService extends Service {
   DownloadHelper helper = new DownloadHelper();
    /**
     * Static, so it outlives a single service instance. Tasks are added when started and removed
     * in onDownloadComplete, and onDestroy walks the map to cancel the rest. A second download
     * with the same id replaces the earlier entry.
     */
    private static final HashMap<String, DownloadTask> runningTasks = new HashMap<>();
    /**
     * Optional, and checked for null before use.
     */
    private DownloadListener listener;


    private final IBinder binder = new LocalBinder();

    public DownloadIntentService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart after the process was killed brings no intent and so no download.
        if (intent != null) {
            startDownload((VideoModel) intent.getSerializableExtra("video_model"),
                    intent.getIntExtra("action", 0));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("service", "onBind");
        return binder;
    }

    public class LocalBinder extends Binder {
    }


    /**
     * The file name is the text after the last '/' of the URL, so ".../clips/a%20b.mp4" gives
     * "a%20b.mp4". If FileUtils returns no file, nothing starts and the listener is not told.
     */
    private void startDownload(VideoModel videoInfo, int action) {
        final File outputFile = FileUtils.createOutputFile(videoInfo.getUrl()
                .substring(videoInfo.getUrl().lastIndexOf('/') + 1));
        if (outputFile != null) {
            Log.d("myVideo", videoInfo.getUrl());

            DownloadTask downloadTask = new DownloadTask(videoInfo, outputFile, action);
            // execute uses AsyncTask's default serial executor, so several downloads queue one
            // after another rather than run at the same time.
            downloadTask.execute(new Void[0]);
            runningTasks.put(videoInfo.getId(), downloadTask);

            if (listener != null) {
                listener.onDownloadStarted(videoInfo);
            }
        }
    }

    /**
     * On Android O and later, notifications need a channel. Creating one with an existing id is
     * allowed, so each task can call this again.
     */
    public void createNotificationChannel(NotificationManager notificationManager) {
        // Create a NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Download";
            String CHANNEL_ID = "com.hd.video.hdvideoplayer.videostatusANDROID";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription("Video Download");
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Handles one download: the notification is set up in onPreExecute on the main thread, the
     * copy runs in doInBackground through download, and the final notification comes from
     * onPostExecute through onDownloadComplete.
     */
    public class DownloadTask extends AsyncTask<Void, Void, Exception> {
        private NotificationManager notificationManager;
        private NotificationCompat.Builder notificationBuilder;
        int lastProgress = 0, notificationId = 0;
        /**
         * Set by onCancelled. download checks it together with isCancelled() before opening the
         * stream and before handling each chunk.
         */
        boolean cancelled = false;
        final File outputFile;
        final String fileName;
        VideoModel videoModel;
        int action;

        private DownloadTask(VideoModel videoModel, File outputFile, int action) {
            // The same last path segment that startDownload uses, still URL-encoded; download
            // decodes it.
            this.fileName = videoModel.getUrl()
                    .substring(videoModel.getUrl().lastIndexOf('/') + 1);
            this.outputFile = outputFile;
            this.videoModel = videoModel;
            this.action = action;
        }

        ProgressListener progressListener;

        @Override
        protected void onCancelled() {
            cancelled = true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // A numeric video id becomes the notification id. Otherwise the current time,
                // truncated to an int, is used.
                notificationId = Integer.parseInt(videoModel.getId());
            } catch (Exception e) {

                notificationId = (int) System.currentTimeMillis();
            }

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            createNotificationChannel(notificationManager);
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "com.hd.video.hdvideoplayer.videostatusANDROID");
            notificationBuilder.setContentTitle(outputFile.getName())
                    .setContentText("Download in progress")
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.noti_icon_small);
            // Starts a determinate bar at 0 of 100. Ongoing keeps the notification from being
            // swiped away while the download runs.
            notificationBuilder.setProgress(100, 0, false);
            notificationBuilder.setOngoing(true);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }

        File getOutputFile() {
            return outputFile;
        }

        NotificationManager getNotificationManager() {
            return notificationManager;
        }

        /**
         * Rebuilds the URL with the file name decoded, opens it with 20-second connect and read
         * timeouts, and streams it to outputFile. It returns null on success and returns an
         * exception for cancellation or any error instead of throwing.
         */
        protected Exception download(Void... nothing) {
            try {
                // For example, ".../a%20b.mp4" splits into ".../" and "a%20b.mp4", which decodes
                // to "a b.mp4".
                String prefixUrl = videoModel.getUrl().substring(0, videoModel.getUrl().lastIndexOf("/")) + "/";
                String suffixUrl = URLDecoder.decode(fileName, "UTF-8");
                String finalUrl = prefixUrl + suffixUrl;

                Log.d("myUrlMain", finalUrl);
                URL url = new URL(finalUrl);
                URLConnection connection = url.openConnection();
                int timeoutConnection = 20000;
                connection.setConnectTimeout(timeoutConnection);
                int timeoutSocket = 20000;
                connection.setReadTimeout(timeoutSocket);
                connection.connect();

                int lengthOfFile = connection.getContentLength();
                // If the task was cancelled before the stream opens, it returns early without
                // creating the file.
                if (!cancelled && !isCancelled()) {
                    InputStream input = new BufferedInputStream(connection.getInputStream(),
                            8192);
                    OutputStream output = new FileOutputStream(outputFile);

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        if (cancelled || isCancelled()) {
                            Log.d("myCancel", "afterInputStream");
                            // A cancelled AsyncTask delivers to onCancelled instead of
                            // onPostExecute, so this result does not update the notification.
                            // onDestroy removes the file.
                            return new Exception("Task cancel while downloading file");

                        }
                        total += count;
                        output.write(data, 0, count);

                        // The notification updates only when the percentage is a multiple of 10,
                        // such as 30. One percent can span several 1 KB chunks, so the same step
                        // may be posted more than once. Without a known length no progress is posted.
                        int progress = lengthOfFile > 0 ? (int) ((total * 100) / lengthOfFile) : -1;
                        if (progress >= 0 && progress % 10 == 0) {
                            notificationBuilder.setProgress(100, progress, false);
                            notificationManager.notify(notificationId, notificationBuilder.build());
                            if (progressListener != null) {
                                progressListener.onProgress(progress);
                            }
                        }
                    }
                    output.flush();
                    output.close();
                    input.close();

                    return null;
                } else {
                    Log.d("myCancel", "beforeInputStream");
                    return new Exception("Task cancel while downloading file");
                }

            } catch (Exception ex) {
                ExceptionLogger.log(ex);
                return ex;
            }
        }

        /**
         * Runs on the main thread from onPostExecute. It first removes the task from runningTasks,
         * then replaces the ongoing notification: on success the notification becomes tappable and
         * sends NotificationReceiver the action, id and file name, and on failure the partial file
         * is deleted.
         */
        protected void onDownloadComplete(Exception exception) {
            super.onPostExecute(exception);
            DownloadIntentService.runningTasks.remove(videoModel.getId());
            if (exception == null) {

                Log.d("myReceiver", "OnpostExecute");
                Intent intent = new Intent(DownloadIntentService.this, NotificationReceiver.class);
                intent.putExtra("action", action);
                intent.putExtra("id", notificationId);
                intent.putExtra("file_name", outputFile.getName());
                // Using the current time as the request code makes each PendingIntent distinct, so
                // one download's extras do not replace another's.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(DownloadIntentService.this,
                        (int) System.currentTimeMillis(), intent, 0);

                notificationBuilder.setContentText("Download complete");

                // A progress of 0 with a maximum of 0 removes the bar from the notification.
                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setOngoing(false);
                notificationManager.notify(notificationId, notificationBuilder.build());

                // Action 0 means a plain download. Any other value is also broadcast with the file
                // name.
                if (action != 0) {
                    Intent broadcastIntent = new Intent("video.statusapp.whatz2018.VID.UI.VideoDetailsActivity");
                    broadcastIntent.putExtra("action", action);
                    broadcastIntent.putExtra("file_name", outputFile.getName());
                    sendBroadcast(broadcastIntent);
                }

            } else {
                notificationBuilder.setContentText("Failed Download");

                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.setOngoing(false);
                notificationManager.notify(notificationId, notificationBuilder.build());
                if (outputFile.exists()) {

                    outputFile.delete();
                }
            }

            // Called for both success and failure.
            if (progressListener != null) {
                progressListener.onComplete();
            }

        }

        @Override
        protected Exception doInBackground(Void... params) {
            return download(params);
        }

        @Override
        protected void onPostExecute(Exception exception) {
            onDownloadComplete(exception);
        }
    }

    /**
     * Clears every notification this app has posted, including finished ones.
     */
    class CancelNotificationsTask implements Runnable {

        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("myService", "onDestroyed");
        // Each running task is cancelled with interruption allowed, and its partial file is
        // deleted.
        if (!runningTasks.isEmpty()) {
            for (String key : runningTasks.keySet()) {
                DownloadTask downloadTask = runningTasks.get(key);
                downloadTask.cancel(true);
                if (downloadTask.getOutputFile().exists()) {
                    downloadTask.getOutputFile().delete();
                }

            }
            // Notifications are cleared one second later on this thread's looper, and only when
            // tasks were running.
            new Handler().postDelayed(new CancelNotificationsTask(), 1000);
        }
        super.onDestroy();
    }

    /**
     * Receives the VideoModel when a download begins.
     */
    public interface DownloadListener {
        void onDownloadStarted(VideoModel videoModel);
    }
}
