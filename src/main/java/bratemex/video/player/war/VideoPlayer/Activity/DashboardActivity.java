/*
 * Runs the main screen: a toolbar with a drawer, five rows that swap fragments into one container
 * or open the settings screen, banner and interstitial ads, and a background load of albums,
 * folders and items through FolderLoader. A row click stores its choice in selectedMenuIndex. If
 * an interstitial is ready, the row shows it, and that ad's dismissal callback later reads
 * selectedMenuIndex and does the same navigation the row would have done directly. onCreate must
 * run before onResume because it binds the shared preferences and assigns the toolbar that
 * applyColors uses. LoadFoldersTask replaces the static folders, items and albums lists and then
 * shows the folder list unless it was run silently.
 */
package bratemex.video.player.war.VideoPlayer.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.EntypoModule;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import bratemex.video.player.war.R;
import bratemex.video.player.war.VideoPlayer.SettingsActivity;
import bratemex.video.player.war.ads.AdActivityFirst;

import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AlbumItem;
import unnamed.AppPreferences;
import unnamed.BannerAdView;
import unnamed.ExceptionLogger;
import unnamed.FavouritesFragment;
import unnamed.FolderItem;
import unnamed.FolderLoader;
import unnamed.FoldersFragment;
import unnamed.AppUtils;
import unnamed.OpenFolderFragment;
import unnamed.StartAppInterstitial;
import unnamed.VideosFragment;

