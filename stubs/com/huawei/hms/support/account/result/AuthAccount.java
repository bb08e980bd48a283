package com.huawei.hms.support.account.result;

/**
 * Stand-in for Huawei's account service (sign-in is not rebuilt): a signed-in account.
 */
public class AuthAccount {
    private final String displayName;
    private final String openId;

    public AuthAccount(String displayName, String openId) {
        this.displayName = displayName;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
