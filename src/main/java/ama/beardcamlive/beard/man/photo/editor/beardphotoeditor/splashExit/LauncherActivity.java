/*
 * Entry screen after the splash. It builds the shared AdModel from string resources, asks for
 * storage write permission, and on a click opens the system content picker for an image. A picked
 * picture's Uri becomes the data of the intent that starts BeardActivity; a cancelled pick, or one
 * without a Uri, starts nothing.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.R;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity.BeardActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.model.AdModel;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class LauncherActivity extends AppCompatActivity {

    /**
     * Static and null until onCreate runs; MyApplication.showAdBanner reads it.
     */
    public static AdModel adModel;
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        adModel = new AdModel(getString(R.string.fb_inter), getString(R.string.admob_inter), getString(R.string.admob_banner));
        // Saving writes to external storage.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    /**
     * Every click routed here opens the picker, whichever view sent it.
     */
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, BeardActivity.class).setData(data.getData()));
        }
    }
}
