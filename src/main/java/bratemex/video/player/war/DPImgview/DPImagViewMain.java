/*
 * Category menu that opens DPImagViewGrid for one image category. onCreate sets up a toolbar whose
 * up button acts as back and registers this activity as the click listener of seven category
 * layouts. onClick maps each layout id to a fixed category key sent as the "url_path" extra. The
 * keys must match the strings DPImagViewGrid compares, or the grid keeps its default image count
 * of 90.
 */
package bratemex.video.player.war.DPImgview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import bratemex.video.player.war.R;

import unnamed.AppConstants;

public class DPImagViewMain extends AppCompatActivity implements View.OnClickListener {
    LinearLayout englishButton, romanceButton, gujratiButton, loveButton, hugButton, hindiButton, importantButton;
    LinearLayout nativeAdContainer;
    private LinearLayout rootLayout;
    private Toolbar toolbar;

    private void setupAds() {
    }

    /**
     * Launches this menu from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DPImagViewMain.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgview_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rootLayout = findViewById(R.id.llroot);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        setupAds();
        englishButton = findViewById(R.id.ll_english);
        hindiButton = findViewById(R.id.ll_hindi);
        gujratiButton = findViewById(R.id.ll_gujrati);
        loveButton = findViewById(R.id.ll_love);
        hugButton = findViewById(R.id.ll_hug);
        romanceButton = findViewById(R.id.ll_gu_romance);
        importantButton = findViewById(R.id.ll_importent_thing);

        // All seven layouts share this activity's onClick, which tells them apart by view id.
        englishButton.setOnClickListener(this);
        hindiButton.setOnClickListener(this);
        gujratiButton.setOnClickListener(this);
        loveButton.setOnClickListener(this);
        hugButton.setOnClickListener(this);
        romanceButton.setOnClickListener(this);
        importantButton.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // Each case starts DPImagViewGrid for a result using AppConstants.REQUEST_CODE, differing
        // only in the key. Ids with no case do nothing.
        switch (v.getId()) {
            case R.id.ll_english:
                Intent intent01 = new Intent(DPImagViewMain.this, DPImagViewGrid.class);
                intent01.putExtra("url_path", "English");
                startActivityForResult(intent01, AppConstants.REQUEST_CODE);
                break;

            case R.id.ll_hindi:
                Intent intent03 = new Intent(DPImagViewMain.this, DPImagViewGrid.class);
                intent03.putExtra("url_path", "Hindi");
                startActivityForResult(intent03, AppConstants.REQUEST_CODE);
                break;

            case R.id.ll_love:
                Intent intent04 = new Intent(DPImagViewMain.this, DPImagViewGrid.class);
                intent04.putExtra("url_path", "love");
                startActivityForResult(intent04, AppConstants.REQUEST_CODE);
                break;

            case R.id.ll_hug:
                Intent intent05 = new Intent(DPImagViewMain.this, DPImagViewGrid.class);
                intent05.putExtra("url_path", "hug");
                startActivityForResult(intent05, AppConstants.REQUEST_CODE);
                break;

            // Sends "gujrati_romance", which DPImagViewGrid maps to 180 images, or 30 pages.
            case R.id.ll_gu_romance:
                Intent intent06 = new Intent(DPImagViewMain.this, DPImagViewGrid.class);
                intent06.putExtra("url_path", "gujrati_romance");
                startActivityForResult(intent06, AppConstants.REQUEST_CODE);
                break;

            case R.id.ll_importent_thing:
                Intent intent07 = new Intent(DPImagViewMain.this, DPImagViewGrid.class);
                intent07.putExtra("url_path", "importent_things");
                startActivityForResult(intent07, AppConstants.REQUEST_CODE);
                break;

            // The ll_gujrati layout sends the key "whatsup", which DPImagViewGrid maps to 606
            // images, or 101 pages of six.
            case R.id.ll_gujrati:
                Intent intent02 = new Intent(DPImagViewMain.this, DPImagViewGrid.class);
                intent02.putExtra("url_path", "whatsup");
                startActivityForResult(intent02, AppConstants.REQUEST_CODE);
                break;

        }
    }

}
