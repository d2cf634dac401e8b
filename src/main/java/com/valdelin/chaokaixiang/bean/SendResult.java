/*
 * Describes a sent gift: item name and image, a give serial number, the count as text, and a
 * nested ShareBean with an invite link and an id used for sharing.
 */
package com.valdelin.chaokaixiang.bean;

public class SendResult {


    /**
     * thing_name : 赠送一番赏
     * give_sn : SN20190123155451
     * give_num : 1
     */

    private String thing_name;
    private String give_sn;
    private ShareBean share;
    private String thing_image;
    /**
     * Stored as a string although the sample value is 1, so it needs parsing before any
     * arithmetic.
     */
    private String give_num;

    public String getGive_sn() {
        return give_sn;
    }

    public void setGive_sn(String give_sn) {
        this.give_sn = give_sn;
    }

    public String getThing_name() {
        return thing_name;
    }

    public void setThing_name(String thing_name) {
        this.thing_name = thing_name;
    }

    public String getThing_image() {
        return thing_image;
    }

    public void setThing_image(String thing_image) {
        this.thing_image = thing_image;
    }

    public String getGive_num() {
        return give_num;
    }

    public void setGive_num(String give_num) {
        this.give_num = give_num;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Static nested, so it can be built without a SendResult instance; share is null unless set,
     * so check it before calling these getters.
     */
    public static class ShareBean {

        private String invite_url;
        private String original_id;

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public String getOriginal_id() {
            return original_id;
        }

        public void setOriginal_id(String original_id) {
            this.original_id = original_id;
        }
    }
}
