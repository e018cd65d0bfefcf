/*
 * Wraps a list of order ids; the constructor keeps the caller's list reference, not a copy, and no
 * getter exposes it.
 */
package cn.privabex.trwuliu.driver.dto.request;

import java.util.ArrayList;

public class TransConstractSideUrlReq {

    private ArrayList<String> orderIdList;

    public  TransConstractSideUrlReq(ArrayList<String> orderIdList){
        this.orderIdList = orderIdList;
    }
}
