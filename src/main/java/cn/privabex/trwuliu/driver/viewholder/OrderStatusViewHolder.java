/*
 * Renders one order status notification. The entity's content field holds JSON that Gson parses
 * into an OrderContentEntity, whose title, body, content title and vehicle number fill the row.
 * The vehicle number is split into its first two characters and the rest, shown as a licence plate
 * whose background depends on the length of the rest.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OrderContentEntity;
import cn.privabex.trwuliu.driver.bean.OrderEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.google.gson.Gson;

public class OrderStatusViewHolder extends BaseViewHolder<View,OrderEntity> {

    private final Context context;
    private final TextView timeText,titleText,plateProvinceText,plateNumberText,contentText,contentTitleText;
    private final RelativeLayout plateRow,plateBackground;
    private final View rootView;
    /**
     * The background the layout gives the plate, saved in the constructor before any bind changes
     * it, so it can be put back.
     */
    private final Drawable defaultPlateBackground;

    public OrderStatusViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.rootView = itemView;
        timeText = itemView.findViewById(R.id.m_day);
        titleText = itemView.findViewById(R.id.title);
        plateProvinceText = itemView.findViewById(R.id.plate_province);
        contentText = itemView.findViewById(R.id.notice_content);
        plateNumberText = itemView.findViewById(R.id.plate_number);
        plateBackground = itemView.findViewById(R.id.plate_bg);
        defaultPlateBackground = plateBackground.getBackground();
        RelativeLayout row = itemView.findViewById(R.id.order_row);
        contentTitleText = itemView.findViewById(R.id.content_title);
        plateRow = itemView.findViewById(R.id.plate_layout);
    }

    @Override
    public void onBind(final OrderEntity entity) {
        super.onBind(entity);
        // The time is set before parsing, so it shows even when the content can't be used.
        timeText.setText(TimeUtils.getTimeLoanResultStr(entity.getTime()));
        // Gson returns null for null or empty JSON input, which the next line checks; malformed
        // JSON throws JsonSyntaxException instead.
        OrderContentEntity orderContentEntity = new Gson().fromJson(entity.getContent(), OrderContentEntity.class);
        // Returning here leaves the title, content and plate a recycled row had from its earlier
        // bind.
        if (orderContentEntity == null) return;
        titleText.setText(orderContentEntity.getTitle());
        contentText.setText(orderContentEntity.getContent());
        contentTitleText.setText(orderContentEntity.getContentTitle());
        String plateNumber = orderContentEntity.getVehicleNo();
        if (!TextUtils.isEmpty(plateNumber)) {
            plateRow.setVisibility(View.VISIBLE);
            // Both parts need a length above 2: "粤B12345" gives "粤B" and "12345", while a value of
            // two or fewer characters leaves both texts empty.
            String plateProvince = plateNumber.length() > 2 ? plateNumber.substring(0, 2) : "";
            String plateNum = plateNumber.length() > 2 ? plateNumber.substring(2) : "";
            plateProvinceText.setText(plateProvince);
            plateNumberText.setText(plateNum);
            // Six or more characters after the prefix picks the new-energy background. Otherwise
            // the layout's original background is restored, so a recycled row shows the right one.
            if (plateNumberText.getText().toString().trim().length() > 5) {//新能源车牌
                // For example "粤BD12345" leaves "D12345", six characters, so this drawable is
                // used; "12345" has five and gets the saved default.
                plateBackground.setBackground(context.getResources().getDrawable(R.drawable.plate_bg_new));
            } else {
                plateBackground.setBackground(defaultPlateBackground);
            }
        } else {
            // A hidden plate row keeps its old texts and background; they are rewritten the next
            // time a plate is present.
            plateRow.setVisibility(View.GONE);
        }
    }
}
