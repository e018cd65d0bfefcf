/*
 * Wraps a list of TrajectoryRequest items under the field name orderTrackRequestList, the same
 * name TrackRequest uses for its own item type.
 */
package cn.privabex.trwuliu.driver.body;

import java.util.List;

public class TrajectoryListRequest {

    private List<TrajectoryRequest>  orderTrackRequestList;

    public List<TrajectoryRequest> getOrderTrackRequestList() {
        return orderTrackRequestList;
    }

    public void setOrderTrackRequestList(List<TrajectoryRequest> orderTrackRequestList) {
        this.orderTrackRequestList = orderTrackRequestList;
    }
}
