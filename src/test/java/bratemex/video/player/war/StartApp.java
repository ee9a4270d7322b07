package bratemex.video.player.war;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Starts the app as Android does (the README's start command runs it; the plain test command does
 * not): the Application the manifest names, then its launcher activity, or the activity named by
 * -Dstart.activity. -Dstart.storage=DIR first copies DIR into the device's shared storage. It prints
 * the screen's views and writes target/start.png (and target/start-drawer.png with the side menu
 * open).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        String storage = System.getProperty("start.storage");
        if (storage != null) {
            copy(new File(storage).toPath(), Environment.getExternalStorageDirectory().toPath());
        }
        String name = System.getProperty("start.activity");
        Activity activity = name == null ? Screen.launch() : Screen.launch(name);
        show(activity, "start");

        View drawer = activity.findViewById(R.id.drawer_layout);
        if (drawer instanceof DrawerLayout) {
            ((DrawerLayout) drawer).openDrawer(Gravity.START, false);
            Screen.settle();
            show(activity, "start-drawer");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " (" + name + ")");
        System.out.print(Screen.describe(root));
        System.out.println("screenshot: " + Screen.screenshot(activity, name).getAbsolutePath());
    }

    private static void copy(Path from, Path to) throws Exception {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
