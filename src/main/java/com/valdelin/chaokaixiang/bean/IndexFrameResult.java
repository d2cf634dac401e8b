package com.valdelin.chaokaixiang.bean;

/**
 * A pop-up shown on the home screen. closeTime is set on the client (epoch ms of the last close)
 * and saved with the bean as JSON; the server does not send it.
 */
public class IndexFrameResult {

    private int id;
    /**
     * 1 never show again once closed, 2 show again the next day.
     */
    private int rules;
    private String link_type;
    private String param;
    private String image;
    private long closeTime;

    public int getId() {
        return id;
    }

    public int getRules() {
        return rules;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getParam() {
        return param;
    }

    public String getImage() {
        return image;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }
}
