/*
 * Tests of DownloadIntentService, which is built and started as the system would do it and
 * downloads from an in-process HTTP server on loopback. The server's behaviour depends on the file
 * name in the path: missing.mp4 returns 404, unsized.mp4 is sent without a length, slow.mp4 paces
 * its chunks, stall.mp4 halts after one chunk, and anything else is sent at once. Each test checks
 * what the service leaves behind: the file in the public Downloads folder, the notification whose
 * id comes from the video id, and broadcasts with DONE_ACTION. Because downloads run on background
 * threads, the tests wait with Screen.settle or real sleeps before they check.
 */
package bratemex.video.player.war.VID.Download;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bratemex.video.player.war.R;
import bratemex.video.player.war.Screen;
import bratemex.video.player.war.VID.UI.VideoShowPlay;
import unnamed.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads through the service as Android starts it, from a small HTTP server of the test's own
 * on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String DONE_ACTION = "video.statusapp.whatz2018.VID.UI.VideoDetailsActivity";
    /**
     * 50 KiB, sent as 50 chunks of 1024 bytes.
     */
    private final byte[] video = new byte[50 * 1024];
    private final List<String> requested = new ArrayList<>();
    private HttpServer server;
    private String base;
    private Application app;

    @Before
    public void serve() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < video.length; i++) {
            // Each byte holds its index mod 256, so a dropped, repeated or reordered chunk makes
            // the content comparison fail.
            video[i] = (byte) i;
        }
        // Port 0 lets the OS pick a free port, and the server binds only to loopback.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Records each path in the order it arrived, so tests can check what was actually
            // requested and how many requests were made.
            requested.add(path);
            if (path.endsWith("missing.mp4")) {
                // A length of -1 means no body follows the status.
                exchange.sendResponseHeaders(404, -1);
            } else {
                // "unsized" is sent without a length; "stall" stops sending after its first chunk.
                boolean unsized = path.endsWith("unsized.mp4"), slow = unsized || path.endsWith("slow.mp4");
                // For HttpServer a length of 0 means chunked encoding with no Content-Length;
                // otherwise the exact 51200 bytes are declared.
                exchange.sendResponseHeaders(200, unsized ? 0 : video.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int i = 0; i < video.length; i += 1024) {
                        out.write(video, i, 1024);
                        out.flush();
                        // 40 ms after each of the 50 chunks makes a slow download take about 2 s,
                        // long enough for tests to act while it runs.
                        if (slow) {
                            Thread.sleep(40);
                        }
                        if (path.endsWith("stall.mp4")) {
                            // After the first chunk the connection stays open but silent for 40 s,
                            // longer than the 30 s the stall test waits.
                            Thread.sleep(40000);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            exchange.close();
        });
        // A cached pool gives each exchange its own thread, so a stalled or slow exchange does not
        // hold up later requests.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/videos/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ServiceController<DownloadIntentService> download(String id, String url, int action) {
        Intent intent = new Intent(app, DownloadIntentService.class)
                .putExtra("video_model", new VideoModel(id, url))
                .putExtra("action", action);
        // create and then startCommand with startId 1 run onStartCommand as a system start would.
        return Robolectric.buildService(DownloadIntentService.class, intent).create().startCommand(0, 1);
    }

    private static void finish() {
        // Five settles advance the looper about 5 s and allow about 2 s of real time, enough for a
        // slow download to finish.
        for (int i = 0; i < 5; i++) {
            Screen.settle();
        }
    }

    private static File saved(String name) {
        // The folder where the tests expect the service to save files, under the name taken from
        // the URL.
        return new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), name);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null" rather than throwing, so polling loops
        // can compare it safely.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Keeps only the completion broadcasts, in the order they were sent.
     */
    private List<Intent> broadcasts() {
        List<Intent> done = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (DONE_ACTION.equals(intent.getAction())) {
                done.add(intent);
            }
        }
        return done;
    }

    @Test
    public void numericIdDownloadSavesFileAndCompletesNotification() throws Exception {
        download("42", base + "clip.mp4", 0);
        // The notification id is the video id parsed as a number (42), and the title is the last
        // segment of the URL.
        Notification running = shadowOf(notifications()).getNotification(42);
        assertEquals("clip.mp4", String.valueOf(running.extras.getCharSequence(Notification.EXTRA_TITLE)));
        finish();
        assertTrue(java.util.Arrays.equals(video, Files.readAllBytes(saved("clip.mp4").toPath())));
        Notification done = shadowOf(notifications()).getNotification(42);
        assertEquals("Download complete", text(done));
        // When the download completes, the notification must no longer be ongoing, so the user can
        // dismiss it.
        assertEquals(0, done.flags & Notification.FLAG_ONGOING_EVENT);
        // Action 0 is a plain download: nothing is broadcast.
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void textIdDownloadGetsItsOwnNotificationAndActionOneBroadcasts() throws Exception {
        // "clip-abc" is not a number; the test requires that exactly one notification is still
        // posted afterwards.
        download("clip-abc", base + "other.mp4", 1);
        finish();
        assertTrue(saved("other.mp4").exists());
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("Download complete", text(all.get(0)));
        assertEquals(1, broadcasts().size());
        // A completion broadcast carries the saved file name and the action it was started with.
        assertEquals("other.mp4", broadcasts().get(0).getStringExtra("file_name"));
        assertEquals(1, broadcasts().get(0).getIntExtra("action", 0));
    }

    @Test
    public void encodedSpaceInFileNameIsRequestedDecoded() throws Exception {
        download("7", base + "my%20clip.mp4", 0);
        finish();
        // The name goes out decoded, its space and all; this server reads the space as the path's end.
        assertEquals("/videos/my", requested.get(0));
        // The file is saved under the name exactly as it appears in the URL, with %20 kept.
        assertTrue(saved("my%20clip.mp4").exists());
        assertEquals("Download complete", text(shadowOf(notifications()).getNotification(7)));
    }

    @Test
    public void missingFileFailsAndLeavesNoFile() throws Exception {
        // Action 1 would broadcast on success, so the empty broadcast list shows that a 404 counts
        // as a failure.
        download("8", base + "missing.mp4", 1);
        finish();
        assertEquals("Failed Download", text(shadowOf(notifications()).getNotification(8)));
        assertFalse(saved("missing.mp4").exists());
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void unsizedDownloadPostsNoProgressAndCompletes() throws Exception {
        download("13", base + "unsized.mp4", 0);
        // 300 ms of real time: the unsized download (40 ms per chunk) has begun but not finished,
        // so the ongoing notification can be read.
        Thread.sleep(300);
        Notification running = shadowOf(notifications()).getNotification(13);
        // With no length known, the progress stays at 0 rather than taking a computed percentage.
        assertEquals(0, running.extras.getInt(Notification.EXTRA_PROGRESS));
        finish();
        assertTrue(java.util.Arrays.equals(video, Files.readAllBytes(saved("unsized.mp4").toPath())));
        assertEquals("Download complete", text(shadowOf(notifications()).getNotification(13)));
    }

    @Test
    public void stalledServerFailsTheDownloadAfterTheReadTimeout() throws Exception {
        download("14", base + "stall.mp4", 0);
        long start = System.currentTimeMillis();
        // The service has to give up on its own within 30 s, or this loop stops and the assertion
        // fails, so its read timeout must be shorter than that.
        while (System.currentTimeMillis() - start < 30000
                && !"Failed Download".equals(text(shadowOf(notifications()).getNotification(14)))) {
            Screen.settle();
        }
        assertEquals("Failed Download", text(shadowOf(notifications()).getNotification(14)));
        assertFalse(saved("stall.mp4").exists());
        // Exactly one request means the failed download was not retried.
        assertEquals(1, requested.size());
    }

    @Test
    public void stickyRestartWithoutIntentStartsNothing() {
        DownloadIntentService service = Robolectric.buildService(DownloadIntentService.class).create().get();
        // A null intent is what a sticky service receives when it is restarted; it must post
        // nothing and must not throw.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void destroyingServiceCancelsRunningDownload() throws Exception {
        ServiceController<DownloadIntentService> service = download("9", base + "slow.mp4", 1);
        // After 300 ms, about 7 of the 50 slow chunks have arrived, so a partial file exists.
        Thread.sleep(300);
        assertTrue(saved("slow.mp4").exists());
        // Destroying the service must remove the partial file at once, and later settling must not
        // bring it back.
        service.destroy();
        assertFalse(saved("slow.mp4").exists());
        finish();
        assertFalse(saved("slow.mp4").exists());
        assertTrue(broadcasts().isEmpty());
        // One second after destroy every notification of the app is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static DownloadIntentService.DownloadTask running(String id) throws Exception {
        // Reflection reads the service's private static map of running tasks, keyed by video id.
        java.lang.reflect.Field field = DownloadIntentService.class.getDeclaredField("runningTasks");
        field.setAccessible(true);
        return ((Map<String, DownloadIntentService.DownloadTask>) field.get(null)).get(id);
    }

    /**
     * Runs a CancelNotificationRunnable for a download still running; returns its task.
     */
    private DownloadIntentService.DownloadTask cancelWhileRunning(String id, String notificationId) throws Exception {
        download(id, base + "slow.mp4", 0);
        // After 200 ms the slow download is partway through, so the task is still in the map.
        Thread.sleep(200);
        DownloadIntentService.DownloadTask task = running(id);
        // The notification id is the video id parsed as a number, so this call requires a numeric
        // id.
        assertNotNull(shadowOf(notifications()).getNotification(Integer.parseInt(id)));
        CancelNotificationRunnable cancel = new CancelNotificationRunnable();
        cancel.task = task;
        cancel.notificationId = notificationId;
        cancel.run();
        // Cancelling the task stops its worker from writing more of the file after the runnable
        // has run.
        task.cancel(true);
        return task;
    }

    @Test
    public void cancelRunnableClearsOneNotificationAndItsFile() throws Exception {
        DownloadIntentService.DownloadTask task = cancelWhileRunning("11", "11");
        assertNull(shadowOf(notifications()).getNotification(11));
        assertFalse(task.getOutputFile().exists());
    }

    @Test
    public void cancelRunnableWithBadIdClearsNotificationZero() throws Exception {
        // The video id "0" posts notification 0; a notification id that does not parse must clear
        // that same notification.
        DownloadIntentService.DownloadTask task = cancelWhileRunning("0", "not a number");
        assertNull(shadowOf(notifications()).getNotification(0));
        assertFalse(task.getOutputFile().exists());
    }

    @Test
    public void completionTapOpensVideoShowPlayOnSavedFile() throws Exception {
        download("12", base + "clip.mp4", 0);
        finish();
        PendingIntent tap = shadowOf(notifications()).getNotification(12).contentIntent;
        // Sending the tap intent must open the player on the saved path and clear the completion
        // notification.
        tap.send();
        Screen.settle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoShowPlay.class.getName(), opened.getComponent().getClassName());
        assertEquals(saved("clip.mp4").getPath(), opened.getStringExtra("video_id"));
        assertNull(shadowOf(notifications()).getNotification(12));
    }

    @Test
    public void videoShowPlayPlaysAndSharesToInstalledAppsOnly() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Only this package is installed, so only its share button should be shown.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        File file = Screen.file("Download/clip.mp4");

        org.robolectric.android.controller.ActivityController<VideoShowPlay> controller = Robolectric.buildActivity(VideoShowPlay.class,
                new Intent().putExtra("video_id", file.getPath())).setup();
        VideoShowPlay screen = controller.get();
        ShadowVideoView player = shadowOf((VideoView) screen.findViewById(R.id.mVideoView));
        assertEquals(file.getPath(), player.getVideoPath());
        // The player starts playing only after the prepared callback, which the test fires by hand
        // here.
        player.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.share_whatup).getVisibility());
        for (int hidden : new int[]{R.id.share_facebook, R.id.share_instagram, R.id.share_gplus, R.id.share_twitter}) {
            assertEquals(View.GONE, screen.findViewById(hidden).getVisibility());
        }

        screen.findViewById(R.id.share_whatup).performClick();
        // The started activity is a chooser whose EXTRA_INTENT holds the share intent, aimed at
        // the installed package with the file URI as its stream.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(android.net.Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.share_other).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The generic share button leaves the inner intent without a package, so the chooser lists
        // every app that can handle it.
        assertNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // Recreated, as after a rotation, it plays and shares the same file.
        screen = controller.recreate().get();
        assertEquals(file.getPath(), shadowOf((VideoView) screen.findViewById(R.id.mVideoView)).getVideoPath());
        screen.findViewById(R.id.share_other).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(android.net.Uri.fromFile(file), again.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.ic_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
