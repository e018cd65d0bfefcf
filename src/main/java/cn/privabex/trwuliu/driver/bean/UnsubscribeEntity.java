/*
 * Carries account figures that are read together: a balance, three counts and three yes/no flags,
 * each read and written through plain accessors with no validation. The boolean fields keep an
 * "is" prefix while their accessors follow the isX()/setX() pattern, so isClean() and setClean()
 * both work on the field isClean.
 */
package cn.privabex.trwuliu.driver.bean;

public class UnsubscribeEntity {

    /**
     * balance is a double, so fractional amounts can show binary rounding error when they are
     * summed or compared for exact equality.
     */
    private double balance;
    private boolean isAgreeDelAgreement;
    private boolean isClean;
    private boolean isDel;
    private int processNum;
    private int unSettleNum;
    private int unloadNum;

    public double getBalance() {
        return balance;
    }

    public int getProcessNum() {
        return processNum;
    }

    public int getUnSettleNum() {
        return unSettleNum;
    }

    public int getUnloadNum() {
        return unloadNum;
    }

    public boolean isAgreeDelAgreement() {
        return isAgreeDelAgreement;
    }

    public boolean isClean() {
        return isClean;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setAgreeDelAgreement(boolean agreeDelAgreement) {
        isAgreeDelAgreement = agreeDelAgreement;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setClean(boolean clean) {
        isClean = clean;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public void setProcessNum(int processNum) {
        this.processNum = processNum;
    }

    public void setUnSettleNum(int unSettleNum) {
        this.unSettleNum = unSettleNum;
    }

    public void setUnloadNum(int unloadNum) {
        this.unloadNum = unloadNum;
    }

    /**
     * Prints all seven fields under their field names, including the "is" prefixes, which helps
     * when logging a received record.
     */
    @Override
    public String toString() {
        return "UnsubscribeEntity{" +
                "balance=" + balance +
                ", isAgreeDelAgreement=" + isAgreeDelAgreement +
                ", isClean=" + isClean +
                ", isDel=" + isDel +
                ", processNum=" + processNum +
                ", unSettleNum=" + unSettleNum +
                ", unloadNum=" + unloadNum +
                '}';
    }
}
