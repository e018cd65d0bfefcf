/*
 * Serializable payload holding a message string and a list of OilCardEntity cards.
 */
package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OilCardMsgEntity implements Serializable{

    public String message;
    public ArrayList<OilCardEntity> oilCardResponseList;
}
