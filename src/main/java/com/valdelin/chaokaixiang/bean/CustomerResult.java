/*
 * Carries a help question text and a customer service link, plus a newcomer flag.
 */
package com.valdelin.chaokaixiang.bean;

public class CustomerResult {
    /**
     * 问题
     */
    private String question;
    /**
     * 客服url
     */
    private String customer;
    /**
     * Stored as a primitive int while its getter and setter use Integer: the getter boxes the
     * value, and passing null to the setter throws NullPointerException on unboxing.
     */
    private int is_newpeople;
    /**
     * 是否是新人, 1为新人 2 不是新人
     */
    public Integer getIs_newpeople() {
        return is_newpeople;
    }

    public void setIs_newpeople(Integer is_newpeople) {
        this.is_newpeople = is_newpeople;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }



    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

}
