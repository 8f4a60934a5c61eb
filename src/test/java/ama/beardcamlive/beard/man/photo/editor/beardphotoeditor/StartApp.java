package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.LauncherActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test (surefire leaves it out): launches the manifest's MAIN/LAUNCHER activity
 * under Robolectric, follows each activity that is started and writes a screenshot of each screen
 * to target/screens/. With -Dphoto=FILE it answers the launcher's photo pick with that file's
 * Uri, as the system picker would. Run: mvn test -Dtest=StartApp [-Dphoto=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1200dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String photo = System.getProperty("photo");
        // This is the manifest's launcher intent. If it is null, no screen runs.
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Runs until an activity starts nothing of the app's own. Screen numbers in file names
        // start at 1.
        for (int screen = 1; next != null; screen++) {
            // The class is loaded by the intent's component name, so only explicit intents can be
            // run.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            AppFlow.await();
            screenshot(activity, new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png"));
            next = nextOwnActivity(activity);
            // Only when the launcher started nothing, the pick button's request is answered with
            // RESULT_OK and the file's Uri.
            if (next == null && photo != null && activity instanceof LauncherActivity) {
                activity.findViewById(R.id.btn_pick).performClick();
                // getAbsoluteFile makes a relative path still give a full file Uri.
                shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo).getAbsoluteFile())));
                next = nextOwnActivity(activity);
            }
        }
    }

    // The app's own activities only: a system screen such as the permission request is not run.
    private static Intent nextOwnActivity(Activity activity) {
        Intent next;
        do {
            // Each skipped intent is removed from the queue.
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view with zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
