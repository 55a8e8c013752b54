/*
 * Follows the launch path as a user would. It builds the launcher activity from its intent and
 * waits out the splash's five seconds. It then closes the ad dialog if one is open, which is the
 * online case, and builds whichever activity the splash started. Finally it walks that screen's
 * view tree, printing each button's label.
 */
package com.solritia.x_raybagsimulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, with Robolectric as the phone: launches the app's launcher intent, lets the splash run
 * on (a user closes its ad) and prints the screen reached. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Offline, the splash's timer has already started the menu by 5000 ms; online, the ad
        // dialog is open and holds the splash back.
        AppTest.idle(5000);
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null) {
            ad.dismiss();
        }
        // Runs the work queued by the dismiss, which online is what starts the menu.
        AppTest.idle(0);
        activity = start(shadowOf(activity).getNextStartedActivity());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent and runs it through create, start and resume with
        // that intent; asSubclass throws if the class is not an Activity.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private void print(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        }
        // The instanceof test is repeated on each pass, so a plain view visits no children. The
        // walk prints depth-first, with each parent before its children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
