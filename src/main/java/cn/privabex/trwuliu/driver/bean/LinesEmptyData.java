/*
 * Builds an EmptyData whose first constructor argument is always 0, passing the image text, tip
 * text and EmptyEnum through unchanged.
 */
package cn.privabex.trwuliu.driver.bean;

import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import app.empty.data.EmptyData;

public class LinesEmptyData extends EmptyData {
    public LinesEmptyData(String imageDesc, String tipDesc, EmptyEnum emptyEnum) {
        super(0, imageDesc, tipDesc, emptyEnum);
    }

    @Override
    public String toString() {
        return "VehicleEmptyData{}";
    }
}
