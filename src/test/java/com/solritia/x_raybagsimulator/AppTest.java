/*
 * Robolectric tests for the splash, menu and camera screens, run against the ad stubs. Each test
 * starts from a fresh menu driven to resume, with the static counter and inner-ad flag reset. Time
 * moves only when a test advances the main looper, so delayed and posted ad work runs exactly
 * where idle is called. Going offline removes the active network, and then no stub ad loads.
 * Started activities are only recorded, so tests either read the recorded intents or build the
 * next screen from them by hand.
 */
package com.solritia.x_raybagsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    ActivityController<MainActivity> controller;
    MainActivity menu;

    @Before
    public void setUp() {
        // These statics belong to MainActivity, not to an instance, so they carry over between
        // tests unless they are reset here before the menu is built.
        MainActivity.actionCounter = 0;
        MainActivity.isInnerAds = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        menu = controller.get();
        // Runs work already posted to the main looper, such as the stub interstitial's onAdLoaded.
        idle(0);
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, AdRequest.fills and AdsDialogOld.LoadAd both see no connection,
        // so nothing loads.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle(long ms) {
        // Advances the looper clock by ms and runs every task due within it; idle(0) runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one, or null. The tests use this to prove that something started only once.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    void tap(int id) {
        menu.findViewById(id).performClick();
        idle(0);
    }

    void answer(int result) {
        // Uses the menu's own request code, so its handler treats this as the camera request.
        menu.onRequestPermissionsResult(menu.MY_PERMISSIONS_REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{result});
    }

    CameraActivity openCamera() {
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.btn_start);
        // Robolectric records the start without launching anything, so the camera screen is built
        // from the recorded intent.
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        idle(0);
        return screen;
    }

    @Test
    public void splashOnlineShowsTheAdAndClosingItOpensTheMenuOnce() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(0);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Closing the ad is what moves on. The five-second idle afterwards checks that the
        // splash's timer does not start a second menu.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(5000);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashOfflineOpensTheMenuWhenFiveSecondsHavePassed() {
        offline();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Offline, the menu starts at exactly 5000 ms: nothing has started at 4900, and it starts
        // at 4900 + 100.
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(), next(splash));
        SplashScreen left = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Back before the timer fires means no menu is ever started.
        left.onBackPressed();
        idle(5000);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void startAsksForTheCameraAndOpensItOnlyWhenGranted() {
        tap(R.id.btn_start);
        assertEquals(Manifest.permission.CAMERA, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        // Drains any intent recorded so far, so the next check sees only what the denial started.
        shadowOf(menu).getNextStartedActivity();
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(menu).getNextStartedActivity());
        answer(PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult camera = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(6969, camera.requestCode);
    }

    @Test
    public void startPastOneShowsTheInterstitialInsteadOfTheCamera() {
        MainActivity.actionCounter = 1;
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.btn_start);
        // A counter of 1 sends the tap to the interstitial and resets the counter to 0, and the
        // camera is not started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(0, MainActivity.actionCounter);
    }

    @Test
    public void moreOpensTheStoreOrElseTheWeb() {
        tap(R.id.btn_more);
        assertEquals(menu.getString(R.string.market_app), shadowOf(menu).getNextStartedActivity().getDataString());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(menu.getString(R.string.market_web)));
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // checkActivities(true) makes startActivity throw for intents that nothing resolves, so
        // the store link fails and the menu falls back to the registered web link.
        shadowOf(menu.getApplication()).checkActivities(true);
        tap(R.id.btn_more);
        assertEquals(web.getData(), shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void backClicksCountsAndCloses() {
        menu.onBackPressed();
        assertTrue(shadowOf(MainActivity.sp).wasResourcePlayed(R.raw.click_2));
        assertEquals(1, MainActivity.actionCounter);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void returnsPastOneAlternateTheGoogleAdAndTheInnerDialog() {
        MainActivity.actionCounter = 2;
        // Pause and resume stand in for returning to the menu. With the counter at 2, the first
        // return shows the Google ad, the second shows the inner dialog, and a counter of 1 shows
        // nothing new.
        controller.pause().resume();
        idle(0);
        Dialog google = ShadowDialog.getLatestDialog();
        assertTrue(google.isShowing());
        assertEquals(0, MainActivity.actionCounter);
        google.dismiss();
        MainActivity.actionCounter = 2;
        controller.pause().resume();
        idle(0);
        assertTrue(menu.dial.getDialog().isShowing());
        menu.dial.dismiss();
        MainActivity.actionCounter = 1;
        controller.pause().resume();
        idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cameraShowsTheXRayPreviewAndTheBannerAndBackCounts() {
        CameraActivity screen = openCamera();
        SurfaceView surface = screen.findViewById(R.id.surface);
        // A Robolectric SurfaceView never creates a surface, so the registered callbacks are
        // called by hand.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertTrue(shadowOf(screen.camera).isPreviewing());
        assertEquals(surface.getHolder(), shadowOf(screen.camera).getPreviewDisplay());
        assertEquals(Camera.Parameters.EFFECT_NEGATIVE, screen.camera.getParameters().getColorEffect());
        // The stub banner shows "Ad" only when its request fills, which needs the network that
        // setUp leaves on.
        assertEquals("Ad", ((TextView) screen.findViewById(R.id.adVi)).getText().toString());
        screen.onBackPressed();
        // One count comes from the start tap in openCamera and one from back, starting from 0.
        assertEquals(2, MainActivity.actionCounter);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraInterstitialShowsAfterTheDelayAndLoadsAgainAfterClose() {
        GoogleAd2 ads = openCamera().googleAd;
        ads.showInterstitial(1000);
        // The 1000 ms delay is checked on both sides: no dialog at 900 ms, and shown at 1000 ms.
        idle(900);
        assertNull(ShadowDialog.getLatestDialog());
        idle(100);
        assertTrue(ads.isInterstitialShowing);
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing runs onAdClosed. The stub has set loaded to false, so isLoaded being true
        // again means a new load was requested and its posted onAdLoaded has run.
        idle(0);
        assertFalse(ads.isInterstitialShowing);
        assertTrue(ads.interstitial.isLoaded());
    }

    @Test
    public void cameraInterstitialShowsNothingWhenNoneLoaded() {
        offline();
        GoogleAd2 ads = openCamera().googleAd;
        // Offline, the stub never loads, so a request to show produces no dialog.
        ads.showInterstitial(0);
        idle(0);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
