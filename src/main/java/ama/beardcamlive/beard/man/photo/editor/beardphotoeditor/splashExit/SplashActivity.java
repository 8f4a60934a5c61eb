/*
 * Creates the shared face detector once per process, then starts LauncherActivity and closes
 * itself, so Back does not return here.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tzutalin.dlib.FaceDet;

public class SplashActivity extends AppCompatActivity {

    // Shared by BeardActivity for face detection and the beard morph.
    public static FaceDet mFaceProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static field outlives the activity, so a later launch reuses the existing detector.
        if (mFaceProcessor == null) {
            mFaceProcessor = new FaceDet();
        }
        startActivity(new Intent(this, LauncherActivity.class));
        finish();
    }
}
