/*
 * Wraps one AdMob interstitial and, when built from CameraActivity, also loads the banner in that
 * activity's layout. The interstitial is created and loaded at construction, and its close
 * listener reloads it, so a later showInterstitial call can usually find a ready ad. Both ad
 * requests register the device from tester_id as a test device.
 */
package com.solritia.x_raybagsimulator;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAd2 extends Application {


    public InterstitialAd interstitial;
    CameraActivity activity;
    boolean isToNextActivity;
    /**
     * Set just before an interstitial is shown and cleared again when it closes.
     */
    boolean isInterstitialShowing;

    public GoogleAd2(CameraActivity context) {
        activity = context;
        initInterstitial(context);
        initBanner(context);
    }

    /**
     * Builds only the interstitial, so activity stays null and initBanner must not run on this
     * path.
     */
    GoogleAd2(Context context) {
        initInterstitial(context);
    }

    private void initBanner(Context context) {
        AdView mAdView = activity.findViewById(R.id.adVi);
        AdRequest.Builder adRequestBannerBuilder = new AdRequest.Builder();
        adRequestBannerBuilder.addTestDevice(context.getString(R.string.tester_id));
        AdRequest adRequestBanner = adRequestBannerBuilder.build();
        mAdView.loadAd(adRequestBanner);
    }

    private void initInterstitial(Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.banner_inter));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(context.getString(R.string.tester_id));
        final AdRequest adRequest = adRequestBuilder.build();

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The same request is reused to fetch the next ad as soon as this one is
                // dismissed.
                interstitial.loadAd(adRequest);
                isInterstitialShowing = false;
            }
        });
        interstitial.loadAd(adRequest);
    }

    public void showInterstitial(int ms) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // If no ad has loaded when the delay ends, nothing is shown and the call is
                // dropped, not retried.
                if (interstitial != null && interstitial.isLoaded()) {
                    isInterstitialShowing = true;
                    interstitial.show();
                }
            }
        }, ms);
    }

}
