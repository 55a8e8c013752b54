/*
 * Opens the app's private SharedPreferences file, named after the package, and keeps it for
 * callers.
 */
package com.solritia.x_raybagsimulator;

import android.content.Context;
import android.content.SharedPreferences;

public class DataKeeper {

    SharedPreferences preferences;

    public DataKeeper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
