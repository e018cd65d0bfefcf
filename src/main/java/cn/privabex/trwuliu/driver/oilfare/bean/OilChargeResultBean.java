/*
 * Serializable wrapper pairing an integer code with an OilChargeResultEntity payload.
 */
package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

public class OilChargeResultBean implements Serializable {

    public int code;
    public OilChargeResultEntity entity;
}
