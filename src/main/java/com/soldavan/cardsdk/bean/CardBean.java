/*
 * Mutable holder for one card load transaction, passed to IRoyalNewApi's etcLoadRequest and
 * etcLoadConfirm. It carries request inputs such as card number and amount, plus values exchanged
 * during the load, such as card random, MAC1, MAC2, serial numbers and TAC. Every field starts as
 * a non-null string, and loadTime starts as Util.getTimestamp(). setonlineSN reformats its input
 * through Util.parseStr, while every other setter stores its value as given. toPrintString renders
 * the fields as one line for logging.
 */
package com.soldavan.cardsdk.bean;

import com.soldavan.cardsdk.Util;

/**
 * Description:待圈存卡内容
 */
public class CardBean {
    private String cardNo = "";             //ETC卡号
    private String loadAmount = "";        //圈存金额
    private String cardBalance = "";       //圈存后的卡内金额
    private String cardRandom = "";       //卡随机数
    /**
     * Holds only what setonlineSN produces, never its raw argument.
     */
    private String onlineSN = "";
    private String mac1 = "";             // MAC1：表示CPU卡产生的过程数据校验码
    private String cardType = "";          //卡类型
    /**
     * Captured when the bean is constructed rather than when it is sent; setLoadTime replaces it.
     */
    private String loadTime = Util.getTimestamp();
    private String mac2 = "";              // mac2：表示终端产生的过程数据校验码
    private String sysWasteSN = "";       //终端交易流水号（即系统流水号）
    /**
     * Unlike the other fields, it starts non-empty and keeps this default until setTAC replaces
     * it.
     */
    private String TAC = "99999999";
    private String appWasteSN = "";       //SAM卡流水号

    public CardBean() {
    }

    /**
     * 设置ETC卡号
     * @param inCardNo ETC卡号
     */
    public void setCardNo(final String inCardNo) {
        // Stored without any check, so passing null replaces the empty default with null; the
        // other plain setters behave the same way.
        this.cardNo = inCardNo;
    }

    public String getCardNo() {
        return this.cardNo;
    }


    /**
     * 设置ETC卡圈存金额
     */
    public void setLoadAmount(final String inLoadAmount) {
        this.loadAmount = inLoadAmount;
    }

    public String getLoadAmount() {
        return this.loadAmount;
    }


    public void setCardBalance(final String inBalance) {
        this.cardBalance = inBalance;
    }

    public String getCardBalance() {
        return this.cardBalance;
    }

    /**
     * 设置随机数
     * @param inCardRandom 随机数
     *
     */
    public void setCardRandom(final String inCardRandom){
        this.cardRandom = inCardRandom;
    }

    public String getCardRandom(){
        return  this.cardRandom;
    }

    public void setonlineSN(final String inOnlineSN) {
        // The value passes through Util.parseStr(inOnlineSN, 10, "0", true, true) before it is
        // stored, so getonlineSN can return something other than what was set.
        this.onlineSN = Util.parseStr(inOnlineSN,10,"0",true,true);
    }

    public String getonlineSN() {
        return this. onlineSN;
    }


    public void setMAC1(final String inMAC1){
        this.mac1 = inMAC1;
    }

    public String getMAC1() {
        return this.mac1;
    }


    public void setMAC2(final String inMAC2){
        this.mac2 = inMAC2;
    }

    public String getMAC2(){
        return this.mac2;
    }

    public void setCardType(final String inCardType){
        this.cardType = inCardType;
    }
    public String getCardType(){return this.cardType;}


    public void setLoadTime(final String inLoadTime){
        this.loadTime = inLoadTime;
    }

    public String getLoadTime(){
        return  this.loadTime;
    }

    public void setSysWasteSN(final String inSysWasteSN){
        this.sysWasteSN = inSysWasteSN;
    }

    public String getSysWasteSN(){
        return this.sysWasteSN;
    }


    /**
     * 设置sam卡流水号
     * @param inAppWasteSN sam卡流水号
     */
    public void setAppWasteSN(final String inAppWasteSN){
        this.appWasteSN = inAppWasteSN;
    }
    public String getAppWasteSN(){
        return appWasteSN;
    }

    /**
     * 设置TAC码
     * @param inTAC TAC码
     */
    public void setTAC(final String inTAC){
        this.TAC = inTAC;
    }
    public String getTAC(){
        return this.TAC;
    }

    /**
     * Prints eleven fields but leaves out TAC.
     */
    public String toPrintString(){

        String strPrint = String.format("cardNo:%s, loadAmount:%s, cardBalance:%s, cardRandom:%s, onlineSN:%s, " +
                        "mac1:%smac2:%s, cardType:%s, loadTime:%s, sysWsteID:%s, appWateSN:%s",
                this.cardNo, this.loadAmount, this.cardBalance, this.cardRandom, this.onlineSN, this.mac1, this.mac2, this.cardType,
                this.loadTime, this.sysWasteSN, this.appWasteSN);

        return strPrint;
    }
}
