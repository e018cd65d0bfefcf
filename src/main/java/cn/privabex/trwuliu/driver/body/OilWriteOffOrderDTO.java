/*
 * Maps write-off preview rows into per-order write-off form objects. fromPreview copies each
 * non-null preview bean, field by field, into a new DTO and keeps the input order. The class is
 * Serializable with a fixed serialVersionUID, and its amounts are boxed Doubles that may be null.
 */
package cn.privabex.trwuliu.driver.body;

import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 择优加油
 * 子订单核销表单
 */
public class OilWriteOffOrderDTO implements Serializable {

    /**
     * With a fixed value, Java serialization does not compute the id from the class shape, so
     * adding fields does not by itself make older streams fail to load.
     */
    private final static long serialVersionUID = 1L;

    private long shipperCid;
    //每个母公司的id	number($int64)

    private String shipperCname;
    //商户公司名称	string

    private long orderId;
    //订单ID	number($int64)

    private String orderNo;
    //订单编号	string

    private String vehicleNo;
    //车牌号	string

    private Double oilcardAmount;
    //油卡余额	number

    private Double discountAmount;
    //优惠金额	number

    private Double writeOffAmount;
    //本次核销金额	number

    private String loadAddr;
    //提货地址	string

    private String unloadAddr;
    //卸货地址	string

    private String takeTime;
    //提货时间	string

    /**
     * 返回给后台的子订单核销 明细
     */
    public static ArrayList<OilWriteOffOrderDTO> fromPreview(List<FuelingOrderEntity.WriteOffOrderBean> previews) {
        // A null or empty input yields null rather than an empty list, so callers must null-check
        // the result.
        if (previews == null || previews.isEmpty()) {
            return null;
        }
        // Sized to the input count, which is the most elements the result can hold.
        ArrayList<OilWriteOffOrderDTO> elems = new ArrayList<>(previews.size());
        for (FuelingOrderEntity.WriteOffOrderBean item : previews) {
            // Null entries are skipped, so the result can be shorter than the input. For [a, null,
            // b] it holds two DTOs, for a and b in that order.
            if (item == null) {
                continue;
            }

            OilWriteOffOrderDTO elem = new OilWriteOffOrderDTO();
            // Each value is copied as the preview bean returns it, with no rounding, defaulting or
            // check on amounts or addresses.
            elem.setOrderId(item.getOrderId());
            elem.setOrderNo(item.getOrderNo());
            elem.setVehicleNo(item.getVehicleNo());
            elem.setShipperCid(item.getShipperCid());
            elem.setShipperCname(item.getShipperCname());
            elem.setOilcardAmount(item.getOilcardAmount());
            elem.setWriteOffAmount(item.getWriteOffAmount());
            elem.setDiscountAmount(item.getDiscountAmount());
            elem.setLoadAddr(item.getLoadAddr());
            elem.setUnloadAddr(item.getUnloadAddr());
            elem.setTakeTime(item.getTakeTime());

            elems.add(elem);
        }
        // Also returns null when every entry was null, for example [null, null]. A non-null result
        // always has at least one element.
        return elems.isEmpty() ? null : elems;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public Double getOilcardAmount() {
        return oilcardAmount;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getShipperCid() {
        return shipperCid;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public Double getWriteOffAmount() {
        return writeOffAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public void setOilcardAmount(Double oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setWriteOffAmount(Double writeOffAmount) {
        this.writeOffAmount = writeOffAmount;
    }

}
