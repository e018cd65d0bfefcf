/*
 * Mirrors DicData's code, version and list, but holds DicEntity items and implements no
 * Parcelable, so it has no parcel form of its own.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.ArrayList;

public class DicDataEntity {
    private String code;
    private long version;
    private ArrayList<DicEntity> entity;




    /**
     * The constructor stores the given list itself, so later changes to that list show through
     * getEntity.
     */
    public DicDataEntity(String  code, long version, ArrayList<DicEntity> entity) {
        this.code = code;
        this.version = version;
        this.entity = entity;
    }

    public DicDataEntity(){};

    public String getCode() {
        return code;
    }

    public ArrayList<DicEntity> getEntity() {
        return entity;
    }

    public long getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEntity(ArrayList<DicEntity> entity) {
        this.entity = entity;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "DicData{"+
                "code='"+ code +'\''+
                ", version="+ version +
                ", items="+ entity +
                '}';
    }
}
