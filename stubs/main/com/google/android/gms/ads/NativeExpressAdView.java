// Stand-in for the Google Mobile Ads NativeExpressAdView (ad service: plain stand-in): a plain banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
