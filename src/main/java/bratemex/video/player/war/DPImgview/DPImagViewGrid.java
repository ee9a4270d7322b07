/*
 * Shows a paged grid of six remote images for one category and opens a full view of any tapped
 * image. onCreate reads the category key from the "url_path" extra and picks that category's
 * highest image index. It then turns the key into a URL prefix, binds the views, and loads the
 * first page when a network is available. The six position fields hold the indices on screen.
 * onClick shifts them by pageStep, wrapping at both ends, and loadImages fetches each index
 * through Glide into its own slot. A tapped slot passes its index and the prefix to DPImagViewWall
 * as extras.
 */
package bratemex.video.player.war.DPImgview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bratemex.video.player.war.R;
import bratemex.video.player.war.VID.UI.Vid_Main;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.AppUtils;
import unnamed.BaseActivity;

public class DPImagViewGrid extends BaseActivity implements View.OnClickListener {
    /**
     * The six image slots, filled in order with position1 to position6.
     */
    ImageView firstThumb, secondThumb, thirdThumb, fourthThumb, fifthThumb, sixthThumb;
    /**
     * loadingBar00 is shown only while onCreate runs and is hidden at its end; loadingBar01 to
     * loadingBar06 each belong to one slot and stay visible until that slot's request succeeds or
     * fails.
     */
    ProgressBar loadingBar00, loadingBar01, loadingBar02, loadingBar03, loadingBar04, loadingBar05, loadingBar06;
    FrameLayout nextFrame, previousFrame;
    /**
     * Tappable frames around the six slots; each opens DPImagViewWall with its own slot's current
     * index.
     */
    FrameLayout frameImage01, frameImage02, frameImage03, frameImage04, frameImage05, frameImage06;
    /**
     * Holds the category key from the intent at first; onCreate replaces it with the full URL
     * prefix, which loadImages and DPImagViewWall both use.
     */
    String urlPrefix;
    /**
     * One-based indices currently on screen. Every path through onCreate and onClick keeps them
     * six consecutive values, position1 through position1 + 5.
     */
    int position1, position2, position3, position4, position5, position6;
    RelativeLayout nativeAdContainer;
    private LinearLayout rootLayout;
    private Toolbar toolbar;
    private TextView noMediaText;
    /**
     * Counts taps on any registered view, across pages, and is reset to zero on the sixth tap.
     */
    int clickCount = 0;
    /**
     * initialIndex is the lowest index and imageCount the highest index of the category.
     * imageCount stays 90 when the key is not matched. pageStep is how far all six indices move
     * per page.
     */
    int initialIndex = 1, imageCount = 90, pageStep = 6;

