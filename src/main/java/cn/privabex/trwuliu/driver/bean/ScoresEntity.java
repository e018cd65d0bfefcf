package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * Wraps a response code with a list of ScoreBean. The list may be null.
 */
public class ScoresEntity {
    private int code;
    private List<ScoreBean> entity;

    public int getCode() { return this.code; }

    public List<ScoreBean> getEntity() { return this.entity; }

    public void setCode(int i) { this.code = i; }

    public void setEntity(List<ScoreBean> list) { this.entity = list; }
}
