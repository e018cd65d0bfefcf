package cn.privabex.trwuliu.driver.utils;

import androidx.recyclerview.widget.DiffUtil;

import cn.privabex.trwuliu.driver.bean.GoodsEntity;

import java.util.List;
import java.util.Objects;

/**
 * 货源列表刷新时比较新旧数据：同一个货源按id判断，内容按equals判断
 */
public class MyDiffCallback extends DiffUtil.Callback {
    private final List<GoodsEntity> oldList;
    private final List<GoodsEntity> newList;

    public MyDiffCallback(List<GoodsEntity> oldList, List<GoodsEntity> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition).getId(), newList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
