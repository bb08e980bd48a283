package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei's ad service (not rebuilt): the reward a watched ad grants.
 */
public class Reward {
}
