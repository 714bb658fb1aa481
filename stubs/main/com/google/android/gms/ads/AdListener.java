// Stand-in for the Google Mobile Ads AdListener (ad service: plain stand-in).
package com.google.android.gms.ads;

public abstract class AdListener {

    /** onAdLoaded */
    public void a() {
    }

    /** onAdOpened */
    public void b() {
    }

    /** onAdClosed */
    public void c() {
    }

    /** onAdLeftApplication: the ad was clicked */
    public void d() {
    }
}
