// Stands in for AppLovin's ad service: every load fails, as no ad is ever served.
package com.applovin.sdk;

public class AppLovinAdService {

    public static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.failedToReceiveAd(NO_FILL);
    }
}
