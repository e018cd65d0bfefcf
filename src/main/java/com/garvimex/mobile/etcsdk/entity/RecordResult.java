/*
 * A mutable holder of seven String values for a single record, read and written through paired
 * getters and setters; the default constructor leaves all of them null.
 */
package com.garvimex.mobile.etcsdk.entity;

public class RecordResult {
    private String exDate;
    private String exTime;
    private String inputAdd;
    private String exitAddr;
    private String lastMoney;
    private String inputTime;
    private String sumMoney;

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public String getExTime() {
        return exTime;
    }

    public void setExTime(String exTime) {
        this.exTime = exTime;
    }

    public String getInputAdd() {
        return inputAdd;
    }

    public void setInputAdd(String inputAdd) {
        this.inputAdd = inputAdd;
    }

    public String getExitAddr() {
        return exitAddr;
    }

    public void setExitAddr(String exitAddr) {
        this.exitAddr = exitAddr;
    }

    public String getLastMoney() {
        return lastMoney;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public String getExDate() {
        return exDate;
    }

    public void setExDate(String exDate) {
        this.exDate = exDate;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    /**
     * Lists the fields in a different order from their declarations, beginning with exTime and
     * inputTime and ending with exDate and sumMoney. A null field prints as null, so an empty
     * instance starts RecordResult [exTime=null, inputTime=null.
     */
    @Override
    public String toString() {
        return "RecordResult [exTime=" + exTime + ", inputTime=" + inputTime + ", inputAdd=" + inputAdd + ", exitAddr="
                + exitAddr + ", lastMoney=" + lastMoney + ", exDate=" + exDate + ", sumMoney=" + sumMoney + "]";
    }

}
