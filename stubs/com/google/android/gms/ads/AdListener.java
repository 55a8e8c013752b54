package com.google.android.gms.ads;

/** Stand-in for Google's ads SDK, which is not served here: the ad events an app overrides. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
