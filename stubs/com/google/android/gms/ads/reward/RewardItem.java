// Stand-in for the ad service's reward (an ad service is not rebuilt here).
package com.google.android.gms.ads.reward;

/**
 * Empty, while the real interface has getType and getAmount.
 */
public interface RewardItem {
}
