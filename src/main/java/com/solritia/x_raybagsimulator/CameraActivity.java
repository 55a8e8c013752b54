/*
 * Shows a full-screen, portrait live camera preview with a negative colour effect on a
 * SurfaceView, with the shared ad helper. onCreate registers the activity as the surface's
 * callback. The camera is opened in surfaceCreated, which applies the effect and starts the
 * preview. It is stopped and released in surfaceDestroyed, so the field holds a camera only
 * between those two callbacks. Pressing back plays the menu's click sound and raises
 * MainActivity's static action counter before the activity closes.
 */
package com.solritia.x_raybagsimulator;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    GoogleAd2 googleAd;
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because the
        // framework throws if a feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((SurfaceView) findViewById(R.id.surface)).getHolder().addCallback(this);
        // GoogleAd2 looks up adVi, so it comes after setContentView.
        googleAd = new GoogleAd2(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The back camera with the negative colour effect gives the X-ray look.
        camera = Camera.open();
        // Parameters are read, changed and written back as a whole; the effect takes hold only
        // once setParameters runs.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
        camera.setParameters(parameters);
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // If the display cannot be attached, the preview never starts, but the camera stays
            // open until surfaceDestroyed releases it.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        camera.release();
        // Clearing the field lets the next surfaceCreated open the camera again.
        camera = null;
    }

    @Override
    public void onBackPressed() {
        MainActivity.sp.play(MainActivity.soundIdClick, 1f, 1f, 0, 0, 1f);
        // The counter is static on MainActivity and shared across screens; AppTest shows the menu
        // choosing an ad on its return once the count passes one.
        MainActivity.actionCounter++;
        super.onBackPressed();
    }
}
