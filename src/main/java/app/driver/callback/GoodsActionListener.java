package app.driver.callback;

/**
 * 更新说明：物流相关操作接口
 */
public interface GoodsActionListener extends ItemClickListener {
    //拨打电话数据
    void onGoodsCall(int pos);

    //查看货物详情数据
    void onGoodsDetailClick(int pos);

    //咨询物流数据
    void onGoodsAskClick(int pos);
}
