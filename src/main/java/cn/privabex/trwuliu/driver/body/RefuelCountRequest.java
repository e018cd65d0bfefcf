package cn.privabex.trwuliu.driver.body;

import java.util.List;

/**
 * 按区域统计加油站
 */
public class RefuelCountRequest {
    private String coordinate;
    private List<String> groupCodes;
    private int type;

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setGroupCodes(List<String> groupCodes) {
        this.groupCodes = groupCodes;
    }

    public void setType(int type) {
        this.type = type;
    }
}
