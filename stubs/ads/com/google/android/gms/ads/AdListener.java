/*
 * Stand-in for Google's ad listener (an ad service, not rebuilt): the stand-in ads never call it.
 */
package com.google.android.gms.ads;

/**
 * Declares only two of the SDK's callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
