// Stand-in for the ad service's listener (an ad service is not rebuilt here): the callbacks MainActivity overrides.
package com.google.android.gms.ads;

/**
 * Fewer callbacks than the real class.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
