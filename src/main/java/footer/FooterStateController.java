/*
 * Plain mutable holder for footer display state: a status value plus the visibility flags and
 * title derived from it. MyFeedbackFragment writes only the status and passes the holder to
 * FooterView. FooterView reads that status and writes the flags and title into its own separate
 * instance.
 */
package footer;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

public class FooterStateController{
    private boolean isShowFooter;
    private boolean isShowProgressBar;
    private String title;
    private RvFooterViewStatue rvFooterViewStatue;

    /**
     * The no-argument form leaves the status null; FooterView uses it for its internal holder.
     */
    public FooterStateController(){}

    /**
     * Used by MyFeedbackFragment to set the starting status, for example hidden.
     */
    public FooterStateController(RvFooterViewStatue rvFooterViewStatue){
        this.rvFooterViewStatue=rvFooterViewStatue;
    }

    public RvFooterViewStatue getRvFooterViewStatue() {
        return rvFooterViewStatue;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowFooter() {
        return isShowFooter;
    }

    public boolean isShowProgressBar() {
        return isShowProgressBar;
    }

    public void setRvFooterViewStatue(RvFooterViewStatue rvFooterViewStatue) {
        this.rvFooterViewStatue = rvFooterViewStatue;
    }

    public void setShowFooter(boolean showFooter) {
        isShowFooter = showFooter;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        isShowProgressBar = showProgressBar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The label reads FooterData rather than the class name.
        return "FooterData{" +
                "isShowFooter=" + isShowFooter +
                ", isShowProgressBar=" + isShowProgressBar +
                ", title='" + title + '\'' +
                ", rvFooterViewStatue=" + rvFooterViewStatue +
                '}';
    }
}
