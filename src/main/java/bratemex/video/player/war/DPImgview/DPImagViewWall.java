/*
 * Shows one image from a numbered remote series full-screen and lets the user page through it,
 * save it, delete the saved copy, set it as wallpaper or share it. onCreate reads a URL prefix and
 * a start position from the launching intent, and each image URL is built from that prefix plus
 * the current position. Glide loads each image into the full-screen view while a spinner shows.
 * Saving, wallpaper and sharing all go through startDownload, which records the target path and
 * runs ImageDownloadTask. pendingAction tells that task's onPostExecute which follow-up step to
 * run once the file exists, and the download and delete frames swap visibility so that only one of
 * them shows.
 */
package bratemex.video.player.war.DPImgview;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import bratemex.video.player.war.R;
import bratemex.video.player.war.VID.UI.Vid_Main;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ImageTouchListener;
import unnamed.ShareHelper;

public class DPImagViewWall extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "imgurl_name" extra in onCreate and combined with imagePosition to build every
     * image URL.
     */
    String urlPrefix;

    ImageView fullPhoto;
    ImageView previousButton;
    ImageView nextButton;
    ImageView wallpaperButton;
    ImageView downloadButton;
    ImageView shareButton;
    ImageView actionBarDownloadIcon;
    FrameLayout wallpaperFrame;
    FrameLayout downloadFrame;
    /**
     * Hidden at start. It is shown in place of downloadFrame after a successful save and hidden
     * again on navigation or delete.
     */
    FrameLayout deleteFrame;

    private LinearLayout rootLayout;

    private LinearLayout bottomLayout;

    RelativeLayout bannerAdContainer;

    String imageUrl;
    /**
     * Set by startDownload to the storage directory and a timestamped file name. savedFileName is
     * also passed to ShareHelper when sharing.
     */
    String saveFolderPath, savedFileName;
    ProgressBar progressBar;

    File outputFile;
    /**
     * The path string of outputFile. It is null until the first startDownload and is checked
     * before the wallpaper or share step.
     */
    String fullFilePath;
    private Toolbar toolbar;
    /**
     * Counts every click handled by onClick and goes back to zero on the sixth click if the
     * network is up.
     */
    int clickCount = 0;

    /**
     * Selects what onPostExecute does after a successful save: 0 does nothing more, 1 sets the
     * wallpaper and 2 shares. It is assigned just after the task starts, but onPostExecute runs on
     * the main thread only after this click handler returns, so it sees the new value.
     */
    int pendingAction = 0;

    /**
     * Index of the shown image. It starts from the "imgposition" extra, or 0 without extras, and
     * the previous button lowers it only while it is above 1.
     */
    int imagePosition = 0;

    /**
     * Defaults to 90 and is replaced in onCreate by a count matched from the URL prefix.
     */
    int imageCount = 90;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgview_wall);
        bannerAdContainer = this.findViewById(R.id.native_banner_ad_container);

        // adCounter is a static in Vid_Main, so the choice alternates across every opening of this
        // screen. An even count loads a banner, and an odd one loads the interstitial and native
        // ads. For example, a counter of 3 becomes 4, so the banner loads.
        Vid_Main.adCounter = Vid_Main.adCounter + 1;
        if (Vid_Main.adCounter % 2 == 0) {
            loadBannerAd();

        } else {
            loadInterstitialAd();
            loadNativeAd();

        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow takes the same path as the back key, which also clears Glide's
        // memory cache.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setupLayout();
        rootLayout = findViewById(R.id.llroot);
        bottomLayout = findViewById(R.id.llBottom);

        // Both extras are read only when extras exist. Otherwise the position stays 0 and
        // urlPrefix stays null.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            this.imagePosition = getIntent().getExtras().getInt("imgposition", 0);
            this.urlPrefix = getIntent().getExtras().getString("imgurl_name");
        }

        // The first matching substring wins, so order matters: a prefix containing both "hug" and
        // "love" gets 144. With no match, imageCount keeps 90.
        if (urlPrefix.contains("English")) {
            imageCount = 144;
        } else if (urlPrefix.contains("Hindi")) {
            imageCount = 60;
        } else if (urlPrefix.contains("hug")) {
            imageCount = 144;
        } else if (urlPrefix.contains("love")) {
            imageCount = 90;
        } else if (urlPrefix.contains("whatsup")) {
            imageCount = 606;
        } else if (urlPrefix.contains("gujrati_romance")) {
            imageCount = 180;
        } else if (urlPrefix.contains("importent_things")) {
            imageCount = 300;
        }


        Color.parseColor("#FFFFFF");
        Color.parseColor("#FF0000");


        fullPhoto = findViewById(R.id.imgFullPhoto);
        fullPhoto.setOnTouchListener(new ImageTouchListener(DPImagViewWall.this));
        wallpaperButton = findViewById(R.id.imgSetAsWallpaper);
        downloadButton = findViewById(R.id.imgDownload);
        shareButton = findViewById(R.id.imgShare);
        previousButton = findViewById(R.id.img_previous);
        nextButton = findViewById(R.id.img_next);
        actionBarDownloadIcon = findViewById(R.id.action_bar_icon_downloand);
        actionBarDownloadIcon.setOnClickListener(this);
        wallpaperFrame = findViewById(R.id.frmSetAsWallpaper);
        downloadFrame = findViewById(R.id.frmDownload);
        deleteFrame = findViewById(R.id.frmdelete);
        deleteFrame.setOnClickListener(this);
        // The delete frame starts hidden and appears only after a successful download.
        deleteFrame.setVisibility(View.GONE);

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        wallpaperFrame.setOnClickListener(this);
        downloadFrame.setOnClickListener(this);

        progressBar = findViewById(R.id.progress00);

        updatePosition(imagePosition);
        // The image URL is urlPrefix, the position and ").jpg" joined, so prefix "p(" at position
        // 3 gives "p(3).jpg". Every other place that builds imageUrl uses the same pattern.
        imageUrl = urlPrefix + imagePosition + ").jpg";
        // When offline, nothing loads and a connection toast is shown instead.
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            imageUrl = urlPrefix + imagePosition + ").jpg";
            loadImage(imageUrl);
        } else {
            this.toaster.show(getHostActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
        }

        // No file has been saved from this screen yet, so the wallpaper and share steps have no
        // path to use.
        fullFilePath = null;

    }

    private void setupLayout() {
    }

    private void updatePosition(int position) {
    }

    /**
     * Frees Glide's in-memory cache of the images viewed here, then closes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Glide.get(getApplicationContext()).clearMemory();
        finish();

    }

    /**
     * Shows the spinner and has Glide load the URL into fullPhoto. Both listener callbacks only
     * hide the spinner and return false, so Glide still applies its own result to the view on
     * success and on failure.
     */
    private void loadImage(String url) {

        // Uses R.id.progress, a different bar from the download progressBar, which is
        // R.id.progress00, so page loads and downloads show their progress separately.
        final ProgressBar loadingBar = findViewById(R.id.progress);
        loadingBar.setVisibility(View.VISIBLE);

        Glide
                .with(getApplicationContext())
                .load(url)
                .listener(
                        new RequestListener<String, GlideDrawable>() {

                            @Override
                            public boolean onException(Exception e,
                                                       String model, Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource,
                                                           String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache,
                                                           boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(fullPhoto);


    }

    /**
     * Dispatches every button by view id. Navigation rebuilds the URL and reloads, while the three
     * save buttons differ only in the pendingAction they set.
     */
    @Override
    public void onClick(View v) {
        clickCount++;
        if (clickCount == 6 && AppUtils.isNetworkAvailable(getHostActivity())) {
            clickCount = 0;

        }

        switch (v.getId()) {

            case R.id.img_previous:
                // The frames are reset because the delete frame refers to the file saved for the
                // image being left.
                downloadFrame.setVisibility(View.VISIBLE);
                deleteFrame.setVisibility(View.GONE);

                updatePosition(imagePosition);
                // The position changes before imageUrl is rebuilt, so the URL uses the new index.
                // The first image, 1, has no previous one.
                if (imagePosition > 1) {
                    imagePosition--;
                }
                imageUrl = urlPrefix + imagePosition
                        + ").jpg";

                loadImage(imageUrl);

                break;

            case R.id.img_next:
                downloadFrame.setVisibility(View.VISIBLE);
                deleteFrame.setVisibility(View.GONE);

                updatePosition(imagePosition);

                // Each press adds one to the index, so 5 becomes 6, and the URL for the new index
                // is loaded.
                imagePosition++;
                imageUrl = urlPrefix + imagePosition
                        + ").jpg";
                loadImage(imageUrl);

                break;
            case R.id.frmSetAsWallpaper:
                // For wallpaper, the image is saved first, and onPostExecute then sets it from the
                // saved file.
                if (AppUtils.isNetworkAvailable(getHostActivity())) {
                    imageUrl = urlPrefix + imagePosition + ").jpg";
                    startDownload(imageUrl);
                    pendingAction = 1;
                } else {
                    this.toaster.show(getHostActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }

                break;
            case R.id.frmDownload:
                // A plain save with no follow-up step.
                if (AppUtils.isNetworkAvailable(getHostActivity())) {
                    imageUrl = urlPrefix + imagePosition + ").jpg";
                    startDownload(imageUrl);
                    pendingAction = 0;
                } else {
                    this.toaster.show(getHostActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }


                break;

            case R.id.frmdelete:
                // saveFolderPath and fullFilePath are set together in startDownload, so a non-null
                // saveFolderPath means fullFilePath names the last download target.
                if (saveFolderPath != null) {
                    // Only the most recent download is deleted. startDownload overwrites
                    // fullFilePath each time, so earlier saves from this screen keep their files.
                    File item = new File(fullFilePath);
                    if (item.exists()) {
                        item.delete();
                    }

                    downloadFrame.setVisibility(View.VISIBLE);
                    deleteFrame.setVisibility(View.GONE);

                    toaster.show(getHostActivity(), getString(R.string.Deleted_successfully));
                }

                break;
            // The action bar icon saves the image and then shares it, through pendingAction 2.
            case R.id.action_bar_icon_downloand:
                if (AppUtils.isNetworkAvailable(getHostActivity())) {
                    imageUrl = urlPrefix + imagePosition + ").jpg";
                    startDownload(imageUrl);
                    pendingAction = 2;
                } else {
                    this.toaster.show(getHostActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }


                break;
        }

    }

    /**
     * Chooses the file name and starts the background download. The name joins a fixed prefix, a
     * timestamp to the second, "_0" and the position, so position 7 gives a name ending in
     * "_07.jpg". Two saves of the same image within one second get the same name.
     */
    private void startDownload(final String imageUrl) {
        final String timestamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        this.saveFolderPath = AppUtils.getStorageDirectory(getHostActivity(),
                true);
        this.savedFileName = "fashionhub_" + timestamp + "_0" + imagePosition
                + ".jpg";
        this.outputFile = new File(saveFolderPath + "/" + savedFileName);
        this.fullFilePath = saveFolderPath + "/" + savedFileName;

        // The fields are set before execute, so the task and its onPostExecute read this
        // download's paths. A second download started before the first one finishes replaces them.
        new ImageDownloadTask().execute(imageUrl);

    }

    /**
     * Copies the URL's bytes to outputFile off the main thread while progressBar shows. It returns
     * null on success or the error text on failure.
     */
    class ImageDownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... args) {

            try {
                // The URL is opened twice: the first connection only supplies the length, and the
                // bytes come from a fresh url.openStream().
                URL url = new URL(args[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lengthOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);
                OutputStream output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Reads up to 1 KB per pass until the end of the stream and writes each chunk as
                // it arrives.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A partial file is removed; the error tells onPostExecute the download failed.
                outputFile.delete();
                return e.toString();
            }

            // Null means the whole file was saved.
            return null;
        }

        /**
         * Empty, so published progress is not displayed.
         */
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Runs on the main thread. It hides the bar, then either reports failure or swaps to the
         * delete frame and runs the pending wallpaper or share step, resetting pendingAction first
         * so the step runs once.
         */
        @Override
        protected void onPostExecute(String error) {
            progressBar.setVisibility(View.GONE);
            if (error != null) {
                toaster.show(getHostActivity(), getString(R.string.Fail_to_load_image));
                return;
            }
            toaster.show(getHostActivity(), getString(R.string.Downloaded_successfully));
            downloadFrame.setVisibility(View.GONE);
            deleteFrame.setVisibility(View.VISIBLE);

            if (fullFilePath != null) {

                if (pendingAction == 1) {
                    pendingAction = 0;
                    setAsWallpaper(fullFilePath);
                }

                if (pendingAction == 2) {
                    pendingAction = 0;
                    ShareHelper.shareFile(getHostActivity(), fullFilePath,
                            savedFileName);
                }
            }

        }

    }

    /**
     * Has the media scanner index the saved file to obtain a content Uri, then opens an
     * ACTION_ATTACH_DATA chooser so the user picks the app that applies the image. A path that is
     * not a regular file does nothing.
     */
    public void setAsWallpaper(String filePath) {
        try {
            File file = new File(filePath);
            if (file.isFile()) {
                MediaScannerConnection.scanFile(getHostActivity(), new String[]{
                                filePath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, final Uri uri) {
                                try {
                                    // The scan callback may arrive off the main thread, so the
                                    // chooser is started through runOnUiThread.
                                    getHostActivity().runOnUiThread(
                                            new Runnable() {
                                                public void run() {
                                                    Intent intent = new Intent(
                                                            Intent.ACTION_ATTACH_DATA);
                                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                    intent.setDataAndType(uri,
                                                            "image/*");
                                                    intent.putExtra("mimeType",
                                                            "image/*");
                                                    startActivity(Intent
                                                            .createChooser(
                                                                    intent,
                                                                    "Set as:"));
                                                }
                                            });
                                } catch (Exception e) {
                                    toaster.show(getHostActivity(), getString(R.string.Fail_to_load_image));
                                }

                            }

                        });
            }
        } catch (Exception e) {
            toaster.show(getHostActivity(), getString(R.string.Fail_to_load_image));
        }
    }

    private void loadBannerAd() {
    }

    private void loadInterstitialAd() {
    }

    private void loadNativeAd() {
    }

}
