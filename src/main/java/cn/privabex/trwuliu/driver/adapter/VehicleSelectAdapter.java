/*
 * Adapts VehicleEntity data held by BaseRvAdapter into vehicle selection rows, a bottom row and a
 * placeholder for empty data. getItemViewType maps empty data to type 2 and item types 1 and 3 to
 * their own values. onCreateItemViewHolder turns 2 into the empty holder, 3 into the bottom holder
 * and everything else into a vehicle row. Each bind hands the entity to the holder's onBind, then
 * wires a click on one child view to the matching listener. setDicBeans and setEmptyText must be
 * called before holders are created, since their values go into holder constructors.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.viewholder.VehicleSelectBottomViewHolder;
import cn.privabex.trwuliu.driver.viewholder.VehicleSelectEmptyViewHolder;
import cn.privabex.trwuliu.driver.viewholder.VehicleSelectViewHolder;

import java.util.ArrayList;

public class VehicleSelectAdapter extends BaseRvAdapter<VehicleEntity> {
    /**
     * Passed to VehicleSelectEmptyViewHolder at creation; a holder made earlier keeps the text it
     * was given.
     */
    private String emptyText;
    /**
     * Handed to each VehicleSelectViewHolder at creation, so a later setDicBeans does not reach
     * holders that already exist.
     */
    private ArrayList<DicBean> dicBeans;
    private OnBottomClickListener bottomClickListener;
    private OnEmptyClickListener emptyClickListener;
    /**
     * Receives onBtnClick with the bind-time position of the row whose tv_item_vehicle_renew view
     * was tapped.
     */
    private OnItemBtnClickListener itemClickListener;

    @Override
    public int getItemViewType(int position) {
        if (getData().size() == 0){
            return 2;
        }else if(getData().get(position).getType() == 1){
            return 1;
        }else if(getData().get(position).getType() == 3){
            return 3;
        }
        // Any type other than 1 and 3 falls to the default type, which onCreateItemViewHolder() inflates as an ordinary
        // vehicle row.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        // getData().get(position) runs before the holder type is checked. Binding the placeholder while
        // the list is empty would therefore throw here.
        baseViewHolder.onBind(getData().get(position));
        if(baseViewHolder instanceof VehicleSelectEmptyViewHolder){
            // Looked up on each bind and given a new listener, replacing the old one so a recycled
            // view never fires for a previous row; the press reaches emptyClickListener only when
            // ClickUtils.isFastClick() returns false.
            View actionButton = baseViewHolder.getItemView().findViewById(R.id.add_button);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickUtils.isFastClick()){
                        if(emptyClickListener!=null){
                            emptyClickListener.onClick();
                        }
                    }
                }
            });
        }else if(baseViewHolder instanceof VehicleSelectBottomViewHolder){
            // Bottom row, item type 3: its add view forwards onBottomClick, which carries no
            // position.
            View actionText = baseViewHolder.getItemView().findViewById(R.id.tv_item_add_vehicle);
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickUtils.isFastClick()){
                        if(bottomClickListener!=null){
                            bottomClickListener.onBottomClick();
                        }
                    }
                }
            });
        }else if(baseViewHolder instanceof VehicleSelectViewHolder){
            // The captured position stays correct only until the data changes and the row is
            // rebound.
            View actionText = baseViewHolder.getItemView().findViewById(R.id.tv_item_vehicle_renew);
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickUtils.isFastClick()){
                        if(itemClickListener!=null){
                            itemClickListener.onBtnClick(position);
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // Type 1 has no branch of its own and, like the default, becomes a
        // VehicleSelectViewHolder.
        if (viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.driver_activity_mine_find_car, viewGroup, false);
            return new VehicleSelectEmptyViewHolder(view,emptyText);
        }else if(viewType == 3){
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.driver_layout_vehicle_select_bottom, viewGroup, false);
            return new VehicleSelectBottomViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.driver_activity_message_detail, viewGroup, false);
            return new VehicleSelectViewHolder(view,dicBeans);
        }
    }

    /***
     * bottom click
     * @param listener
     */
    public void setOnBottomBtnClickListener(OnBottomClickListener listener){
        bottomClickListener = listener;
    }

    /***
     * empty clickListener
     * @param listener
     */
    public void setOnEmptyBtnClickListener(OnEmptyClickListener listener){
        emptyClickListener = listener;
    }

    /***
     * item button clickListener
     * @param listener
     */
    public void setOnItemBtnClickListener(OnItemBtnClickListener listener){
        itemClickListener = listener;
    }

    /**
     * 设置字典
     * @param list
     */
    public void setDicBeans(ArrayList<DicBean> dicBeans){
        this.dicBeans = dicBeans;
    }

    /***
     * set empty text for empty layout
     * @param emptyText
     */
    public void setEmptyText(String emptyText){
        this.emptyText = emptyText;
    }

    /***
     * bottom click
     */
    public interface OnBottomClickListener{
        void onBottomClick();
    }

    /***
     * empty btn clickListener
     */
    public interface OnEmptyClickListener{
        void onClick();
    }


    /***
     * btn clickListener
     */
    public interface OnItemBtnClickListener{
        void onBtnClick(int postion);
    }
}
