package cn.privabex.trwuliu.driver.bean;

/**
 * 帮助与反馈条目
 */
public class HelpAndFeedbackEntity {
    private long id;
    private String title;
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
