/*
 * Holds one registration flag; an unset field reads as 0, the unregistered value.
 */
package com.valdelin.chaokaixiang.bean;

public class GetCodeResult {
    /**
     * is_user : 1
     */
    /**
     *  0 未注册用户 1 已注册用户
     */
    private int is_user;

    public int getIs_user() {
        return is_user;
    }

    public void setIs_user(int is_user) {
        this.is_user = is_user;
    }
}
