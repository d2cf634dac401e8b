/*
 * Holds shared constant keys; CHAT_INFO names the key for a user's cached chat information.
 */
package com.valdelin.chaokaixiang.base;

public class Constants {
    /**
     * 用户缓存聊天信息
     */
    public static final String CHAT_INFO = "chatInfo";
}
