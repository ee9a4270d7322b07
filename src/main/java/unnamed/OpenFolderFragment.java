/*
 * Uses the arguments that VideoListFragment.openFolder sets to pick the dashboard videos whose
 * folder path matches and to name the action bar.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import bratemex.video.player.war.VideoPlayer.Activity.DashboardActivity;

/**
 * The videos of the folder given as "folder_path"; the title is "folder_name".
 */
public class OpenFolderFragment extends VideoListFragment {
    @Override
    protected String title() {
        String name = getArguments().getString("folder_name");
        // Without a name, the title falls back to the app name from VideoListFragment.
        return name != null ? name : super.title();
    }

    @Override
    protected List<?> rows() {
        String path = getArguments().getString("folder_path");
        List<AlbumItem> videos = new ArrayList<>();
        for (AlbumItem album : DashboardActivity.albums) {
            // This is an exact match on the folder path, so videos in subfolders are left out.
            if (album.getFolder().equals(path)) {
                videos.add(album);
            }
        }
        return videos;
    }
}
