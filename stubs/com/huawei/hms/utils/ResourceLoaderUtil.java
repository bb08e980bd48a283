package com.huawei.hms.utils;

import android.content.Context;

/**
 * Stand-in for Huawei's HMS SDK (not rebuilt): keeps the context that HMS loads resources with.
 */
public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context context) {
        ResourceLoaderUtil.context = context;
    }
}
