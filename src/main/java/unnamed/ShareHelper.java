/*
 * Builds an ACTION_SEND intent with the file's URI, uses the name as subject and chooser title,
 * and shows the chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareHelper {
    /**
     * Offers the saved picture to any app through the system share sheet.
     */
    public static void shareFile(Activity activity, String path, String name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The stream is a plain file URI built from the path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // The read grant lets the receiving app open the stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, name));
    }
}
