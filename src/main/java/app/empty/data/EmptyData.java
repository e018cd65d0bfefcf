/*
 * Holds what an empty-state display shows: an image resource id, a title, a description, button
 * text and an EmptyEnum status. Every field is mutable through setters.
 */
package app.empty.data;

import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

public class EmptyData {
    /**
     * 图片资源
     */
    private int res;
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String desc;
    /**
     * 显示状态 {{@link EmptyEnum} values}
     */
    private EmptyEnum emptyEnum;
    /**
     * 按钮文字
     */
    private String btnMsg;

    /**
     * The only constructor that fills in a default status (STATUE_DEFAULT); desc and btnMsg stay
     * null.
     */
    public EmptyData(int res, String title) {
        this.res = res;
        this.title = title;
        this.emptyEnum = EmptyEnum.STATUE_DEFAULT;
    }

    public String getBtnMsg() {
        return btnMsg;
    }

    public String getDesc() {
        return desc;
    }

    public EmptyEnum getEmptyEnum() {
        return emptyEnum;
    }

    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }

    public void setBtnMsg(String btnMsg) {
        this.btnMsg = btnMsg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmptyEnum(EmptyEnum emptyEnum) {
        this.emptyEnum = emptyEnum;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * btnMsg is not included in this string, so two instances differing only in button text print
     * the same.
     */
    @Override
    public String toString() {
        return "EmptyData{" +
                "res=" + res +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", emptyEnum=" + emptyEnum +
                '}';
    }

    /**
     * Unlike the two-argument constructor, this leaves emptyEnum null, and btnMsg is null as well.
     */
    public EmptyData(int res, String title, String desc) {
        this.res = res;
        this.title = title;
        this.desc = desc;
    }

    public EmptyData(int res, String title, String desc, EmptyEnum emptyEnum) {
        this.res = res;
        this.title = title;
        this.desc = desc;
        this.emptyEnum = emptyEnum;
    }

    /**
     * The only constructor that sets btnMsg; elsewhere it stays null until setBtnMsg is called.
     */
    public EmptyData(int res, String title, String desc, String btnMsg, EmptyEnum emptyEnum) {
        this.res = res;
        this.title = title;
        this.desc = desc;
        this.btnMsg = btnMsg;
        this.emptyEnum = emptyEnum;
    }
}
