/*
 * Holds a list of Long apply ids and a micro-program flag for a deduction payment.
 */
package cn.privabex.trwuliu.driver.body;

import java.util.List;

public class DeductWxPayRequest {

    /**
     * applyIds : [10155918]
     * isMicroProgram : true
     */

    private boolean isMicroProgram;
    private List<Long> applyIds;

    public List<Long> getApplyIds() {
        return applyIds;
    }

    /**
     * The field is named isMicroProgram, but the accessor pair uses microProgram. Getter-based and
     * field-based tools therefore see different property names.
     */
    public boolean isMicroProgram() {
        return isMicroProgram;
    }

    public void setApplyIds(List<Long> applyIds) {
        this.applyIds = applyIds;
    }

    public void setMicroProgram(boolean microProgram) {
        isMicroProgram = microProgram;
    }
}
