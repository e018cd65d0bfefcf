package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 订阅线路
 */
public class ProvinceEntity {
    private String endPlace;
    private List<PlaceListBean> endPlaceList;
    private String endPlaceName;
    private String endProvince;
    private long id;
    private String startPlace;
    private List<PlaceListBean> startPlaceList;
    private String startPlaceName;
    private String startProvince;
    private int type;

    public String getEndPlace() {
        return endPlace;
    }

    public List<PlaceListBean> getEndPlaceList() {
        return endPlaceList;
    }

    public String getEndPlaceName() {
        return endPlaceName;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public long getId() {
        return id;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public List<PlaceListBean> getStartPlaceList() {
        return startPlaceList;
    }

    public String getStartPlaceName() {
        return startPlaceName;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class PlaceListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
