/*
 * Passes a result code and message straight to EmptyData's constructor, adding nothing of its own.
 */
package cn.privabex.trwuliu.driver.bean;

import app.empty.data.EmptyData;

public class FeedbackEmptyData extends EmptyData {
    public FeedbackEmptyData(int code, String message) {
        super(code, message);
    }
}
