package com.solritia.appacheads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Stand-in for the maker's inner-ads library, which is not served here: the ad loads while the
 * device reports a connected network and is a plain placeholder dialog with a button that closes it.
 */
public class AdsDialogOld extends DialogFragment {

    private boolean loaded;

    public void LoadAd(String id, Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage("Ad").setPositiveButton("Close", null).create();
    }
}
