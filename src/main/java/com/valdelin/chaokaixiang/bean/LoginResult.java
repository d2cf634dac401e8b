/*
 * Maps a login response whose userinfo carries a session token plus user fields as public fields
 * with no accessors; time values such as expires_in, expiretime and createtime are longs.
 */
package com.valdelin.chaokaixiang.bean;

public class LoginResult {

    /**
     * user_id : 7
     * expires_in : 2592000
     * expiretime : 1546359857
     * nickname : 潮盟昵称
     * score : 0
     * id : 7
     * createtime : 1546356257
     */

    public UserinfoBean userinfo;

    public static class UserinfoBean {
        public String token;
        public int user_id;
        public long expires_in;
        public long expiretime;
        public String nickname;
        public String mobile;
        public String avatar;
        public int score;
        public String username;
        public int id;
        public long createtime;
    }
}
