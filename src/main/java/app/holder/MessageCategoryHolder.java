package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MessageEntity;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 消息中心分类：图标、标题、描述和未读数
 */
public class MessageCategoryHolder extends BaseViewHolder<View, MessageEntity> {

    private final ImageView iconView;
    private final TextView descText;
    private final TextView numText;
    private final TextView titleText;

    public MessageCategoryHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.img_icon);
        descText = itemView.findViewById(R.id.tv_desc);
        numText = itemView.findViewById(R.id.tv_num);
        titleText = itemView.findViewById(R.id.titleText);
    }

    @Override
    public void onBind(MessageEntity entity) {
        super.onBind(entity);
        if (entity == null) { return; }
        titleText.setText(entity.getTitle());
        descText.setText(entity.getDesc());
        int count = entity.getCount();
        // 没有未读时隐藏角标
        if (count <= 0) {
            numText.setVisibility(View.GONE);
        } else {
            numText.setVisibility(View.VISIBLE);
            numText.setText(String.valueOf(count));
        }

        iconView.setBackgroundResource(entity.getResId());
    }
}
