package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for Huawei's update service (not rebuilt): the info of an available update.
 */
public class ApkUpgradeInfo implements Serializable {
}
