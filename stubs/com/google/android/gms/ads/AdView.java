package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for Google's ads SDK, which is not served here: a banner that shows a plain strip. */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        if (AdRequest.fills(getContext())) {
            setBackgroundColor(0xFFFFC107);
            setTextColor(Color.BLACK);
            setText("Ad");
        }
    }
}
