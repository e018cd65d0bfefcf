package cn.privabex.trwuliu.driver.body;

/**
 * 缺少证件申请
 */
public class LicenseLackReqBody {
    private String subscribeId;
    private int vehicleCardType;

    public LicenseLackReqBody(String subscribeId, int vehicleCardType) {
        this.subscribeId = subscribeId;
        this.vehicleCardType = vehicleCardType;
    }
}