    private void setupExtras() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgview_grid);
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);

        Vid_Main.openCount++;

        // openCount is a static in Vid_Main, so this alternation spans every opening of this
        // screen. Even counts take the banner and interstitial path, and odd counts take the
        // native path.
        if (Vid_Main.openCount %2 == 0) {
            showBannerAd();
            showInterstitialAd();
        }
        else{
            showNativeAd();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setupExtras();
        rootLayout = findViewById(R.id.llroot);

        // Without a "url_path" extra the activity finishes, because no image URL can be built.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("url_path")) {
            urlPrefix = getIntent().getExtras().getString("url_path");

            // Each recognised key sets the category's highest index, and all of these are
            // multiples of six, so pages never straddle the end. For example, "Hindi" gives 60,
            // which is ten pages from 1–6 through 55–60. Any other key keeps the default of 90.
            if (urlPrefix.equals("English")) {
                imageCount = 144;
            } else if (urlPrefix.equals("Hindi")) {
                imageCount = 60;
            } else if (urlPrefix.equals("hug")) {
                imageCount = 144;
            } else if (urlPrefix.equals("love")) {
                imageCount = 90;
            } else if (urlPrefix.equals("whatsup")) {
                imageCount = 606;
            } else if (urlPrefix.equals("gujrati_romance")) {
                imageCount = 180;
            } else if (urlPrefix.equals("importent_things")) {
                imageCount = 300;
            }
            // Image URLs are built as <prefix><index>).jpg
            urlPrefix = "http://imagehost.example/idea/" + urlPrefix + "/1%20(";
        } else {
            finish();
        }

        // The first page always starts at initialIndex, 1.
        position1 = 1;
        position2 = 2;
        position3 = 3;
        position4 = 4;
        position5 = 5;
        position6 = 6;

        noMediaText = findViewById(R.id.imgNoMedia);
        nextFrame = findViewById(R.id.frm_next);
        previousFrame = findViewById(R.id.frm_previous);
        frameImage01 = findViewById(R.id.frmImage01);
        frameImage02 = findViewById(R.id.frmImage02);
        frameImage03 = findViewById(R.id.frmImage03);
        frameImage04 = findViewById(R.id.frmImage04);
        frameImage05 = findViewById(R.id.frmImage05);
        frameImage06 = findViewById(R.id.frmImage06);

        loadingBar00 = findViewById(R.id.progressBar00);
        loadingBar01 = findViewById(R.id.progressBar01);
        loadingBar02 = findViewById(R.id.progressBar02);
        loadingBar03 = findViewById(R.id.progressBar03);
        loadingBar04 = findViewById(R.id.progressBar04);
        loadingBar05 = findViewById(R.id.progressBar05);
        loadingBar06 = findViewById(R.id.progressBar06);

        firstThumb = findViewById(R.id.image01);
        secondThumb = findViewById(R.id.image02);
        thirdThumb = findViewById(R.id.image03);
        fourthThumb = findViewById(R.id.image04);
        fifthThumb = findViewById(R.id.image05);
        sixthThumb = findViewById(R.id.image06);

        nextFrame.setOnClickListener(this);
        previousFrame.setOnClickListener(this);

        frameImage01.setOnClickListener(this);
        frameImage02.setOnClickListener(this);
        frameImage03.setOnClickListener(this);
        frameImage04.setOnClickListener(this);
        frameImage05.setOnClickListener(this);
        frameImage06.setOnClickListener(this);

        // Only the first page depends on this check. If it fails, an alert shows and the slots
        // stay empty, but paging later still calls loadImages.
        if (AppUtils.isNetworkAvailable(getActivityContext())) {
            loadImages(position1, position2, position3, position4, position5, position6);
        } else {
            dialogHelper.showAlert(getActivityContext(), getString(R.string.connection_title), getString(R.string.connection_not_available));
        }
        // Runs on both branches, so the initial bar is hidden whether or not loading started; the
        // per-slot bars track progress from here on.
        loadingBar00.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // On every sixth tap, AppUtils.isNetworkAvailable is called and the counter starts over.
        clickCount++;

        if (clickCount == 6) {
            AppUtils.isNetworkAvailable(getActivityContext());
            clickCount = 0;
        }

        // Slot frames launch the full view with their current index. The next and previous frames
        // shift all six indices together and reload the page.
        switch (v.getId()) {
            case R.id.frmImage01:
                // The extra "imgurl_name" carries the full URL prefix built in onCreate, not the
                // bare category key.
                Intent intent01 = new Intent(getBaseContext(), DPImagViewWall.class);
                intent01.putExtra("imgposition", position1);
                intent01.putExtra("imgurl_name", urlPrefix);
                startActivity(intent01);
                break;

            case R.id.frmImage02:
                Intent intent02 = new Intent(getBaseContext(), DPImagViewWall.class);
                intent02.putExtra("imgposition", position2);
                intent02.putExtra("imgurl_name", urlPrefix);
                startActivity(intent02);
                break;

            case R.id.frmImage03:
                Intent intent03 = new Intent(getBaseContext(), DPImagViewWall.class);
                intent03.putExtra("imgposition", position3);
                intent03.putExtra("imgurl_name", urlPrefix);
                startActivity(intent03);
                break;

            case R.id.frmImage04:
                Intent intent04 = new Intent(getBaseContext(), DPImagViewWall.class);
                intent04.putExtra("imgposition", position4);
                intent04.putExtra("imgurl_name", urlPrefix);
                startActivity(intent04);
                break;

            case R.id.frmImage05:
                Intent intent05 = new Intent(getBaseContext(), DPImagViewWall.class);
                intent05.putExtra("imgposition", position5);
                intent05.putExtra("imgurl_name", urlPrefix);
                startActivity(intent05);
                break;

            case R.id.frmImage06:
                Intent intent06 = new Intent(getBaseContext(), DPImagViewWall.class);
                intent06.putExtra("imgposition", position6);
                intent06.putExtra("imgurl_name", urlPrefix);
                startActivity(intent06);
                break;

            case R.id.frm_next:
                // Advances while the last shown index is below imageCount. With imageCount 60,
                // page 49–54 moves to 55–60. On page 55–60, position6 equals 60, so the else
                // branch wraps to the first page.
                if (position6 < imageCount) {
                    position1 += pageStep;
                    position2 += pageStep;
                    position3 += pageStep;
                    position4 += pageStep;
                    position5 += pageStep;
                    position6 += pageStep;
                    loadImages(position1, position2, position3, position4, position5, position6);
                } else {
                    // Next from the last page goes back to the first, 1–6.
                    position1 = 1;
                    position2 = 2;
                    position3 = 3;
                    position4 = 4;
                    position5 = 5;
                    position6 = 6;
                    loadImages(position1, position2, position3, position4, position5, position6);
                }
                break;

            case R.id.frm_previous:
                // Moving back reloads indices lowered by pageStep. For example, going back from
                // 7–12 reloads 1–6. Back from the first page goes to the last one.
                if (position1 > initialIndex) {
                    position1 -= pageStep;
                    position2 -= pageStep;
                    position3 -= pageStep;
                    position4 -= pageStep;
                    position5 -= pageStep;
                    position6 -= pageStep;
                    loadImages(position1, position2, position3, position4, position5, position6);
                } else {
                    // The last page is the six indices ending at imageCount, for example 55–60
                    // when imageCount is 60.
                    position1 = imageCount - 5;
                    position2 = imageCount - 4;
                    position3 = imageCount - 3;
                    position4 = imageCount - 2;
                    position5 = imageCount - 1;
                    position6 = imageCount;
                    loadImages(position1, position2, position3, position4, position5, position6);
                }
        }
    }

    /**
     * The parameters shadow the fields of the same names, and callers always pass those fields.
     * All six slot bars are shown first, then six independent Glide requests start, each URL being
     * prefix + index + ").jpg". For example, index 7 loads prefix followed by "7).jpg". Requests
     * use the application context, so they are tied to the application's lifecycle rather than
     * this activity's. Loading into an ImageView replaces any earlier request on it, so fast
     * paging ends with the latest page shown.
     */
    private void loadImages(int position1, int position2, int position3, int position4, int position5, int position6) {

        loadingBar01.setVisibility(View.VISIBLE);
        loadingBar02.setVisibility(View.VISIBLE);
        loadingBar03.setVisibility(View.VISIBLE);
        loadingBar04.setVisibility(View.VISIBLE);
        loadingBar05.setVisibility(View.VISIBLE);
        loadingBar06.setVisibility(View.VISIBLE);

        Glide.with(getApplicationContext())
                .load(urlPrefix + position1 + ").jpg")
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingBar01.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingBar01.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(firstThumb);
        // This is the only slot loaded with DiskCacheStrategy.NONE. The other five use Glide's
        // default caching.
        Glide.with(getApplicationContext())
                .load(urlPrefix + position2 + ").jpg")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingBar02.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        loadingBar02.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(secondThumb);
        Glide.with(getApplicationContext())
                .load(urlPrefix + position3 + ").jpg")
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingBar03.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingBar03.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(thirdThumb);
        Glide.with(getApplicationContext())
                .load(urlPrefix + position4 + ").jpg")
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingBar04.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingBar04.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(fourthThumb);
        Glide.with(getApplicationContext())
                .load(urlPrefix + position5 + ").jpg")
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingBar05.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingBar05.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(fifthThumb);
        Glide.with(getApplicationContext())
                .load(urlPrefix + position6 + ").jpg")
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingBar06.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingBar06.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(sixthThumb);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the back navigation, Glide's in-memory image cache is cleared, and then finish is
        // called.
        Glide.get(getApplicationContext()).clearMemory();
        finish();
    }

    private void showBannerAd() {
    }

    private void showNativeAd() {

    }

    private void showInterstitialAd() {
    }
}
