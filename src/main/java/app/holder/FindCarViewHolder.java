/*
 * Shows one find-car plan in a list row: a route built from the load and unload addresses, a
 * reward icon and text chosen by reward status, the plan number, the driver, the creation time and
 * a cancel reason. The constructor casts each looked-up view to its widget type. onBind fills the
 * views for any non-null item and substitutes placeholder text when the driver name or cancel
 * reason is empty.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FindCarBean;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

public class FindCarViewHolder extends BaseViewHolder<View, FindCarBean> {
    private final Context context;
    private TextView routeText;
    private ImageView rewardIcon;
    private TextView planNoText;
    private TextView driverText;
    private TextView rewardText;
    private TextView createTimeText;
    private TextView cancelReasonText;

    public FindCarViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        routeText = (TextView) itemView.findViewById(R.id.tv_route);
        // The ImageView cast is applied to the view with id tv_status, and the reward text uses id
        // tv_order_no. The layout must hold those widget types under those ids, or the casts throw
        // ClassCastException.
        rewardIcon = (ImageView) itemView.findViewById(R.id.tv_status);
        planNoText = (TextView) itemView.findViewById(R.id.tv_flash_no);
        driverText = (TextView) itemView.findViewById(R.id.tv_driver);
        rewardText = (TextView) itemView.findViewById(R.id.tv_order_no);
        createTimeText = (TextView) itemView.findViewById(R.id.tv_send_time);
        cancelReasonText = (TextView) itemView.findViewById(R.id.tv_star_time);
    }

    @Override
    public void onBind(FindCarBean item) {
        super.onBind(item);
        if (item == null) {
            return;
        }

        try {
            String loadAddr = item.getLoadAddr();
            String unloadAddr = item.getUnloadAddr();
            // Java string concatenation turns a null address into "null", so a null unload address
            // gives "A - null".
            routeText.setText(loadAddr + " - " + unloadAddr);
        } catch (Exception e) {
        }

        // Statuses 2 to 4 share one estimated-reward text and differ only in their icon. Status 5
        // uses the same order and amount with a shorter label. Statuses 1 and 6 show fixed text
        // without order data. Any other value leaves both the icon and the text unchanged.
        switch (item.getRewardStatus()) {
            case 1:
                rewardIcon.setImageResource(R.mipmap.icon_no_order);
                rewardText.setText("暂无运单");
                break;
            case 2:
                rewardIcon.setImageResource(R.mipmap.yugujiangli);
                rewardText.setText("运单" + item.getOrderNo() + "\n预估奖励" + item.getRewardAmount() + "元");
                break;
            case 3:
                rewardIcon.setImageResource(R.mipmap.weizhigongdan);
                rewardText.setText("运单" + item.getOrderNo() + "\n预估奖励" + item.getRewardAmount() + "元");
                break;
            case 4:
                rewardIcon.setImageResource(R.mipmap.xianshi);
                rewardText.setText("运单" + item.getOrderNo() + "\n预估奖励" + item.getRewardAmount() + "元");
                break;
            case 5:
                rewardIcon.setImageResource(R.mipmap.jilui);
                rewardText.setText("运单" + item.getOrderNo() + "\n奖励" + item.getRewardAmount() + "元");
                break;
            case 6:
                rewardIcon.setImageResource(R.mipmap.yiquxiao);
                rewardText.setText("已取消");
                break;
        }

        planNoText.setText(item.getPlanNo());
        // With an empty driver name, a fixed placeholder with a trailing space is shown and the
        // phone is dropped. Otherwise the phone follows the name in parentheses, so name A and tel
        // 123 give "A(123)".
        String driverName = TextUtils.isEmpty(item.getDriverName()) ? "司机师傅 " : item.getDriverName() + "(" + item.getDriverTel() + ")";
        driverText.setText(driverName);

        createTimeText.setText(TimeUtils.getLineTotalTimeStr1(item.getCreateTime()));

        // A null or empty cancel reason shows " - " instead of a blank line.
        String cancelReason = TextUtils.isEmpty(item.getCancelReason()) ? " - " : item.getCancelReason();
        cancelReasonText.setText(cancelReason);
    }
}
