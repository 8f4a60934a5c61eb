/*
 * Displays the file at ImageEditActivity.urlForShareImage and, from the share button, offers it to
 * other apps through a content URI; any other clicked view ends this activity with RESULT_OK.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.R;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

// Shows the picture ImageEditActivity saved, and shares it.
public class ShareImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static path is read once here, so it must be set before this activity starts;
        // decodeFile returns null for an unreadable file, which leaves the view empty.
        setContentView(R.layout.activity_share_image);
        ((ImageView) findViewById(R.id.iv_share_img)).setImageBitmap(BitmapFactory.decodeFile(ImageEditActivity.urlForShareImage));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // The authority must match a FileProvider the app declares, and the file must lie
            // under one of its paths, or getUriForFile throws IllegalArgumentException.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(ImageEditActivity.urlForShareImage)));
            // Lets whichever app is chosen read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        } else {
            // Home: ImageEditActivity closes too on this result.
            setResult(RESULT_OK);
            finish();
        }
    }
}
