package com.valdelin.chaokaixiang.base;

/**
 * Mini-program invite data: original_id is the mini-program user name and invite_url its path.
 */
public class InviteResult {

    private String image_url;
    private String original_id;
    private String invite_url;
    private String title;

    public String getImage_url() {
        return image_url;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public String getTitle() {
        return title;
    }
}
