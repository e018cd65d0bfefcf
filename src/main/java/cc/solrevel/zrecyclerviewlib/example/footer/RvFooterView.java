package cc.solrevel.zrecyclerviewlib.example.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseRvFooterView;

/**
 * 示例FooterView：按状态显示“上拉加载更多”、加载中、已全部加载或隐藏
 */
public class RvFooterView extends BaseRvFooterView<RvFooterViewData> {
    private ProgressBar progressBar;
    private TextView tipView;

    public RvFooterView(Context context, RvFooterViewData footerData) {
        super(context, footerData);
    }

    @Override
    public View initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        progressBar = new ProgressBar(context);
        rootView.addView(progressBar, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        tipView = new TextView(context);
        tipView.setTextColor(0xFF999999);
        tipView.setPadding((int) (8 * density), 0, 0, 0);
        rootView.addView(tipView);
        return rootView;
    }

    @Override
    public void refreshFooterView(RvFooterViewData footerData) {
        RvFooterViewStatue statue = footerData == null ? null : footerData.getStatue();
        if (statue == null || statue == RvFooterViewStatue.STATUE_HIDDEN) {
            getFooterView().setVisibility(View.GONE);
            return;
        }
        getFooterView().setVisibility(View.VISIBLE);
        progressBar.setVisibility(statue == RvFooterViewStatue.STATUE_LOADING ? View.VISIBLE : View.GONE);
        if (statue == RvFooterViewStatue.STATUE_LOADING) {
            tipView.setText("正在加载...");
        } else if (statue == RvFooterViewStatue.STATUE_LOADED) {
            tipView.setText("已全部加载");
        } else {
            tipView.setText("上拉加载更多");
        }
    }
}
