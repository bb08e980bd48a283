package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei's ad service (not rebuilt): the events of a rewarded ad that shows.
 */
public interface RewardAdStatusListener {
    void onRewardAdOpened();

    void onRewardAdFailedToShow(int errorCode);

    void onRewarded(Reward reward);

    void onRewardAdClosed();
}
