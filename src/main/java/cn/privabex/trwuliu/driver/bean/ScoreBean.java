/*
 * Describes one score item by code and name, with an integer level, and can be passed between
 * Android components as a Parcelable. The public constructor sets only the code and name, so
 * scoreLevel stays 0 until setScoreLevel is called.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreBean implements Parcelable {
    /**
     * CREATOR passes each parcel to the protected constructor. That constructor reads string, int,
     * string in the order writeToParcel writes them, and changing one order without the other
     * shifts every later value.
     */
    public static final Creator<ScoreBean> CREATOR = new Creator<ScoreBean>() {
        public ScoreBean createFromParcel(Parcel in) { return new ScoreBean(in); }

        public ScoreBean[] newArray(int size) { return new ScoreBean[size]; }
    };
    private String scoreItemCode;
    private int scoreLevel;
    private String scoreName;

    public ScoreBean(String scoreItemCode, String scoreName) {
        this.scoreItemCode = scoreItemCode;
        this.scoreName = scoreName;
    }

    protected ScoreBean(Parcel in) {
        this.scoreItemCode = in.readString();
        this.scoreLevel = in.readInt();
        this.scoreName = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scoreItemCode);
        dest.writeInt(this.scoreLevel);
        dest.writeString(this.scoreName);
    }

    public int describeContents() {
        return 0;
    }

    public String getScoreItemCode() { return this.scoreItemCode;
    }

    public int getScoreLevel() { return this.scoreLevel; }

    public String getScoreName() { return this.scoreName; }

    public void setScoreItemCode(String scoreItemCode) { this.scoreItemCode = scoreItemCode; }

    public void setScoreLevel(int i) { this.scoreLevel = i; }

    public void setScoreName(String scoreName) { this.scoreName = scoreName; }
}
