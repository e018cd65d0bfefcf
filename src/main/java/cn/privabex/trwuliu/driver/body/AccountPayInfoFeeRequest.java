package cn.privabex.trwuliu.driver.body;

/**
 * 余额支付信息费
 */
public class AccountPayInfoFeeRequest {
    private String orderId;
    private String password;
    private int payBankType;
    private Position position;
    private long shipperCid;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayBankType(int payBankType) {
        this.payBankType = payBankType;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }
}
