package com.solritia.x_raybagsimulator;

/** The menu's interstitial: GoogleAd2's, with no banner, since the menu's layout has none. */
public class GoogleAd extends GoogleAd2 {

    public GoogleAd(MainActivity context) {
        super(context);
    }

    public void showInterstitial(int ms, boolean isToNextActivity) {
        this.isToNextActivity = isToNextActivity;
        showInterstitial(ms);
    }
}
