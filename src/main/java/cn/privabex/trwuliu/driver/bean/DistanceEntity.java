/*
 * Holds one distance option: its display name, its value, and a selected flag that callers toggle
 * with setSelect.
 */
package cn.privabex.trwuliu.driver.bean;

////用于车源搜索抢单页面查询条件---车距
public class DistanceEntity {

    private String distance;
    private String distanceName;
    private boolean isSelect;

    /**
     * Takes the name before the value, the reverse of the field order, so swapping the arguments
     * silently stores the label as the distance.
     */
    public DistanceEntity (String distanceName,String distance,boolean isSelect){
        this.distanceName = distanceName;
        this.distance = distance;
        this.isSelect = isSelect;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceName() {
        return distanceName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceName(String distanceName) {
        this.distanceName = distanceName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
