/*
 * Holds the data for one explanation row: two drawable resource ids for the images and two strings
 * for the texts. DriverAuthNoteActivity.buildItems fills it through the setters, and
 * AuthNoteItemView.bindData reads it.
 */
package cn.privabex.trwuliu.driver.auth;

/**
 * 认证说明信息实体，用于在ViewHolder和实际View间传递数据
 */

class AuthNoteData {
    /**
     * Used as the left image's background and as the image opened in the previewer when that image
     * is tapped. It stays 0 if never set.
     */
    private int leftImageRes;
    private int rightImageRes;
    private String title;
    private String content;

    public int getLeftImageRes() {
        return leftImageRes;
    }

    public int getRightImageRes() {
        return rightImageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setLeftImageRes(int leftImageRes) {
        this.leftImageRes = leftImageRes;
    }

    public void setRightImageRes(int rightImageRes) {
        this.rightImageRes = rightImageRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
