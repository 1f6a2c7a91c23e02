/*
 * Data holder for the latest release: an int version code, its update notes and the download URL,
 * each with a getter and setter. Until set, versionCode is 0 and the strings are null.
 */
package com.drarinor.magazine.model;

/**
 * The latest published APK.
 */
public class ApkVersionVO {
    private int versionCode;
    private String updateIntro;
    private String apkUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateIntro() {
        return updateIntro;
    }

    public void setUpdateIntro(String updateIntro) {
        this.updateIntro = updateIntro;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
