/*
 * Serializable version record that AppUpdateUtils compares and passes as an intent extra to the
 * update screen; setters return the object so calls can be chained.
 */
package com.common.updatalibrary.utils.entity;

import java.io.Serializable;

/**
 * 新版本信息
 */
public class DownloadInfo implements Serializable {

    /**
     * Also gives the downloaded file its name, taken from the last path segment.
     */
    private String apkUrl;
    /**
     * Compared by AppUpdateUtils against the installed version code.
     */
    private int prodVersionCode;
    private String prodVersionName;
    /**
     * Kept as the server's integer; only 1 reads as forced in isForceUpdateFlag, and any other
     * value, including 0, does not.
     */
    private int forceUpdateFlag;
    private String updateLog;

    public String getApkUrl() {
        return apkUrl;
    }

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public int getProdVersionCode() {
        return prodVersionCode;
    }

    public DownloadInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    /**
     * 1 强制更新
     */
    public boolean isForceUpdateFlag() {
        return forceUpdateFlag == 1;
    }

    public DownloadInfo setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }
}
