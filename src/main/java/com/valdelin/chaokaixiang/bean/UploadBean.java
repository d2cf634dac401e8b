package com.valdelin.chaokaixiang.bean;

/**
 * The full URL of an uploaded file.
 */
public class UploadBean {

    private String fullurl;

    public String getFullurl() {
        return fullurl;
    }
}
