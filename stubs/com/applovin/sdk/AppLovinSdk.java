// Stands in for the AppLovin ad SDK, which is not rebuilt here: no ad is ever served.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAdService getAdService() {
        return new AppLovinAdService();
    }
}
