package app.empty.lite;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.empty.data.EmptyData;
import cn.privabex.trwuliu.driver.R;

import cc.solrevel.zrecyclerviewlib.BaseRvEmptyView;

/**
 * 列表无数据时显示的空视图：图片、标题、描述，EmptyData带按钮文字时显示按钮。
 * 数据可以是EmptyDataLite或EmptyData
 */
public class EmptyView extends BaseRvEmptyView<Object> {
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView buttonView;

    public EmptyView(Context context, EmptyDataLite data) {
        super(context, data);
    }

    public EmptyView(Context context, EmptyData data) {
        super(context, data);
    }

    @Override
    public View initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (32 * density);
        root.setPadding(padding, padding, padding, padding);
        // 没有父布局，手动设置铺满
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        iconView = new ImageView(context);
        root.addView(iconView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xFF666666);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, (int) (12 * density), 0, 0);
        root.addView(titleView);
        descView = new TextView(context);
        descView.setTextColor(0xFF999999);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setGravity(Gravity.CENTER);
        descView.setPadding(0, (int) (6 * density), 0, 0);
        root.addView(descView);
        buttonView = new TextView(context);
        buttonView.setId(R.id.bt_empty);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setBackgroundColor(0xFF3377FF);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setPadding(padding / 2, (int) (8 * density), padding / 2, (int) (8 * density));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = (int) (16 * density);
        root.addView(buttonView, buttonParams);
        return root;
    }

    @Override
    public void refreshEmptyView(Object data) {
        int res = 0;
        String title = null;
        String desc = null;
        String btnMsg = null;
        if (data instanceof EmptyDataLite) {
            EmptyDataLite lite = (EmptyDataLite) data;
            res = lite.getRes();
            title = lite.getTitle();
            desc = lite.getDesc();
        } else if (data instanceof EmptyData) {
            EmptyData emptyData = (EmptyData) data;
            res = emptyData.getRes();
            title = emptyData.getTitle();
            desc = emptyData.getDesc();
            btnMsg = emptyData.getBtnMsg();
        }
        if (res != 0) {
            iconView.setImageResource(res);
        }
        titleView.setText(title);
        descView.setText(desc);
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        buttonView.setText(btnMsg);
        buttonView.setVisibility(TextUtils.isEmpty(btnMsg) ? View.GONE : View.VISIBLE);
    }
}
