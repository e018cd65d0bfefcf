/*
 * Serializable wrapper pairing an integer code with an OilCardMsgEntity payload.
 */
package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

public class OilCardMsgBean implements Serializable{

    public int code;
    public OilCardMsgEntity entity;
}
