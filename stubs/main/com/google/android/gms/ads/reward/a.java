// Stand-in for the Google Mobile Ads RewardItem (ad service: plain stand-in).
package com.google.android.gms.ads.reward;

/**
 * Carries no type or amount, unlike the real reward item.
 */
public class a {
}
