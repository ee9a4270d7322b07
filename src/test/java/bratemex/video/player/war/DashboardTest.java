/*
 * Exercises the dashboard activity under Robolectric against a small file tree created before each
 * test, made of two video folders with mixed-case extensions, a Download folder, a lowercase
 * folder and a folder holding only text. Each test launches through Screen.launch. It then reads
 * the fragment in the flyt_show_frag container, the visible row texts from Screen.rows, the action
 * bar title, or the next started intent from the activity's shadow. Clicks go through tap, which
 * runs Screen.settle after each click so that fragment swaps and list loads finish before the
 * assertions read the screen.
 */
package bratemex.video.player.war;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import bratemex.video.player.war.VideoPlayer.Activity.DashboardActivity;
import bratemex.video.player.war.VideoPlayer.Activity.VideoPlayerActivitiy;
import bratemex.video.player.war.VideoPlayer.SettingsActivity;
import unnamed.FavouritesFragment;
import unnamed.FoldersFragment;
import unnamed.OpenFolderFragment;
import unnamed.VideosFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Parent folder of the Movies videos, kept so tests can compare the full paths handed to the
     * open-folder fragment and to the player intent.
     */
    private File movies;

    @Before
    public void makeVideos() throws Exception {
        // The expected row lists in every test depend on exactly these names. Adding a video here
        // changes counts such as Movies (2) and the player's video_list.
        movies = Screen.file("Movies/b.mp4").getParentFile();
        Screen.file("Movies/a.MKV");
        // notes.txt and readme.txt are not videos. The folder list must count only a.MKV and b.mp4
        // in Movies and must leave out Empty altogether.
        Screen.file("Movies/notes.txt");
        Screen.file("Download/clip.mp4");
        Screen.file("clips/c.3gp");
        Screen.file("Empty/readme.txt");
    }

    /**
     * Fails at once if the entry activity is not the dashboard, so every test starts from the same
     * screen.
     */
    private Activity start() throws Exception {
        Activity activity = Screen.launch();
        assertTrue(activity instanceof DashboardActivity);
        return activity;
    }

    /**
     * Tests check the class of this fragment to know which screen the dashboard is showing.
     */
    private static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.flyt_show_frag);
    }

    /**
     * Settling after the click lets the replaced fragment and its rows appear before the caller
     * reads them.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screen.settle();
    }

    /**
     * The cast is needed because the title lives on the support action bar of the compat activity.
     */
    private static String title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    @Test
    public void launcherShowsFolderListSortedWithCounts() throws Exception {
        Activity activity = start();
        assertTrue(shown(activity) instanceof FoldersFragment);
        // Capitals sort first; a folder without videos is left out.
        assertEquals(Arrays.asList("Download (1)", "Movies (2)", "clips (1)"), Screen.rows(activity));
    }

    @Test
    public void sideMenuRowsSwitchScreens() throws Exception {
        Activity activity = start();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);

        // The drawer is opened without animation so its rows can be clicked. The videos screen
        // lists each folder name followed by its videos, with folders in the same order as the
        // folder list and a.MKV before b.mp4.
        tap(activity, R.id.llvideo);
        assertTrue(shown(activity) instanceof VideosFragment);
        assertEquals(Arrays.asList("Download", "clip.mp4", "Movies", "a.MKV", "b.mp4", "clips", "c.3gp"), Screen.rows(activity));

        // A fresh test has no favourites, so the favourites screen must show its empty view.
        tap(activity, R.id.llfavourite);
        assertTrue(shown(activity) instanceof FavouritesFragment);
        assertTrue(activity.findViewById(R.id.empty).isShown());

        // The download row opens the Download folder directly, titled with the folder's own name.
        tap(activity, R.id.lldownload);
        assertTrue(shown(activity) instanceof OpenFolderFragment);
        assertEquals(Collections.singletonList("clip.mp4"), Screen.rows(activity));
        assertEquals("Download", title(activity));

        tap(activity, R.id.llfolder);
        assertTrue(shown(activity) instanceof FoldersFragment);

        // Settings is a separate activity, so the check reads the next started intent instead of
        // the fragment.
        tap(activity, R.id.llsetting);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderTapOpensItAndBackReturnsToList() throws Exception {
        Activity activity = start();
        // Row text carries the count suffix, so the folder is found as Movies (2). The opened
        // fragment must receive the folder's full path under folder_path.
        Screen.row(activity, "Movies (2)").performClick();
        Screen.settle();
        assertTrue(shown(activity) instanceof OpenFolderFragment);
        assertEquals(movies.getPath(), shown(activity).getArguments().getString("folder_path"));
        assertEquals("Movies", title(activity));
        assertEquals(Arrays.asList("a.MKV", "b.mp4"), Screen.rows(activity));

        // Back from an opened folder returns to the folder list and restores the app title.
        activity.onBackPressed();
        Screen.settle();
        assertTrue(shown(activity) instanceof FoldersFragment);
        assertEquals("Video Player", title(activity));
    }

    @Test
    public void backFromVideosGoesToFoldersThenHome() throws Exception {
        Activity activity = start();
        tap(activity, R.id.llvideo);
        // Back from the videos screen goes to the folder list instead of leaving.
        activity.onBackPressed();
        Screen.settle();
        assertTrue(shown(activity) instanceof FoldersFragment);

        // Back on the folder list starts an intent with CATEGORY_HOME instead of finishing, so the
        // activity stays alive.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void floatingButtonToastsOnlyWhenOffline() throws Exception {
        Activity activity = start();
        // With the default network the button must show no toast at all.
        tap(activity, R.id.mFloatingActionButton);
        assertEquals(0, ShadowToast.shownToastCount());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the activity see no connection, and the second
        // tap must then toast this exact text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(activity, R.id.mFloatingActionButton);
        assertEquals("Please Chked Internet Connection.!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressAddsAndRemovesFavourite() throws Exception {
        Activity activity = start();
        tap(activity, R.id.llvideo);
        // A long press on a video row adds that video to favourites, and the toast names the file.
        Screen.row(activity, "b.mp4").performLongClick();
        assertEquals("Added to favourites: b.mp4", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.llfavourite);
        assertEquals(Collections.singletonList("b.mp4"), Screen.rows(activity));

        // A second long press, made on the favourites screen, removes the video. After settling,
        // the list is empty and the empty view shows again.
        Screen.row(activity, "b.mp4").performLongClick();
        Screen.settle();
        assertEquals("Removed from favourites: b.mp4", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.rows(activity).isEmpty());
        assertTrue(activity.findViewById(R.id.empty).isShown());
    }

    @Test
    public void videoRowOpensPlayerWithListAndPosition() throws Exception {
        Activity activity = start();
        Screen.row(activity, "Movies (2)").performClick();
        Screen.settle();
        // Tapping the second video of the opened folder starts the player with the whole folder in
        // display order plus the tapped index, so b.mp4 gives position 1.
        Screen.row(activity, "b.mp4").performClick();

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivitiy.class.getName(), player.getComponent().getClassName());
        assertEquals(Arrays.asList(new File(movies, "a.MKV").getPath(), new File(movies, "b.mp4").getPath()),
                player.getStringArrayListExtra("video_list"));
        assertEquals(1, player.getIntExtra("position", -1));
    }

    @Test
    public void downloadRowFindsFolderWhateverItsCase() throws Exception {
        // File.delete removes a folder only when it is empty, so the file goes first and the
        // folder after it. The upper-case DOWNLOAD folder that replaces it must still be found by
        // the download row, and its real name is used as the title.
        new File(movies.getParentFile(), "Download/clip.mp4").delete();
        new File(movies.getParentFile(), "Download").delete();
        Screen.file("DOWNLOAD/late.mp4");
        Activity activity = start();
        tap(activity, R.id.lldownload);
        assertEquals(Collections.singletonList("late.mp4"), Screen.rows(activity));
        assertEquals("DOWNLOAD", title(activity));
    }
}
