package unnamed;

import java.util.List;

import bratemex.video.player.war.VideoPlayer.Activity.DashboardActivity;

/**
 * Every video, under the name of its folder.
 */
public class VideosFragment extends VideoListFragment {
    @Override
    protected List<?> rows() {
        return DashboardActivity.items;
    }
}
