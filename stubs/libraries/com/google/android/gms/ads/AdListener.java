/*
 * Stand-in for the AdMob SDK's AdListener (ad service, not rebuilt): only the callback the app
 * overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
