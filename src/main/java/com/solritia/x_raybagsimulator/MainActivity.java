/*
 * Runs the start menu. The start button checks the camera permission and opens CameraActivity, and
 * the second button opens a store page. Each click or back press plays a click sound and adds to a
 * static action counter. Once the counter passes 1, the next resume or start press shows an ad
 * instead and resets the counter to 0. Resume-time ads alternate between the dialog ad and the
 * Google interstitial through isInnerAds.
 */
package com.solritia.x_raybagsimulator;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solritia.appacheads.AdsDialogOld;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Static, so the count survives across activity instances; both buttons and back presses raise
     * it, and choosing an ad resets it to 0.
     */
    static int actionCounter = 0;
    final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    private static final int CAMERA_RQ = 6969;
    private static final int TYPES_DIALOG = R.layout.dialog;
    private static final int MAX_STREAMS = 5;
    /**
     * Marks whose turn is next: the Google branch sets it and the dialog branch clears it, so the
     * two take turns while the dialog ad is loaded.
     */
    static boolean isInnerAds;
    static SoundPool sp;
    static int soundIdClick;
    static DataKeeper dataKeeper;
    int currentDialogId;
    /**
     * Skips the onResume that directly follows onCreate, so no ad appears on the first display.
     */
    boolean isFirstRun = true;
    AdsDialogOld dial;
    GoogleAd googleAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so the window setup comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dataKeeper = new DataKeeper(MainActivity.this);
        initAd();
        initSound();
        initLocks();
        initListeners();
    }

    @Override
    protected void onResume() {
        if (isFirstRun) {
            isFirstRun = false;
        } else {
            // Example: the first more-games press gives 1, so returning from the store shows
            // nothing; the second press gives 2, so the return shows an ad and resets the counter
            // to 0.
            if (actionCounter > 1) {
                actionCounter = 0;
                // The dialog is used only when it is its turn and it has loaded; otherwise the
                // Google ad is shown and the dialog gets the next turn.
                if (isInnerAds && dial.isLoaded()) {
                    dial.show(getFragmentManager(), "tag");
                    isInnerAds = false;
                    Log.e(TAG, "show inner");
                } else {
                    googleAd.showInterstitial(0, false);
                    isInnerAds = true;
                    Log.e(TAG, "show google");
                }
            }
        }
        super.onResume();
    }

    void initLocks() {
    }

    private void initSound() {
        // The pool is static, so one left by an earlier instance is released before it is replaced.
        if (sp != null) {
            sp.release();
        }
        sp = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        soundIdClick = sp.load(this, R.raw.click_2, 1);
    }

    private void initAd() {
        googleAd = new GoogleAd(this);
        dial = new AdsDialogOld();
        dial.LoadAd("YOUR_INNER_ADS_ID", this);
    }

    private void moreGames() {
        try {
            // The market_web URI is used only when no installed activity can handle market_app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_app))));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_web))));
        }
    }

    private void initListeners() {
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The count is taken before super.onBackPressed finishes this activity; the static counter
        // keeps it.
        sp.play(soundIdClick, 1f, 1f, 0, 0, 1f);
        actionCounter++;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void showMixInterstitial(boolean isOnBack) {
        if (actionCounter > 1) {
            actionCounter = 0;
            // Both callers pass false, so this branch is never taken and this path always calls
            // the Google interstitial with true.
            if ((isOnBack && isInnerAds) && dial.isLoaded()) {
                dial.show(getFragmentManager(), "tag");
                isInnerAds = false;
                Log.e(TAG, "show inner");
            } else {
                googleAd.showInterstitial(0, true);
                isInnerAds = true;
                Log.e(TAG, "show google");
            }
        }
    }

    public void checkPermissionsAndStart() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            // With the counter above 1 the ad path replaces the camera launch, and takePhoto is
            // not called on this press.
            if (actionCounter > 1) {
                showMixInterstitial(false);
            } else {
                takePhoto();
            }
        }
    }

    void takePhoto() {
        Intent cameraIntent = new Intent(MainActivity.this, CameraActivity.class);
        startActivityForResult(cameraIntent, CAMERA_RQ);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A denial does nothing; after a grant the same counter check as an already
                    // granted press decides between ad and camera.
                    if (actionCounter > 1) {
                        showMixInterstitial(false);
                    } else {
                        takePhoto();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // Only the start path is wrapped: an exception is printed and ignored after the
                // counter has already gone up.
                try {
                    actionCounter++;
                    sp.play(soundIdClick, 1f, 1f, 0, 0, 1f);
                    checkPermissionsAndStart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_more:
                actionCounter++;
                sp.play(soundIdClick, 1f, 1f, 0, 0, 1f);
                moreGames();
                break;
            default:
                break;
        }
    }
}
