/*
 * Response for signing a transport contract at once: an int code and a list of contract URL
 * entries, null until set, returned and replaced whole.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.ArrayList;

/**
 *
 * 运输合同立即签署
 */
public class TransConstractSideUrlData {

    private int code;
    private ArrayList<ConstractUrlBean> entity;

    public int getCode() {
        return code;
    }

    public ArrayList<ConstractUrlBean> getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(ArrayList<ConstractUrlBean> entity) {
        this.entity = entity;
    }
}
