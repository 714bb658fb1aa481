// Stand-in for the Google Mobile Ads AdRequest (ad service: plain stand-in, no ad is fetched).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** addTestDevice */
        public Builder b(String deviceId) {
            // The device id is ignored in this stub; the real builder records it as a test device.
            return this;
        }

        /** build */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
