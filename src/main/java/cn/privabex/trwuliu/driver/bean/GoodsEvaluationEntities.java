/*
 * Bundles a list of GoodsEvaluationEntity items with an int type and makes the pair Parcelable.
 * writeToParcel emits the list first and the type second. The Parcel constructor used by CREATOR,
 * and readFromParcel, read them back in that order and rebuild each element through
 * GoodsEvaluationEntity.CREATOR.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 货评实体
 */

public class GoodsEvaluationEntities implements Parcelable {
    private List<GoodsEvaluationEntity> list;
    private int type;

    public GoodsEvaluationEntities() {
    }

    public List<GoodsEvaluationEntity> getList() {
        return list;
    }

    public void setList(List<GoodsEvaluationEntity> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the element count and then each item. A null list is written as a
        // count of -1, which createTypedArrayList reads back as null, so a null list survives the
        // round trip.
        dest.writeTypedList(this.list);
        dest.writeInt(this.type);
    }

    /**
     * 可以根据传进来的参数直接在序列化过程中发生读取动作
     */
    public void readFromParcel(Parcel dest) {
        // Replaces the field with a newly built list rather than filling the old one, so other
        // holders of the previous list do not see the change.
        list = dest.createTypedArrayList(GoodsEvaluationEntity.CREATOR);
        type = dest.readInt();
    }

    protected GoodsEvaluationEntities(Parcel in) {
        this.list = in.createTypedArrayList(GoodsEvaluationEntity.CREATOR);
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<GoodsEvaluationEntities> CREATOR = new Parcelable.Creator<GoodsEvaluationEntities>() {
        @Override
        public GoodsEvaluationEntities createFromParcel(Parcel source) {
            return new GoodsEvaluationEntities(source);
        }

        @Override
        public GoodsEvaluationEntities[] newArray(int size) {
            return new GoodsEvaluationEntities[size];
        }
    };
}
