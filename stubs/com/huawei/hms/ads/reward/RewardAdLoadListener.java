package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei's ad service (not rebuilt): the result of a rewarded ad load.
 */
public interface RewardAdLoadListener {
    void onRewardAdFailedToLoad(int errorCode);

    void onRewardedLoaded();
}
