// Stands in for StartApp's ad type, handed to its listeners.
package com.startapp.sdk.adsbase;

public class Ad {
}
