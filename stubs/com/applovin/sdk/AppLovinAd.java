// Stands in for an AppLovin ad; the stand-in SDK never serves one.
package com.applovin.sdk;

public interface AppLovinAd {
}
