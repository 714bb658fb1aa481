// Stand-in for the Google Mobile Ads RewardedVideoAdListener (ad service: plain stand-in).
package com.google.android.gms.ads.reward;

public interface c {

    /** onRewarded */
    void a(a rewardItem);

    /** onRewardedVideoAdFailedToLoad */
    void b_(int error);

    /** onRewardedVideoAdClosed */
    void c();

    /** onRewardedVideoAdLeftApplication: the video was clicked */
    void o_();

    /** onRewardedVideoAdLoaded */
    void p_();

    /** onRewardedVideoStarted */
    void q_();

    /** onRewardedVideoAdOpened */
    void r_();
}
