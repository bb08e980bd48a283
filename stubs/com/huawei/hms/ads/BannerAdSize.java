package com.huawei.hms.ads;

/**
 * Stand-in for Huawei's ad service (not rebuilt): the banner sizes the code names.
 */
public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize();
}
