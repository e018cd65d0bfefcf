package cn.privabex.trwuliu.driver.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 旧版计划、运单、消息列表共用的ListView条目控件，各适配器只填自己用到的字段
 */
public class ViewHolder {
    // 计划
    public TextView planCode;
    public TextView plan_number;
    public TextView goods;
    public TextView dateGoods;
    public TextView dynamic;
    public TextView ownerCar;
    public TextView owner_road;
    public TextView startpoint;
    public TextView endpoint;
    public ImageView cookCar;
    public ImageView callPhone;
    public TextView status;
    // 运单
    public TextView waybillNumber;
    public TextView tv_waybill_status;
    public TextView tv_goods_name;
    public TextView tv_goods_cr;
    public TextView tv_goods_tel;
    public TextView tv_owner_name;
    public TextView tv_owner_tel;
    public TextView tv_carno;
    public TextView date_track;
    public TextView tv_track_msg;
    // 发布的运单
    public TextView post_waybill_number;
    public TextView post_vender_name;
    public TextView post_goods;
    public TextView post_start_point;
    public TextView post_end_point;
    public TextView post_stutas;
    // 消息
    public ImageView messageLogo;
    public TextView notice;
    public TextView noticeDate;
    public TextView noticeMessage;
    public TextView mybill;
}
