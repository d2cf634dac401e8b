package com.valdelin.chaokaixiang.bean;

/**
 * One message; createtime is in seconds and content is HTML.
 */
public class MessageDetailResult {

    private String title;
    private long createtime;
    private String content;

    public String getTitle() {
        return title;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }
}
