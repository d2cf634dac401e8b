package com.valdelin.chaokaixiang.bean;

/**
 * The latest app version. enforce 1 makes the update mandatory; downloadurl is null when there is
 * nothing to download.
 */
public class UpdateResult {

    private String newversion;
    private String packagesize;
    private String content;
    private int enforce;
    private String downloadurl;

    public String getNewversion() {
        return newversion;
    }

    public String getPackagesize() {
        return packagesize;
    }

    public String getContent() {
        return content;
    }

    public int getEnforce() {
        return enforce;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}
