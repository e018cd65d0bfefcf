package cn.privabex.trwuliu.driver.bean;

/**
 * 资金变动明细内容
 */
public class CapitalContentEntity {
    private double amount;
    private String content;
    private String contentTitle;
    private String title;
    private int tradeTime;
    private int type;

    public double getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTradeTime() {
        return tradeTime;
    }

    public int getType() {
        return type;
    }
}
