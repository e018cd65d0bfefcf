/*
 * Holds an id, a shipper id and two Long time values, all fixed at construction.
 */
package cn.privabex.trwuliu.driver.body;

public class UpdateArriveTimeReq {
    private Long id;
    private Long shipperCid;
    private Long etaLoadAddr;
    private Long ataLoadAddr;

    /**
     * id is taken as a primitive long and boxed, so the field is never null; passing a null Long
     * for it throws NullPointerException on unboxing.
     */
    public UpdateArriveTimeReq(long id, Long shipperCid, Long etaLoadAddr, Long ataLoadAddr) {
        this.id = id;
        this.shipperCid = shipperCid;
        this.etaLoadAddr = etaLoadAddr;
        this.ataLoadAddr = ataLoadAddr;
    }
}
