/*
 * Pairs an int event code, one of the constants below, with an optional StockBean.DataBean
 * payload. Only the two-argument constructor sets the payload, so getDataBean returns null for any
 * event built from a code alone.
 */
package com.valdelin.chaokaixiang.bean.event;

import com.valdelin.chaokaixiang.bean.StockBean;

public class EventBusBean {
    /**
     * The codes are distinct values from 1 to 9, so any new code needs an unused value to stay
     * distinguishable.
     */
    public static final int LOGIN_SUCCESS = 1;
    public static final int REFRESH_FOCUS_LIST = 2;
    public static final int EVENT_WX_PAY_RESULT = 3;
    public static final int EVENT_SEND_DAOJU = 4;
    public static final int EVENT_BUY_DAOJU = 5;
    public static final int REFRESH_INDEX = 6;
    public static final int REFRESH_BOX = 7;
    public static final int UNREGIST_SUC = 8;
    public static final int REFRESH_GOODS = 9;

    private int event;
    private StockBean.DataBean dataBean;

    public StockBean.DataBean getDataBean() {
        return dataBean;
    }

    public EventBusBean(StockBean.DataBean dataBean, int event) {
        this.dataBean = dataBean;
        this.event = event;
    }

    public EventBusBean(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    /**
     * Changing the code later leaves the payload as it was.
     */
    public void setEvent(int event) {
        this.event = event;
    }
}
