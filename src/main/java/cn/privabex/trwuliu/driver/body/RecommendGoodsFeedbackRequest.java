package cn.privabex.trwuliu.driver.body;

/**
 * 推荐货源评价
 */
public class RecommendGoodsFeedbackRequest {
    private int evaluateType;
    private long recommendId;

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setRecommendId(long recommendId) {
        this.recommendId = recommendId;
    }
}