/**
 * Registers for navigation-menu selections, but the visible navigation is driven by the five row
 * layouts wired up in onCreate.
 */
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    public static int firstFlag = 1;
    public static int secondFlag = 1;
    public static int thirdFlag = 1;
    public static int fourthFlag = 1;
    public static int fifthFlag = 1;


    /**
     * These static lists are shared by every instance and are replaced, not mutated, by
     * LoadFoldersTask. They start empty, so a Download search made before the first load finishes
     * matches nothing.
     */
    public static List<FolderItem> folders = new ArrayList<>();
    public static List<Object> items = new ArrayList<>();
    public static List<AlbumItem> albums = new ArrayList<>();
    /**
     * Scratch state for the direct branches of the Folders, Videos and Favourites rows. The
     * ad-dismissal callbacks build their own fragments and leave these fields unchanged.
     */
    Class<? extends Fragment> fragmentClass;

    String fragmentTag;
    Fragment currentFragment;
    private Activity activity;
    private ImageView fabButton;
    private NavigationView navigationView;
    private ProgressBar loadingBar;
    /**
     * Set only by the Download search and kept between clicks. When no folder matches, the
     * previous match, or null before any match, is passed to the fragment.
     */
    private String selectedFolderPath;
    private String selectedFolderName;
    private Toolbar toolbar;
    private StartAppInterstitial interstitialAd;
    private InterstitialAd fbInterstitial;
    /**
     * Remembers which row was clicked so the interstitial dismissal callbacks know where to
     * navigate after the ad closes: 0 Folders, 1 Favourites, 2 Videos, 4 Settings, 5 Download.
     */
    private int selectedMenuIndex;

    private String statusBarColor;
    private String actionBarColor;
    public boolean adShown;

    LinearLayout llFolder, llVideo, llFavourite, llDownload, llSetting;
    /**
     * Delay in milliseconds before PlaceholderTimerTask runs once.
     */
    long delayMillis = 1000;
    /**
     * A singleton whose sharedPreferences and editor are filled in by onCreate; onResume
     * dereferences them and relies on that having happened.
     */
    AppPreferences preferences;

    @Override
    public void onResume() {
        super.onResume();
        adShown = false;

        // Re-reads both colors on every resume, so values saved while this screen was paused take
        // effect. The same default as in onCreate applies when a key is absent.
        String statusBar = preferences.sharedPreferences.getString("statusBar_color", "#FF6961");
        String actionBar = preferences.sharedPreferences.getString("actionBar_color", "#FF6961");
        applyColors(statusBar, actionBar);

    }

    /**
     * Requests the next interstitial for the interstitialAd object. It is called once after the
     * listener is attached and again from onAdHidden, so every hidden ad is followed by a new
     * load.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Both arguments must be strings that Color.parseColor accepts, such as the default "#FF6961";
     * a malformed string throws IllegalArgumentException. The status bar is tinted only on API 21
     * and later, where Window.setStatusBarColor exists. The toolbar is always tinted, so toolbar
     * must already be assigned by setupDrawer.
     */
    public void applyColors(String statusBar, String actionBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(statusBar));
        }

        toolbar.setBackgroundColor(Color.parseColor(actionBar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        activity = this;

        Iconify.with(new FontAwesomeModule())
                .with(new EntypoModule());

        // Must run before applyColors below, which dereferences the toolbar that this call
        // assigns.
        setupDrawer();

        // Binds the singleton to this app's private preferences file; onResume and the color reads
        // below go through it.
        preferences = AppPreferences.getInstance();
        preferences.sharedPreferences = getSharedPreferences(preferences.prefName, MODE_PRIVATE);
        preferences.editor = preferences.sharedPreferences.edit();

        statusBarColor = preferences.sharedPreferences.getString("statusBar_color", "#FF6961");
        actionBarColor = preferences.sharedPreferences.getString("actionBar_color", "#FF6961");
        applyColors(statusBarColor, actionBarColor);

        // Created even when ads are disabled, so fbInterstitial is never null in the row handlers.
        // With ads disabled, loadAd is not called, so the handlers fall through to their other
        // branches.
        fbInterstitial = new InterstitialAd(this, AdConfig.fbInterstitialId);
        if (AdConfig.adsEnabled) {

            // Loading starts before the listener is attached. The try block guards only the
            // setAdListener call.
            fbInterstitial.loadAd();
            try {
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    // Performs the navigation deferred for selectedMenuIndex, mirroring the
                    // row handlers' no-ad branches, and then calls loadAd() on the interstitial
                    // again.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (selectedMenuIndex == 0) {
                            Fragment fragment = null;
                            try {
                                fragment = FoldersFragment.class.newInstance();
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                            // commitAllowingStateLoss lets the swap go through even if the
                            // dismissal arrives after the state has been saved; the cost is that
                            // the change can be lost on restore.
                            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "folders").commitAllowingStateLoss();
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        } else if (selectedMenuIndex == 1) {
                            Fragment fragment = null;
                            try {
                                fragment = FavouritesFragment.class.newInstance();
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                            // Favourites uses the tag "videos", the same as the Videos screen.
                            // Because of that, onBackPressed handles both alike: neither matches
                            // "folders" or "open_folder".
                            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "videos").commitAllowingStateLoss();
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        } else if (selectedMenuIndex == 2) {
                            Fragment fragment = null;
                            try {
                                fragment = VideosFragment.class.newInstance();
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "videos").commitAllowingStateLoss();
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        } else if (selectedMenuIndex == 4) {
                            startActivity(new Intent(DashboardActivity.this, SettingsActivity.class));
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        } else if (selectedMenuIndex == 5) {
                            // The match ignores case, and when several folders match, the last one
                            // in the sorted list wins.
                            for (int i = 0; i < folders.size(); i++) {
                                if (folders.get(i).getName().equalsIgnoreCase("Download")) {
                                    selectedFolderPath = folders.get(i).getPath();
                                    selectedFolderName = folders.get(i).getName();
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("folder_path", selectedFolderPath);
                            bundle.putString("folder_name", selectedFolderName);

                            Fragment fragment = new OpenFolderFragment();
                            fragment.setArguments(bundle);
                            getFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.flyt_show_frag, fragment, "open_folder")
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        }
                        // Reloads after each dismissal so a later click can show a Facebook ad
                        // again. Until that load completes, isAdLoaded is false and clicks fall
                        // through to the other interstitial or to direct navigation.
                        fbInterstitial.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            } catch (Exception ignored) {
            }
        }

        // The second interstitial. Folders, Videos and Settings try it only when the Facebook ad
        // is not loaded; Favourites and Download check only this one.
        interstitialAd = new StartAppInterstitial(this);
        if (AdConfig.adsEnabled) {
            try {
                // Loads once with the configured tag, and loadAd() below issues a further load
                // with an AdRequest after the listener is set.
                interstitialAd.loadAd(AdConfig.startAppInterstitialTag);
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdHidden() {
                        // Does the same navigation as the Facebook dismissal handler, keyed on
                        // selectedMenuIndex, and then calls loadAd() to prepare the next ad.
                        if (selectedMenuIndex == 0) {
                            Fragment fragment = null;
                            try {
                                fragment = FoldersFragment.class.newInstance();
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "folders").commitAllowingStateLoss();
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);

                        } else if (selectedMenuIndex == 1) {
                            Fragment fragment = null;
                            try {
                                fragment = FavouritesFragment.class.newInstance();
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                            // Same "videos" tag for Favourites as in the Facebook handler, so back
                            // handling matches the direct path.
                            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "videos").commitAllowingStateLoss();
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        } else if (selectedMenuIndex == 2) {
                            Fragment fragment = null;
                            try {
                                fragment = VideosFragment.class.newInstance();
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "videos").commitAllowingStateLoss();
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        } else if (selectedMenuIndex == 4) {
                            startActivity(new Intent(DashboardActivity.this, SettingsActivity.class));
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        } else if (selectedMenuIndex == 5) {
                            // Same last-match, case-insensitive Download search as the row
                            // handler; if nothing matches, the stored path and name carry over.
                            for (int i = 0; i < folders.size(); i++) {
                                if (folders.get(i).getName().equalsIgnoreCase("Download")) {
                                    selectedFolderPath = folders.get(i).getPath();
                                    selectedFolderName = folders.get(i).getName();
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("folder_path", selectedFolderPath);
                            bundle.putString("folder_name", selectedFolderName);

                            Fragment fragment = new OpenFolderFragment();
                            fragment.setArguments(bundle);
                            getFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.flyt_show_frag, fragment, "open_folder")
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                            DrawerLayout drawer = findViewById(R.id.drawer_layout);
                            drawer.closeDrawer(GravityCompat.START);
                        }
                        loadAd();
                    }

                    @Override
                    public void onAdDisplayed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        super.onAdFailedToLoad(error);
                    }
                });

                loadAd();

            } catch (Exception ignored) {
            }
        }

        if (AdConfig.adsEnabled) {
            // Adds the Facebook banner to banner_container1 and loads it. Its listener decides
            // which of two fallbacks becomes visible.
            final AdView fbBanner = new AdView(this, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            RelativeLayout fbAdContainer = findViewById(R.id.banner_container1);
            fbAdContainer.addView(fbBanner);
            fbBanner.loadAd();

            // The layout banner is the last fallback. It is hidden when either other banner
            // succeeds and shown from onAdFailedToLoad under the bannerUrl check.
            final Banner startAppBanner = findViewById(R.id.startAppBanner1);

            fbBanner.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to another banner when the Facebook banner fails
                    final RelativeLayout layout = findViewById(R.id.banner_container1);
                    // The fallback view goes into the same container as the failed Facebook view,
                    // which is not removed. The container is made visible when the fallback
                    // displays and gone when it fails.
                    final BannerAdView startAppAdView = new BannerAdView(DashboardActivity.this);
                    startAppAdView.setAdSize(AdSize.BANNER);
                    startAppAdView.setAdUnitId(AdConfig.startAppBannerId);
                    startAppAdView.loadAd(new AdRequest.Builder().build());
                    layout.addView(startAppAdView);

                    startAppAdView.setAdListener(new AdEventListener() {
                        @Override
                        public void onAdDisplayed() {
                            super.onAdDisplayed();
                            startAppBanner.hideBanner();
                            layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            super.onAdFailedToLoad(error);
                            if (AdConfig.bannerUrl != "") {
                                startAppBanner.showBanner();
                                layout.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook banner loaded, so the layout banner is hidden.
                    startAppBanner.hideBanner();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }

        // Each row stores its index, then either shows a ready interstitial, leaving navigation to
        // that ad's hide callback, or navigates immediately.
        llFolder = findViewById(R.id.llfolder);
        llVideo = findViewById(R.id.llvideo);
        llFavourite = findViewById(R.id.llfavourite);
        llDownload = findViewById(R.id.lldownload);
        llSetting = findViewById(R.id.llsetting);

        llFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMenuIndex = 0;
                // The Facebook interstitial takes priority; the other interstitial is shown only
                // when the Facebook one is not loaded.
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                } else if (interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    fragmentClass = FoldersFragment.class;
                    fragmentTag = "folders";
                    try {
                        currentFragment = fragmentClass.newInstance();
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                        currentFragment = null;
                    }

                    // If newInstance failed, the exception is logged and currentFragment is null
                    // at this point.
                    getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, currentFragment, fragmentTag).commitAllowingStateLoss();
                    // Close Navigation Drawer.
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    // On the direct path, a StartApp ad is still requested after navigating, so
                    // this branch does not skip ads. Rows 0, 1, 2 and 4 do this; the Download row
                    // does not.
                    StartAppAd.showAd(DashboardActivity.this);
                }
            }
        });

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMenuIndex = 2;
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                } else if (interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    fragmentClass = VideosFragment.class;
                    fragmentTag = "videos";
                    try {
                        currentFragment = fragmentClass.newInstance();
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                        currentFragment = null;
                    }
                    getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, currentFragment, fragmentTag).commitAllowingStateLoss();
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    StartAppAd.showAd(DashboardActivity.this);
                }
            }
        });

        llFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMenuIndex = 1;
                // Favourites checks only the StartApp interstitial, so a loaded Facebook ad is
                // left for the other rows.
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    fragmentClass = FavouritesFragment.class;
                    fragmentTag = "videos";
                    try {
                        currentFragment = fragmentClass.newInstance();
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                        currentFragment = null;
                    }
                    getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, currentFragment, fragmentTag).commitAllowingStateLoss();
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    StartAppAd.showAd(DashboardActivity.this);
                }
            }
        });

        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMenuIndex = 5;
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    // Scans the whole list; with an empty list, the bundle below carries the
                    // previous selection or null.
                    for (int i = 0; i < folders.size(); i++) {
                        if (folders.get(i).getName().equalsIgnoreCase("Download")) {
                            selectedFolderPath = folders.get(i).getPath();
                            selectedFolderName = folders.get(i).getName();
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("folder_path", selectedFolderPath);
                    bundle.putString("folder_name", selectedFolderName);

                    Fragment fragment = new OpenFolderFragment();
                    fragment.setArguments(bundle);
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.flyt_show_frag, fragment, "open_folder")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });


        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMenuIndex = 4;
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                } else if (interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    // Settings opens as a separate activity, so the fragment container keeps its
                    // current content.
                    startActivity(new Intent(DashboardActivity.this, SettingsActivity.class));
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    StartAppAd.showAd(DashboardActivity.this);
                }
            }
        });

        // Must be assigned before loadFolders, because LoadFoldersTask.onPreExecute makes it
        // visible.
        loadingBar = findViewById(R.id.loading);
        loadingBar.setVisibility(View.INVISIBLE);
        // false means the folder list fragment replaces the container once loading finishes.
        loadFolders(false);

        fabButton = findViewById(R.id.mFloatingActionButton);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(DashboardActivity.this)) {
                    // Shows a short toast only when offline; when online the click does nothing.
                    Toast.makeText(activity, "Please Chked Internet Connection.!!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Runs PlaceholderTimerTask once, on the Timer's own thread rather than the main thread,
        // delayMillis (1000 ms) after this point.
        Timer timer = new Timer();
        timer.schedule(new PlaceholderTimerTask(), delayMillis);

    }

    class PlaceholderTimerTask extends TimerTask {

        @Override
        public void run() {
        }
    }

    /**
     * Makes the toolbar the action bar, then links the drawer to it through an
     * ActionBarDrawerToggle. syncState sets the toggle icon to match the drawer's current open or
     * closed state. This method also assigns toolbar, which applyColors needs.
     */
    private void setupDrawer() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.mNavigationView);
        navigationView.setNavigationItemSelectedListener(this);
    }


    /**
     * Depends on setupDrawer having installed the toolbar via setSupportActionBar; before that,
     * getSupportActionBar has no bar to title.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Checks conditions in order. An open drawer is closed. An open_folder fragment is removed and
     * its entry popped. Any screen other than the folder list is replaced by a fresh folder list
     * with a fade-in. On the folder list, the "YES" flag opens AdActivityFirst and finishes this
     * activity; otherwise the home screen comes up. Example: Videos is showing and the drawer is
     * closed, so the folders branch runs, and the next press reaches the last two branches.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getFragmentManager().findFragmentByTag("open_folder") != null) {
            // Removes whatever fragment sits in the container, then pops the entry that the
            // Download row added.
            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.flyt_show_frag)).commit();
            getFragmentManager().popBackStack();
        } else if ((getFragmentManager().findFragmentByTag("folders") == null)) {
            // Uses commit rather than commitAllowingStateLoss, so this transaction throws if state
            // has already been saved.
            getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, 0).replace(R.id.flyt_show_frag, FoldersFragment.newInstance(), "folders").commit();
        } else if (AdConfig.adActivityFlag.equals("YES")) {
            startActivity(new Intent(this, AdActivityFirst.class));
            finish();
        } else {
            // Brings up the launcher without finishing, so this activity stays in its task.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
    }

    /**
     * Every item falls to default and returns true, so any selection is reported as handled and
     * nothing else happens.
     */
    @Override
    @SuppressLint("WrongConstant")
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default:
                return true;
        }
    }

    /**
     * Starts a new task on each call. silent=true refreshes the static lists without replacing the
     * visible fragment.
     */
    public void loadFolders(boolean silent) {
        new LoadFoldersTask().execute(silent);
    }

    /**
     * Loads albums, folders and items in the background and then shows the folder list.
     */
    public class LoadFoldersTask extends AsyncTask<Boolean, Void, Void> {
        /**
         * Written on the background thread from the single argument and read in showFolders on the
         * main thread.
         */
        boolean isSilent;

        @Override
        protected void onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // params[0] must be present; loadFolders always passes exactly one Boolean.
            isSilent = params[0];
            FolderLoader folderLoader = new FolderLoader(DashboardActivity.this);
            // albums and items are assigned as soon as each load returns, so the main thread can
            // see the new lists before folders is replaced.
            albums = folderLoader.loadAlbums();
            List<FolderItem> loadedFolders = folderLoader.loadFolders();
            items = folderLoader.loadItems();
            // String.compareTo is case-sensitive, so "Zoo" sorts before "apps" because capitals
            // order first. A folder with a null name throws here. The list is sorted before it is
            // published, so the main thread never reads it mid-sort.
            Collections.sort(loadedFolders, new Comparator<FolderItem>() {
                @Override
                public int compare(FolderItem first, FolderItem second) {
                    return first.getName().compareTo(second.getName());
                }
            });
            folders = loadedFolders;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground returns, which makes the view changes
            // in showFolders allowed.
            showFolders(result);
        }

        protected void showFolders(Void v) {
            loadingBar.setVisibility(View.INVISIBLE);
            if (!isSilent) {
                getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, FoldersFragment.newInstance(), "folders").commitAllowingStateLoss();


            }
        }
    }
}
