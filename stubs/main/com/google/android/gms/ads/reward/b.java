// Stand-in for the Google Mobile Ads RewardedVideoAd (ad service: plain stand-in): a plain full-screen
// ad shown like the interstitial; opening it is r_(), a tap on it o_(), closing it the reward a(item).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class b {
    private final InterstitialAd video;

    public b(Context context) {
        video = new InterstitialAd(context);
    }

    /** setRewardedVideoAdListener */
    public void a(final c listener) {
        video.setAdListener(new AdListener() {
            @Override
            public void b() {
                listener.r_();
            }

            @Override
            public void c() {
                // Closing always grants the reward in this stub; the real ad rewards only a
                // watched video.
                listener.a(new a());
            }

            @Override
            public void d() {
                listener.o_();
            }
        });
    }

    /** loadAd */
    public void a(String adUnitId, AdRequest request) {
        video.loadAd(request);
    }

    /** isLoaded */
    public boolean a() {
        return video.a();
    }

    /** show */
    public void b() {
        video.b();
    }
}
