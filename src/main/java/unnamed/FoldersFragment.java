package unnamed;

import java.util.List;

import bratemex.video.player.war.VideoPlayer.Activity.DashboardActivity;

/**
 * The folders that hold videos, each with its number of videos.
 */
public class FoldersFragment extends VideoListFragment {
    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    @Override
    protected List<?> rows() {
        return DashboardActivity.folders;
    }
}
