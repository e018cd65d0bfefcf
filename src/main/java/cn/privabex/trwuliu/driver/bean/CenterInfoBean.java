/*
 * Holds one snapshot of account figures: balances, a vehicle count, task counts, withheld and
 * insurance sums, a score balance and credit fields. It has plain accessors and implements
 * Serializable, so it can be passed through Java serialization. Money values are doubles, and
 * counts are int, long or Integer. The three Integer fields can be null.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

public class CenterInfoBean implements Serializable {

    /**
     * 此工号余额
     */
    private double freight;

    /**
     * 此工号油卡余额
     */
    private double oilFee;

    /**
     * 名下车辆数
     */
    private long vehicleNum;

    /**
     * Its accessors are isCzDriver and setCzDriver. The setter's parameter is named czDriver and
     * writes this field.
     */
    private boolean isCzDriver;

    /**
     * 是否认证
     */
    private boolean auth;

    //即将开始
    private int unStartCount;
    //进行中
    private int inProcessCount;

    //累计扣款
    private double totalWithheld;
    //当前工号保险余额
    private double insureMoney;

    //权益值
    private double scoreBalance;
    //  服务评价
    private String creditComment;
    // 	征信评分
    private Integer creditScore;
    //待取消的订单数量
    private Integer waitingTaskNum;
    /**
     * Boxed like creditScore and waitingTaskNum, so it is null until set. Unboxing a null
     * getAllWaitingTaskNum() into an int throws NullPointerException.
     */
    private Integer allWaitingTaskNum;



    /**
     * Prints only freight, oilFee, vehicleNum, auth, totalWithheld and insureMoney. freight and
     * oilFee are wrapped in quotes even though they are doubles, for example freight='12.5'.
     */
    @Override
    public String toString() {
        return "CenterInfoBean{" +
                "freight='" + freight + '\'' +
                ", oilFee='" + oilFee + '\'' +
                ", vehicleNum=" + vehicleNum +
                ", auth=" + auth +
                ", totalWithheld=" + totalWithheld +
                ", insureMoney=" + insureMoney +
                '}';
    }

    public double getFreight() {
        return freight;
    }

    public double getOilFee() {
        return oilFee;
    }

    public long getVehicleNum() {
        return vehicleNum;
    }

    public boolean isCzDriver() {
        return isCzDriver;
    }

    public boolean isAuth() {
        return auth;
    }

    public int getUnStartCount() {
        return unStartCount;
    }

    public int getInProcessCount() {
        return inProcessCount;
    }

    public double getTotalWithheld() {
        return totalWithheld;
    }

    public double getInsureMoney() {
        return insureMoney;
    }


    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setOilFee(double oilFee) {
        this.oilFee = oilFee;
    }

    public void setVehicleNum(long vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public void setCzDriver(boolean czDriver) {
        isCzDriver = czDriver;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setUnStartCount(int unStartCount) {
        this.unStartCount = unStartCount;
    }

    public void setInProcessCount(int inProcessCount) {
        this.inProcessCount = inProcessCount;
    }

    public void setTotalWithheld(double totalWithheld) {
        this.totalWithheld = totalWithheld;
    }

    public void setInsureMoney(double insureMoney) {
        this.insureMoney = insureMoney;
    }

    public double getScoreBalance() {
        return scoreBalance;
    }

    public void setScoreBalance(double scoreBalance) {
        this.scoreBalance = scoreBalance;
    }

    public String getCreditComment() {
        return creditComment;
    }

    public void setCreditComment(String creditComment) {
        this.creditComment = creditComment;
    }

    /**
     * Returns the boxed value as it is, so a null score is passed through. int s =
     * getCreditScore() throws NullPointerException when the score is null.
     */
    public Integer getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(Integer creditScore) {
        this.creditScore = creditScore;
    }
    public Integer getWaitingTaskNum() {
        return waitingTaskNum;
    }
    public void setWaitingTaskNum(Integer waitingTaskNum) {
        this.waitingTaskNum = waitingTaskNum;
    }
    public Integer getAllWaitingTaskNum() {
        return allWaitingTaskNum;
    }
    public void setAllWaitingTaskNum(Integer allWaitingTaskNum) {
        this.allWaitingTaskNum = allWaitingTaskNum;
    }

}
