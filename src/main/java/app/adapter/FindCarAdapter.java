/*
 * Binds each FindCarBean to a FindCarViewHolder inflated from the find car item layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.FindCarViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FindCarBean;

public class FindCarAdapter extends BaseRvAdapter<FindCarBean> {



    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the bean at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        return new FindCarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_car_adapter, parent, false));
    }


}
