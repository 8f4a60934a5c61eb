/*
 * Immutable holder of three ad unit id strings, set once in the constructor and exposed only
 * through getters; MyApplication.showAdBanner reads the banner id.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.model;

// The ad unit ids, filled from string resources by LauncherActivity.
public class AdModel {
    private final String fbInter;
    private final String adMobInter;
    private final String adMobBanner;

    public AdModel(String fbInter, String adMobInter, String adMobBanner) {
        this.fbInter = fbInter;
        this.adMobInter = adMobInter;
        this.adMobBanner = adMobBanner;
    }

    public String getFbInter() {
        return fbInter;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }
}
