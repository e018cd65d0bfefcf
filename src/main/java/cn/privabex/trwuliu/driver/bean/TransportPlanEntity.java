/*
 * Groups the waybill details planned for one date, with the date kept as a raw string and the list
 * stored by reference and null until set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class TransportPlanEntity {

    private String date;
    private List<WayBillDetailEntity> entities;

    public String getDate() {
        return date;
    }

    public List<WayBillDetailEntity> getEntities() {
        return entities;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEntities(List<WayBillDetailEntity> entities) {
        this.entities = entities;
    }
}
