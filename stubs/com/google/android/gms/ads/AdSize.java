// Stand-in for Google Mobile Ads (an ad service that cannot be had here).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
