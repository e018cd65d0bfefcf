package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 运单详情返回
 */
public class WayBillDetail {
    private PageResultData<WayBillDetailMapEntity> entity;
    private String shipperCname;
    private String shipperTel;
    private String status;

    public PageResultData<WayBillDetailMapEntity> getEntity() {
        return entity;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public String getShipperTel() {
        return shipperTel;
    }

    public String getStatus() {
        return status;
    }
}
