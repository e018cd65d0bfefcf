/*
 * Fills a list row with a city name and its province name taken from one bean. Both text views are
 * looked up once in the constructor.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceCityBean;

public class ProvinceCityViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, ProvinceCityBean> {

    private Context context;
    private TextView provinceView;
    private TextView cityView;

    public ProvinceCityViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        // 省、市名
        cityView = itemView.findViewById(R.id.sp_city_name_view);
        provinceView = itemView.findViewById(R.id.sp_province_name_view);
    }

    @Override
    public void onBind(ProvinceCityBean bean) {
        // A null bean returns without calling the base onBind and leaves the previous row's text
        // in place.
        if(bean==null) return;

        cityView.setText(bean.getCityName());
        provinceView.setText(bean.getProvinceName());
    }
}
