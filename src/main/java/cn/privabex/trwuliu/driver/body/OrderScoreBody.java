/*
 * Pairs a text score item id with an integer score level, set together in the constructor and each
 * replaceable later through its own setter.
 */
package cn.privabex.trwuliu.driver.body;

public class OrderScoreBody {
    private String scoreItemId;
    private int scoreLevel;

    /**
     * Both values are stored exactly as given; no range check is made on the level, so zero or
     * negative levels are kept too.
     */
    public OrderScoreBody(String scoreItemId, int scoreLevel) {
        this.scoreItemId = scoreItemId;
        this.scoreLevel = scoreLevel;
    }

    public String getScoreItemId() {
        return scoreItemId;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreItemId(String scoreItemId) {
        this.scoreItemId = scoreItemId;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }
}
