/*
 * Holds two separate rows of scrolling user messages, each item carrying an avatar, a nickname and
 * the message text.
 */
package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * Two rows of scrolling messages. Either list may be null.
 */
public class DanMuResult {

    private List<BoxDataOneBean> boxDataOne;
    private List<BoxDataOneBean> boxDataTwo;

    public List<BoxDataOneBean> getBoxDataOne() {
        return boxDataOne;
    }

    public List<BoxDataOneBean> getBoxDataTwo() {
        return boxDataTwo;
    }

    /**
     * Used for the items of both rows, boxDataTwo as well as boxDataOne.
     */
    public static class BoxDataOneBean {
        private String avatar;
        private String nickname;
        private String info;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getInfo() {
            return info;
        }
    }
}
