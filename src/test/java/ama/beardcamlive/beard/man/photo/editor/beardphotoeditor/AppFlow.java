package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity.BeardActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity.ImageEditActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.LauncherActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.SplashActivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Walks the app the way a user does, for the tests and the start. */
public class AppFlow {

    /** Idles the main looper until no progress dialog shows, while worker threads finish. */
    public static void await() throws InterruptedException {
        // Up to 3000 rounds of 20 ms, about 60 s, before it fails.
        for (int i = 0; i < 3000; i++) {
            // Runs posted main-thread work, so results that worker threads post back get applied.
            shadowOf(getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Also returns at once when no progress dialog was ever shown.
            if (!(dialog instanceof ProgressDialog && dialog.isShowing())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("still busy");
    }

    /** A 200 x 240 PNG: blue, with a skin-coloured oval (the face) at faceTop..faceTop+120. */
    public static Uri photo(File dir, int faceTop) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 60, 160));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(224, 172, 140));
        // The oval is 80 wide and 120 tall, centred at x = 100.
        canvas.drawOval(60, faceTop, 140, faceTop + 120, paint);
        // faceTop is in the name, so photos with different faces do not overwrite each other.
        File file = new File(dir, "photo" + faceTop + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Starts the app at its launcher activity and picks the photo, as the system picker would. */
    public static BeardActivity openBeard(Uri photo) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        launcher.findViewById(R.id.btn_pick).performClick();
        // Hands the pick intent back as the system picker would, with the photo as the result.
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        BeardActivity beard = Robolectric.buildActivity(BeardActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        await();
        return beard;
    }

    /** Taps the beard at the position in the list and waits for the morph. */
    public static void chooseBeard(BeardActivity beard, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // position must be on screen.
        beard.default_faces_recyclerview.findViewHolderForAdapterPosition(position).itemView.performClick();
        await();
    }

    /** Photo, first beard, Done: the editor as BeardActivity opens it. */
    public static ImageEditActivity openEditor(File dir) throws Exception {
        BeardActivity beard = openBeard(photo(dir, 40));
        chooseBeard(beard, 0);
        beard.findViewById(R.id.btn_done).performClick();
        await();
        // Builds the editor from the intent BeardActivity started.
        return Robolectric.buildActivity(ImageEditActivity.class, shadowOf(beard).getNextStartedActivity()).setup().get();
    }
}
