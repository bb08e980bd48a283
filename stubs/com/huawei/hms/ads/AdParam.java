package com.huawei.hms.ads;

/**
 * Stand-in for Huawei's ad service (not rebuilt): the request parameters, none of which are set.
 */
public class AdParam {
    /**
     * A load with an empty ad id fails with this code (the managers read 1 as an invalid request).
     */
    public static final int INVALID_REQUEST = 1;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
