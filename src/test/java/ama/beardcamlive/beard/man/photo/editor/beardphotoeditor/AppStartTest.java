/*
 * Robolectric test that follows the start of the app without running BeardActivity. It checks the
 * launch intent, the splash, the launcher, the picker request, and the intent a picked photo
 * produces.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity.BeardActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.LauncherActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.SplashActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensAndAPickedPhotoOpensTheBeardScreen() {
        // The launch intent comes from the manifest, so this checks which activity the launcher
        // icon opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ama.beardcamlive.beard.man.photo.editor.beardphotoeditor");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();

        launcher.findViewById(R.id.btn_pick).performClick();
        // Robolectric records started intents instead of running them, so each step is read back
        // and driven by hand.
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The file need not exist: only the outgoing intent is checked, and BeardActivity is never
        // created.
        Uri photo = Uri.parse("file:///sdcard/face.jpg");
        // Delivers the result as if the picker had returned, which calls
        // LauncherActivity.onActivityResult with the pick's request code.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent beard = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BeardActivity.class.getName(), beard.getComponent().getClassName());
        assertEquals(photo, beard.getData());
    }
}
