package com.valdelin.chaokaixiang.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat app-pay parameters, parsed from the JSON string in PayParamResult.pay_data. The JSON key
 * "package" is a Java keyword, so its field is packageX.
 */
public class WechatPayParam {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
