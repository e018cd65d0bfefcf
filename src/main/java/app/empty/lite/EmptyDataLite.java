/*
 * A cut-down empty-state holder without button text or setters. Values come only from the
 * four-argument constructor. The no-argument constructor leaves res at 0 and the other fields
 * null.
 */
package app.empty.lite;

import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

public class EmptyDataLite {
    /**
     * 图片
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
     * 显示的状态 {{@link EmptyEnum} values}
     */
    private EmptyEnum emptyEnum;

    public EmptyDataLite() {
    }

    public EmptyDataLite(int res, String title, String desc, EmptyEnum emptyEnum) {
        this.res = res;
        this.title = title;
        this.desc = desc;
        this.emptyEnum = emptyEnum;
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

    @Override
    public String toString() {
        // The output is labelled EmptyData, so logged instances of this class look like the full
        // EmptyData class.
        return "EmptyData{" +
                "res=" + res +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", emptyEnum=" + emptyEnum +
                '}';
    }
}
