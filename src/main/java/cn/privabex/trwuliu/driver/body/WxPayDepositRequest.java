/*
 * Holds a deposit amount as a double and one boolean flag, both read and written through
 * bean-style accessors.
 */
package cn.privabex.trwuliu.driver.body;

public class WxPayDepositRequest {

    private double amount;
    private boolean isMicroProgram;

    public double getAmount() {
        return amount;
    }

    /**
     * The getter isMicroProgram and the setter setMicroProgram give the JavaBeans property name
     * microProgram, while the field itself is named isMicroProgram.
     */
    public boolean isMicroProgram() {
        return isMicroProgram;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setMicroProgram(boolean microProgram) {
        isMicroProgram = microProgram;
    }
}
