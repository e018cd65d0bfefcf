/*
 * Carries a driver's deposit account (balance, status code, account handle and four refund
 * messages) and lets Android pass it between components as a Parcel. writeToParcel, the Parcel
 * constructor and readFromParcel must use one sequence: a double, an int, then five strings. A
 * Parcel is read back by position, not by name. CREATOR builds new instances by calling the
 * protected constructor.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

//"depositAccount":{
//    "money":0.0, //总金额
//    "refundApplyMsg":"申请退款", //标记退款是否已经申请，若为申请则不显示内容，若已申请显示具体的内容
//    "refundComment":"备注信息"， //标记是否拒绝审核，若拒绝则显示拒绝理由
//    "refundMsg":"退款信息", //申请退款时有值(待审核，转账中)，若在转账中
//    "refundRejectMsg":"拒绝退款", //用于标记是否拒绝退款，若拒绝则显示为“拒绝退款”
//    "status":0, //状态(0正常 1待审核 2审核通过(在转帐的中间状态，以减免了款   3完成)
//    "wxNo":"微信号"
//}

public class DriverDeposit implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order differs from the order of the field declarations below, and only this
        // order matters; a new field needs its read added at the matching position in both the
        // constructor and readFromParcel.
        parcel.writeDouble(money);
        parcel.writeInt(status);
        parcel.writeString(wxNo);
        parcel.writeString(refundMsg);
        parcel.writeString(refundComment);
        parcel.writeString(refundRejectMsg);
        parcel.writeString(refundApplyMsg);
    }

    public DriverDeposit() {

    }

    /**
     * Reached through CREATOR or from subclasses, and reads the values back in exactly the order
     * writeToParcel wrote them, for example money first, then status.
     */
    protected DriverDeposit(Parcel in) {
        money = in.readDouble();
        status = in.readInt();
        wxNo = in.readString();
        refundMsg = in.readString();
        refundComment = in.readString();
        refundRejectMsg = in.readString();
        refundApplyMsg = in.readString();
    }

    /**
     * Refills an existing instance through the setters instead of building a new one, and reads in
     * the same order as the constructor; the Parcel must already be positioned at the start of
     * this object's data.
     */
    public void readFromParcel(Parcel readParcel){
        setMoney(readParcel.readDouble());
        setStatus(readParcel.readInt());
        setWxNo(readParcel.readString());
        setRefundMsg(readParcel.readString());
        setRefundComment(readParcel.readString());
        setRefundRejectMsg(readParcel.readString());
        setRefundApplyMsg(readParcel.readString());
    }

    /**
     * The Parcelable contract looks up this static field to rebuild objects; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<DriverDeposit> CREATOR = new Creator<DriverDeposit>() {
        @Override
        public DriverDeposit createFromParcel(Parcel in) {
            return new DriverDeposit(in);
        }

        @Override
        public DriverDeposit[] newArray(int size) {
            return new DriverDeposit[size];
        }
    };

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * A double, written with writeDouble, so amounts are held as binary floating point rather than
     * as exact decimals.
     */
    private double money;  //总金额
    private String refundApplyMsg;   //同上
    private String refundComment;  //同上
    private String refundMsg;      //同上
    private String refundRejectMsg; //同上
    /**
     * Primitive, so a status that is missing from the data reads as 0.
     */
    private int status;   //标记状态
    private String wxNo;  //标记账号信息

    public String getRefundApplyMsg() {
        return refundApplyMsg;
    }

    public void setRefundApplyMsg(String refundApplyMsg) {
        this.refundApplyMsg = refundApplyMsg;
    }

    public String getRefundComment() {
        return refundComment;
    }

    public void setRefundComment(String refundComment) {
        this.refundComment = refundComment;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public String getRefundRejectMsg() {
        return refundRejectMsg;
    }

    public void setRefundRejectMsg(String refundRejectMsg) {
        this.refundRejectMsg = refundRejectMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWxNo() {
        return wxNo;
    }

    public void setWxNo(String wxNo) {
        this.wxNo = wxNo;
    }

    @Override
    public String toString() {
        return "DriverDeposit{" +
                "money=" + money +
                ", status=" + status +
                ", wxNo='" + wxNo + '\'' +
                ", refundMsg='" + refundMsg + '\'' +
                ", refundComment='" + refundComment + '\'' +
                ", refundRejectMsg='" + refundRejectMsg + '\'' +
                ", refundApplyMsg='" + refundApplyMsg + '\'' +
                '}';
    }
}
