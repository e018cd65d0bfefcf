/*
 * Shows one route as a start place and an end place in a list row whose views are looked up once,
 * when the holder is built. The delete icon view is looked up in the constructor, but bind does
 * not change it.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceEntity;

public class ProvinceRouteViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, ProvinceEntity> {

    private final Context context;
    /**
     * 起始地
     */
    private final TextView startPlaceView;
    /**
     * 终点
     */
    private final TextView endPlaceView;
    /**
     * 删除图标
     */
    private final ImageView iconView;

    public ProvinceRouteViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        startPlaceView = itemView.findViewById(R.id.rj_start_place_view);
        endPlaceView = itemView.findViewById(R.id.rj_to_end_place_view);
        iconView = itemView.findViewById(R.id.rj_del_view);
    }


    @Override
    public void onBind(ProvinceEntity entity) {
        super.onBind(entity);
        // The base onBind receives the item before the null check. A null item keeps the previous
        // route text.
        if (entity == null) return;

        startPlaceView.setText(entity.getStartPlaceName());
        endPlaceView.setText(entity.getEndPlaceName());

    }
}
