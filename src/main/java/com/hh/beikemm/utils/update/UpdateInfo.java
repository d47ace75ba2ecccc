/*
 * Holds the update dialog's message and download URL; each setter returns the same object so the
 * calls chain, e.g. new UpdateInfo().setInfo(text).setDownloadUrl(url).
 */
package com.hh.beikemm.utils.update;

/**
 * What the update dialog shows and downloads.
 */
public class UpdateInfo {

    private String info;
    private String downloadUrl;

    public UpdateInfo setInfo(String info) {
        this.info = info;
        return this;
    }

    public UpdateInfo setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getInfo() {
        return info;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
