// Stand-in for the Google Mobile Ads MobileAds entry point (ad service: plain stand-in).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

public class h {

    /** getRewardedVideoAdInstance */
    public static b a(Context context) {
        return new b(context);
    }
}
