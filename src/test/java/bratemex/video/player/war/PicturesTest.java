/*
 * Tests the picture screens: a category menu, a six-slot grid that pages through numbered
 * pictures, and a full-picture wall with download, delete, share and wallpaper actions. Before
 * each test, fourteen solid 40x40 JPEGs are written under idea/English in a temporary folder, and
 * PictureHost serves that folder on a free port. The JVM's http.proxyHost and http.proxyPort
 * properties send HTTP requests to it. Screens are built directly from Robolectric intents, and
 * loaded settles several times so Glide's loads reach the image views before assertions read each
 * view's picture number back from its centre pixel. Teardown stops the server, clears both proxy
 * properties and calls Glide's tearDown, so the next test does not reuse this test's Glide
 * instance.
 */
package bratemex.video.player.war;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import bratemex.video.player.war.DPImgview.DPImagViewGrid;
import bratemex.video.player.war.DPImgview.DPImagViewMain;
import bratemex.video.player.war.DPImgview.DPImagViewWall;
import imagehost.PictureHost;
import unnamed.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture screens against the picture host stand-in, reached through the JVM's HTTP proxy
 * settings. Picture n of a category is a solid JPEG whose red channel is 16 * n.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
    /**
     * URL base that the grid must pass to the wall as imgurl_name for the English category. It
     * ends with the encoded form of "1 (", matching the file names written in startHost.
     */
    private static final String PREFIX = "http://imagehost.example/idea/English/1%20(";
    /**
     * Grid image views in slot order. slots() reads them in this order, so index i holds the
     * picture in the page's i-th slot.
     */
    private static final int[] SLOTS = {R.id.image01, R.id.image02, R.id.image03, R.id.image04, R.id.image05, R.id.image06};
    /**
     * Progress spinners of the six slots, in the same order as SLOTS.
     */
    private static final int[] SPINNERS = {R.id.progressBar01, R.id.progressBar02, R.id.progressBar03,
            R.id.progressBar04, R.id.progressBar05, R.id.progressBar06};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer host;

    @Before
    public void startHost() throws Exception {
        // Picture n gets red 16 * n, so pictures 1 to 14 use reds 16 to 224. Each number has its
        // own colour, and picture() can round it back to n even after JPEG loss.
        for (int n = 1; n <= 14; n++) {
            BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(16 * n, 0, 0));
            g.fillRect(0, 0, 40, 40);
            File file = new File(folder.getRoot(), "idea/English/1 (" + n + ").jpg");
            file.getParentFile().mkdirs();
            ImageIO.write(image, "jpg", file);
        }
        // Port 0 takes any free port, and the real port is read back for the proxy setting.
        host = PictureHost.start(0, folder.getRoot());
        // With these properties, JVM HTTP connections that honour them go to the local server, so
        // requests for the imagehost.example URLs are answered from the temporary folder.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
    }

    @After
    public void stopHost() throws Exception {
        host.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // tearDown is not public, so it is made accessible and invoked statically through
        // reflection.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /**
     * Puts the category key under url_path, runs the grid through setup, and then waits for its
     * loads.
     */
    private static Activity grid(String key) {
        Intent intent = new Intent().putExtra("url_path", key);
        Activity activity = Robolectric.buildActivity(DPImagViewGrid.class, intent).setup().get();
        loaded();
        return activity;
    }

    /**
     * Opens the wall at a picture number, with PREFIX as the base it builds picture URLs from.
     */
    private static Activity wall(int position) {
        Intent intent = new Intent().putExtra("imgposition", position).putExtra("imgurl_name", PREFIX);
        Activity activity = Robolectric.buildActivity(DPImagViewWall.class, intent).setup().get();
        loaded();
        return activity;
    }

    /**
     * Repeats Screen.settle four times so that work queued by an earlier pass also runs before the
     * screen is read.
     */
    private static void loaded() {
        for (int i = 0; i < 4; i++) {
            Screen.settle();
        }
    }

    /**
     * The picture number an image view shows (by its colour), or 0 when it shows none.
     */
    private static int picture(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // A crossfade leaves a TransitionDrawable in the view, and its layer 1 is the incoming
        // picture.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Placeholders and empty views are not GlideBitmapDrawable, so they count as showing no
        // picture.
        if (!(drawable instanceof GlideBitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        // Divides the centre pixel's red by 16 and rounds. Picture 9 has red 144, which gives 9,
        // and a JPEG shift to 141 gives 8.81, which still rounds to 9.
        return Math.round(Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) / 16f);
    }

    /**
     * Gives the picture number of all six slots, with 0 for an empty slot, for comparison with
     * Arrays.equals.
     */
    private static int[] slots(Activity activity) {
        int[] shown = new int[6];
        for (int i = 0; i < 6; i++) {
            shown[i] = picture(activity, SLOTS[i]);
        }
        return shown;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        loaded();
    }

    /**
     * Clicks a slot, requires that it started the wall, and returns the picture number the slot
     * passed. A value of -1 means the extra was missing.
     */
    private static int openedPosition(Activity activity, int slot) {
        activity.findViewById(slot).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DPImagViewWall.class.getName(), opened.getComponent().getClassName());
        return opened.getIntExtra("imgposition", -1);
    }

    /**
     * Clearing the active network info makes the app's connectivity check report no connection.
     */
    private static void offline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void categoryButtonsOpenGridWithTheirKeys() throws Exception {
        // Each category button must start the grid for a result with its own key, spelled exactly
        // as the app spells it.
        Activity main = Screen.launch(DPImagViewMain.class.getName());
        int[] buttons = {R.id.ll_english, R.id.ll_hindi, R.id.ll_gujrati, R.id.ll_love, R.id.ll_hug,
                R.id.ll_gu_romance, R.id.ll_importent_thing};
        List<String> keys = Arrays.asList("English", "Hindi", "whatsup", "love", "hug", "gujrati_romance", "importent_things");
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(DPImagViewGrid.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(keys.get(i), started.intent.getStringExtra("url_path"));
            assertEquals(AppConstants.REQUEST_CODE, started.requestCode);
        }
    }

    @Test
    public void gridLoadsSixSlotsAndPagesForwardAndBack() {
        // A fresh grid shows pictures 1 to 6 and hides the first spinner once loading ends.
        Activity grid = grid("English");
        assertTrue(Arrays.equals(new int[]{1, 2, 3, 4, 5, 6}, slots(grid)));
        assertEquals(View.GONE, grid.findViewById(R.id.progressBar01).getVisibility());

        // Next moves forward by six, to 7 to 12. On failure, the assertion message prints the
        // slots actually shown.
        tap(grid, R.id.frm_next);
        assertTrue(Arrays.toString(slots(grid)), Arrays.equals(new int[]{7, 8, 9, 10, 11, 12}, slots(grid)));

        tap(grid, R.id.frm_previous);
        assertTrue(Arrays.equals(new int[]{1, 2, 3, 4, 5, 6}, slots(grid)));
    }

    @Test
    public void slotOpensFullPictureAtItsIndex() {
        Activity grid = grid("English");
        tap(grid, R.id.frm_next);
        // On page 7 to 12 the third slot holds picture 9, and the wall must receive 9 as
        // imgposition along with PREFIX.
        grid.findViewById(R.id.frmImage03).performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(9, opened.getIntExtra("imgposition", -1));
        assertEquals(PREFIX, opened.getStringExtra("imgurl_name"));
    }

    @Test
    public void pageBoundsWrapToTheOtherEndAndLoadIt() {
        Activity grid = grid("English");
        // Back from the first page loads the last page, 139..144, which the host lacks.
        tap(grid, R.id.frm_previous);
        // Slots still open their numbers even though nothing loaded: 139 and 144 are the first and
        // last numbers of that page, and all six slots stay empty.
        assertEquals(139, openedPosition(grid, R.id.frmImage01));
        assertEquals(144, openedPosition(grid, R.id.frmImage06));
        assertTrue(Arrays.equals(new int[6], slots(grid)));
        // Next from the last page loads the first page again.
        tap(grid, R.id.frm_next);
        // Picture 1 in the first slot shows that next wrapped back to the start.
        assertEquals(1, openedPosition(grid, R.id.frmImage01));
        assertTrue(Arrays.equals(new int[]{1, 2, 3, 4, 5, 6}, slots(grid)));
    }

    @Test
    public void unknownCategoryKeepsNinetyPictures() {
        // A key the grid does not know gives a last page that ends at picture 90.
        Activity grid = grid("no_such_key");
        tap(grid, R.id.frm_previous);
        assertEquals(90, openedPosition(grid, R.id.frmImage06));
    }

    @Test
    public void missingPictureHidesItsSlotSpinner() {
        Activity grid = grid("English");
        tap(grid, R.id.frm_next);
        tap(grid, R.id.frm_next);
        // Page 13..18: only 13 and 14 are on the host.
        assertTrue(Arrays.equals(new int[]{13, 14, 0, 0, 0, 0}, slots(grid)));
        // Loads that fail must hide their spinners too, not only loads that succeed.
        for (int spinner : SPINNERS) {
            assertEquals(View.GONE, grid.findViewById(spinner).getVisibility());
        }
    }

    @Test
    public void withoutNetworkGridAlertsAndWallToasts() {
        // The offline state is set on the application before the grid is built, so the check runs
        // during setup. The grid must show an alert with this message and leave every slot empty.
        offline(org.robolectric.RuntimeEnvironment.getApplication());
        Activity grid = grid("English");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Internet connection is not available.",
                ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(Arrays.equals(new int[6], slots(grid)));

        // The wall reports the same condition as a toast instead, with a title line before the
        // message, and shows no picture.
        Activity wall = wall(3);
        assertEquals("No connection\nInternet connection is not available.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, picture(wall, R.id.imgFullPhoto));
    }

    @Test
    public void wallShowsPictureAndItsNeighbours() {
        // The wall starts at picture 3. Next and previous step by one, so the sequence is 3, then
        // 4, then back twice to 2.
        Activity wall = wall(3);
        assertEquals(3, picture(wall, R.id.imgFullPhoto));
        tap(wall, R.id.img_next);
        assertEquals(4, picture(wall, R.id.imgFullPhoto));
        tap(wall, R.id.img_previous);
        tap(wall, R.id.img_previous);
        assertEquals(2, picture(wall, R.id.imgFullPhoto));
    }

    /**
     * Requires exactly one file in the Video Player folder under public Pictures, which each
     * saving action is expected to create.
     */
    private static File onlySaved() {
        File[] saved = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "Video Player").listFiles();
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void downloadSavesPictureThenDeleteRemovesIt() {
        Activity wall = wall(5);
        // The saved name is fashionhub_, then fourteen digits, then the picture number padded to
        // two digits, so picture 5 gives _05.jpg.
        tap(wall, R.id.frmDownload);
        File saved = onlySaved();
        assertTrue(saved.getName().matches("fashionhub_\\d{14}_05\\.jpg"));
        assertTrue(saved.length() > 0);
        assertEquals("Downloaded successfully", ShadowToast.getTextOfLatestToast());
        // After saving, the download button hides and the delete button appears. Deleting swaps
        // them back.
        assertEquals(View.GONE, wall.findViewById(R.id.frmDownload).getVisibility());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.frmdelete).getVisibility());

        tap(wall, R.id.frmdelete);
        assertFalse(saved.exists());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.frmDownload).getVisibility());
    }

    @Test
    public void failedDownloadSaysSoAndNeitherSwapsNorShares() {
        // Picture 20 is not on the host, so the action bar download fails. The toast says so, the
        // buttons keep their states and no share chooser is started.
        Activity wall = wall(20);
        tap(wall, R.id.action_bar_icon_downloand);
        assertEquals("Failed to load the image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.frmDownload).getVisibility());
        assertEquals(View.GONE, wall.findViewById(R.id.frmdelete).getVisibility());
        assertEquals(null, shadowOf(wall).getNextStartedActivity());
    }

    @Test
    public void actionBarIconDownloadsThenSharesTheFile() {
        Activity wall = wall(2);
        // The action bar icon saves the picture first and then starts a chooser whose inner share
        // intent carries the saved file's file URI as EXTRA_STREAM.
        tap(wall, R.id.action_bar_icon_downloand);
        File saved = onlySaved();
        Intent chooser = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperDownloadsThenScansTheFile() {
        Activity wall = wall(4);
        // Set as wallpaper also saves the picture and hands its path to the media scanner.
        tap(wall, R.id.frmSetAsWallpaper);
        File saved = onlySaved();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
    }

    @Test
    public void backLeavesTheScreens() {
        Activity grid = grid("English");
        // Back finishes both the grid and the wall.
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
        Activity wall = wall(1);
        wall.onBackPressed();
        assertTrue(wall.isFinishing());
    }
}
