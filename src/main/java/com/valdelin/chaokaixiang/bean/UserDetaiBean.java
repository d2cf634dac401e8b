/*
 * Carries one user's profile values and five int counters, each through a plain getter and setter
 * with no validation. Text fields hold the id-like and display values, and the ints hold counts.
 * Nothing here derives one value from another, so each setter changes only its own field.
 */
package com.valdelin.chaokaixiang.bean;

public class UserDetaiBean {


    /**
     * The int fields default to 0 when never set, so an unset count cannot be told apart from a
     * real zero.
     */
    private int id;
    /**
     * The String fields default to null until set, so readers must handle null text.
     */
    private String nickname;
    private String mobile;
    private String avatar;
    private String self_invite_code;
    /**
     * The counters have no range check: negative or overflowing values are stored exactly as
     * given.
     */
    private int tidal_coin;
    private int lucky_bag_num;
    private int chip_num;
    private int goods_num;
    private int props_num;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSelf_invite_code() {
        return self_invite_code;
    }

    public void setSelf_invite_code(String self_invite_code) {
        this.self_invite_code = self_invite_code;
    }

    public int getTidal_coin() {
        return tidal_coin;
    }

    public void setTidal_coin(int tidal_coin) {
        this.tidal_coin = tidal_coin;
    }

    public int getLucky_bag_num() {
        return lucky_bag_num;
    }

    public void setLucky_bag_num(int lucky_bag_num) {
        this.lucky_bag_num = lucky_bag_num;
    }

    public int getChip_num() {
        return chip_num;
    }

    public void setChip_num(int chip_num) {
        this.chip_num = chip_num;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getProps_num() {
        return props_num;
    }

    public void setProps_num(int props_num) {
        this.props_num = props_num;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
