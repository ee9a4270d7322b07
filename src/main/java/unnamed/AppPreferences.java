package unnamed;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's one store of preferences. DashboardActivity opens sharedPreferences and editor under
 * prefName; every other screen reads them through getInstance().
 */
public class AppPreferences {
    private static AppPreferences instance;
    public String prefName = "video_player_preferences";
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public void saveColors(String actionBarColor, String statusBarColor) {
        editor.putString("actionBar_color", actionBarColor);
        editor.putString("statusBar_color", statusBarColor);
        editor.apply();
    }

    public Set<String> getFavourites() {
        return new HashSet<>(sharedPreferences.getStringSet("favourites", new HashSet<String>()));
    }

    /**
     * Adds the video to the favourites, or removes it when it is one already. Returns whether it is
     * a favourite now.
     */
    public boolean toggleFavourite(String path) {
        Set<String> favourites = getFavourites();
        boolean added = favourites.add(path);
        if (!added) {
            favourites.remove(path);
        }
        editor.putStringSet("favourites", favourites);
        editor.apply();
        return added;
    }
}
