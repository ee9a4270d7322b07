/*
 * Screen helpers run app activities under Robolectric for the tests and the start runner. launch
 * builds an activity through setup and then settles the main looper, so background results are on
 * screen before a caller reads views. The controller of the last launch is kept in a static field,
 * and each later launch replaces it; a test that pauses and resumes through it acts on the most
 * recent activity. rows, row and describe read the view tree as it stands when called, screenshot
 * draws the window, and file puts data in shared storage before a launch reads it.
 */
package bratemex.video.player.war;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's activities as Android does and reads what they show: the tests' and the start
 * runner's shared helpers.
 */
public class Screen {
    /**
     * The controller of the activity launch() started last, to move it through its life cycle.
     */
    public static ActivityController<? extends Activity> controller;

    /**
     * The manifest's first launcher activity, started with its launch intent.
     */
    public static Activity launch() throws Exception {
        // The launcher query yields only names; the manifest's own activity list then sets the
        // order, so the first launcher in declaration order wins, whatever order the query
        // returns.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name);
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo info : packages.queryIntentActivities(main, 0)) {
            launchers.add(info.activityInfo.name);
        }
        // With two launcher activities declared A then B, this loop returns A even if the query
        // listed B first.
        for (ActivityInfo activity : packages.getPackageInfo(name, PackageManager.GET_ACTIVITIES).activities) {
            if (launchers.contains(activity.name)) {
                return launch(activity.name);
            }
        }
        // Reached when no manifest activity matches any launcher name, including when the query
        // finds none.
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    /**
     * Starts the named activity with a plain MAIN intent; the name must be a fully qualified
     * Activity subclass, or forName or asSubclass throws.
     */
    public static Activity launch(String className) throws Exception {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), type);
        // setup runs create, start, post-create, resume and makes the window visible, so views are
        // laid out before settle.
        controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        // Without this, views that AsyncTasks or image loads fill would still be empty when the
        // caller reads them.
        settle();
        return activity;
    }

    /**
     * Runs the main looper while background work (AsyncTasks, image loads) finishes.
     */
    public static void settle() {
        // 40 rounds of 25 ms move the looper's clock 1 s, while 40 real sleeps of 10 ms give
        // worker threads about 0.4 s of wall time to post their results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Makes a small file at that path under the device's shared storage.
     */
    public static File file(String path) throws IOException {
        // A path such as "Download/clip.mp4" lands in that folder of shared storage, and the
        // folder is created first if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 zero bytes: enough for a non-empty file, and an existing file is overwritten.
            out.write(new byte[64]);
        }
        return file;
    }

    /**
     * The texts of the rows the list on screen shows.
     */
    public static List<String> rows(Activity activity) {
        // Only attached children are read, so rows scrolled out of view are not included, and a
        // row whose root view is not a TextView throws ClassCastException.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    public static View row(Activity activity, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose whole text matches is returned.
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists the rows that are visible so a failing test shows what was there.
        throw new AssertionError("no row " + text + " in " + rows(activity));
    }

    /**
     * One line per shown view: its id name, if any, and its text, if any.
     */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Views without an id (NO_ID is -1) are left unnamed; ids that are not resource ids make
        // the lookup throw, and the name is then left empty.
        if (view.getId() > 0) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
            } catch (RuntimeException ignored) {
            }
        }
        // Any TextView yields at least the two quotes, so it is always printed, even when empty.
        String text = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither id nor text prints no line, but its children are still visited, one
        // indent deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(id).append(text).append(" (").append(view.getClass().getSimpleName()).append(")\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * Draws the window into a PNG file.
     */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window not yet laid out gives a 1×1 image instead
        // of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // because FileOutputStream does not create it.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
