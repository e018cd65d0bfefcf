package wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的行视图提供者：WheelView 按位置取行视图，上下留白处取空视图
 */
public interface ItemViewProvider {

    View getRowView(int position, View convertView, ViewGroup parent);

    int size();

    View emptyView(View convertView, ViewGroup parent);
}
