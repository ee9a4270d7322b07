package unnamed;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /**
     * The file of that name in the shared storage's Download folder, or null when the folder can't
     * be made.
     */
    public static File createOutputFile(String name) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, name);
    }
}
