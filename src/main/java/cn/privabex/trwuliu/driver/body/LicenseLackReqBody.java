package cn.privabex.trwuliu.driver.body;

/**
 * 缺少证件申请
 */
public class LicenseLackReqBody {
    private String vehicleId;
    private int type;

    public LicenseLackReqBody(String subscribeId, int vehicleCardType) {
        this.vehicleId = subscribeId;
        this.type = vehicleCardType;
    }
}
