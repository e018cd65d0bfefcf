package driverfooter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseRvFooterView;
import cc.solrevel.zrecyclerviewlib.R;

/**
 * 货源列表底部：比 FooterView 多一个提示文字状态（如提示司机完成认证）
 */
public class DriverFooterView extends BaseRvFooterView<DriverFooterState> {
    private ProgressBar progressBar;
    private TextView tipView;

    public DriverFooterView(Context context, DriverFooterState footerState) {
        super(context, footerState);
    }

    @Override
    public View initView(Context mContext) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.zrecyclerview_layout_footer, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = rootView.findViewById(R.id.footer_progressbar);
        tipView = rootView.findViewById(R.id.footer_tip);
        return rootView;
    }

    @Override
    public void refreshFooterView(DriverFooterState footerState) {
        if (footerState == null || footerState.getState() == null) {
            return;
        }
        switch (footerState.getState()) {
            case STATUE_DEFAULT:
                show(false, getContext().getResources().getString(R.string.load_more_before));
                break;
            case STATUE_LOADING:
                show(true, getContext().getResources().getString(R.string.load_more));
                break;
            case STATUE_LOADED:
                show(false, getContext().getResources().getString(R.string.load_more_complete));
                break;
            case STATUE_LOAD_TEXT:
                show(false, footerState.getHintText());
                break;
            case STATUE_HIDDEN:
            default:
                getFooterView().setVisibility(View.GONE);
                break;
        }
    }

    private void show(boolean showProgressBar, String tip) {
        getFooterView().setVisibility(View.VISIBLE);
        progressBar.setVisibility(showProgressBar ? View.VISIBLE : View.GONE);
        tipView.setText(tip);
    }
}
