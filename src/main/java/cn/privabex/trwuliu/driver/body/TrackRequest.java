/*
 * Wraps one list of OrderTrackRequestList items, settable by constructor or setter and read back
 * through the getter.
 */
package cn.privabex.trwuliu.driver.body;

import java.util.List;

public class TrackRequest {
    private List<OrderTrackRequestList> orderTrackRequestList;

    public List<OrderTrackRequestList> getOrderTrackRequestList() {
        return orderTrackRequestList;
    }

    public void setOrderTrackRequestList(List<OrderTrackRequestList> orderTrackRequestList) {
        this.orderTrackRequestList = orderTrackRequestList;
    }

    @Override
    public String toString() {
        return "TrackRequest{" +
                "orderTrackRequestList=" + orderTrackRequestList +
                '}';
    }

    public TrackRequest() {
    }

    public TrackRequest(List<OrderTrackRequestList> orderTrackRequestList) {
        this.orderTrackRequestList = orderTrackRequestList;
    }
}
