package com.huawei.hms.support.account.request;

/**
 * Stand-in for Huawei's account service (sign-in is not rebuilt): the sign-in parameters for games.
 */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
