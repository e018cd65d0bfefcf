/*
 * Groups a list of trajectory values under a boolean key flag; the list is held by reference and
 * may be null, and toString prints it through each element's own toString.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class TrajectoryPointEntity {
    private boolean key;
    private List<TrajectoryValueEntity> value;

    public List<TrajectoryValueEntity> getValue() {
        return value;
    }

    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    public void setValue(List<TrajectoryValueEntity> value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "TrajectoryPointEntity{" +
                "key=" + key +
                ", value=" + value +
                '}';
    }
}
