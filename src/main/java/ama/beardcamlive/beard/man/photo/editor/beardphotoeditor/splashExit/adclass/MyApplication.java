/*
 * Application subclass whose only member is a static helper. The helper places an AdMob banner in
 * a given frame, using the unit id from LauncherActivity.adModel.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.adclass;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.LauncherActivity;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyApplication extends Application {

    // Puts a banner into the frame and starts loading it.
    public static void showAdBanner(Activity activity, FrameLayout frameLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // Needs LauncherActivity to have run onCreate first, since adModel is null until then.
        adView.setAdUnitId(LauncherActivity.adModel.getAdMobBanner());
        // Clears the frame first, so repeated calls leave only the newest banner.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
