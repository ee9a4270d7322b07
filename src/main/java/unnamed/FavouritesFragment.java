/*
 * Filters the dashboard's video list down to the paths stored as favourites, keeping that list's
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import bratemex.video.player.war.VideoPlayer.Activity.DashboardActivity;

/**
 * The videos marked as favourites with a long press.
 */
public class FavouritesFragment extends VideoListFragment {
    @Override
    protected List<?> rows() {
        // Favourites are read again on each call, so a toggle shows as soon as the rows are
        // rebuilt.
        Set<String> favourites = AppPreferences.getInstance().getFavourites();
        List<AlbumItem> videos = new ArrayList<>();
        for (AlbumItem album : DashboardActivity.albums) {
            if (favourites.contains(album.getPath())) {
                videos.add(album);
            }
        }
        return videos;
    }
}
