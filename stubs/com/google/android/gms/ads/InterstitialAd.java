package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Google's ads SDK, which is not served here: a full-screen ad is a plain placeholder
 * dialog, closed by back or a tap.
 */
public class InterstitialAd {

    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The ID is ignored in this stub, while the SDK's InterstitialAd keeps it to choose which ad
     * unit to load.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (AdRequest.fills(context)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = true;
                listener.onAdLoaded();
            });
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        TextView view = new TextView(context);
        view.setBackgroundColor(0xFF1A237E);
        view.setTextColor(Color.WHITE);
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad");
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            loaded = false;
            listener.onAdClosed();
        });
        dialog.show();
    }
}
