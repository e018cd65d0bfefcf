/*
 * Serializable pair of a result code and an UpdateEntity payload.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    public int code;
    public UpdateEntity entity;
}
