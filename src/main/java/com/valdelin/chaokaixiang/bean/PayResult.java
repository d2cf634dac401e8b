package com.valdelin.chaokaixiang.bean;

import java.util.Map;

/**
 * Wraps the map PayTask.payV2 returns. Not a Gson bean. resultStatus "9000" means paid; a null
 * map leaves every value null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
