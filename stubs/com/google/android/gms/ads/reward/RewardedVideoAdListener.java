// Stand-in for the ad service's rewarded video listener (an ad service is not rebuilt here).
package com.google.android.gms.ads.reward;

/**
 * Fewer callbacks than the real interface.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdClosed();
}
