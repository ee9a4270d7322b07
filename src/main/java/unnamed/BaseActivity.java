/*
 * Gives subclasses an alert dialog with only an OK button, a short toast, and two getters that
 * return the activity itself as a Context or as an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * The activity that the picture and video screens build on: an alert helper and a toast helper.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Neither helper keeps state, so one of each serves every call.
     */
    protected final DialogHelper dialogHelper = new DialogHelper();
    protected final Toaster toaster = new Toaster();

    public Context getActivityContext() {
        return this;
    }

    public Activity getHostActivity() {
        return this;
    }

    public static class DialogHelper {
        public void showAlert(Context context, String title, String message) {
            // The OK button has no listener, so pressing it only dismisses the dialog.
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    public static class Toaster {
        public void show(Activity activity, String title, String message) {
            // Title and message are joined on two lines in one short toast.
            show(activity, title + "\n" + message);
        }

        public void show(Activity activity, String message) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
