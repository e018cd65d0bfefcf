/*
 * Draws the recycler view's footer as a progress bar and tip text, based on a
 * FooterStateController status. refreshFooterView maps the status to footer visibility, spinner
 * and message through applyStatue. Those values are stored in a separate controller that the view
 * creates on first use, and updateVisibility applies them to the inflated widgets. initView must
 * have run before any refresh, because updateVisibility uses the progress bar and tip view it
 * looks up.
 */
package footer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseRvFooterView;
import cc.solrevel.zrecyclerviewlib.R;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

public class FooterView extends BaseRvFooterView<FooterStateController> {
    private ProgressBar progressBar;
    private TextView tipView;
    /**
     * Not set by the constructor; applyStatue creates it on first use, separate from the
     * controller passed to super.
     */
    private FooterStateController footerData;

    public FooterView(Context context,FooterStateController footerData){
        super(context,footerData);
    }

    @Override
    public View initView(Context mContext) {
        // Inflated without a parent, so layout parameters are set explicitly next.
        View rootView= LayoutInflater.from(mContext).inflate(R.layout.zrecyclerview_layout_footer,null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar=rootView.findViewById(R.id.footer_progressbar);
        tipView=rootView.findViewById(R.id.footer_tip);
        return rootView;
    }

    @Override
    public void refreshFooterView(FooterStateController footerData) {
        // A null controller leaves the footer unchanged.
        if(footerData!=null) {
            applyStatue(footerData.getRvFooterViewStatue());
        }
    }

    private FooterView applyStatue(RvFooterViewStatue statue){
        if(footerData==null) {
            footerData = new FooterStateController();
        }
        switch (statue){
            case STATUE_DEFAULT:
                footerData.setShowFooter(true);
                footerData.setShowProgressBar(false);
                footerData.setTitle(getContext().getResources().getString(R.string.load_more_before));
                updateVisibility();
                break;
            case STATUE_LOADING:
                footerData.setShowFooter(true);
                footerData.setShowProgressBar(true);
                footerData.setTitle(getContext().getResources().getString(R.string.load_more));
                updateVisibility();
                break;
            case STATUE_HIDDEN:
                // Hidden clears only the show flag; the previous progress and title values stay
                // stored but are not applied.
                footerData.setShowFooter(false);
                updateVisibility();
                break;
            case STATUE_LOADED:
                footerData.setShowFooter(true);
                footerData.setShowProgressBar(false);
                footerData.setTitle(getContext().getResources().getString(R.string.load_more_complete));
                updateVisibility();
                break;
            default:
                break;
        }
        return this;
    }

    private FooterView updateVisibility(){
        if(footerData!=null && footerData.isShowFooter()){
            getFooterView().setVisibility(View.VISIBLE);
            progressBar.setVisibility(footerData.isShowProgressBar()? View.VISIBLE:View.GONE);
            tipView.setText(footerData.getTitle());
        } else {
            // GONE also removes the footer's space from the list layout.
            getFooterView().setVisibility(View.GONE);
        }
        return this;
    }
}
