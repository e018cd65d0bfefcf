/*
 * Supplies rows of text both as a ListView-style BaseAdapter and as a wheel ItemViewProvider, with
 * getRowView and size reusing getView and the same list. Each row inflates
 * dropdown_theme_list_item once and caches its TextView in a ViewHolder tag for reuse. The row at
 * selectedPosition is drawn at 17sp in the highlight colour, and all others at 14sp in the normal
 * colour. setSelectedPosition and setItems trigger a redraw through notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import wheelview.ItemViewProvider;

import cn.privabex.trwuliu.driver.R;

/**
 * 字符串列表适配器，选中项放大并高亮显示。
 */
public class TextListAdapter extends BaseAdapter implements ItemViewProvider {

    /**
     * Must not be null, because getCount and size read its size directly.
     */
    private ArrayList<String> items;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called; a value
     * outside the list highlights nothing.
     */
    private int selectedPosition = 0;

    public TextListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }


    private void setSelectedStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        textView.setTextColor(context.getResources().getColor(R.color.login_blue_color));
    }

    private void setNormalStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTextColor(context.getResources().getColor(R.color.view_backgound_color));
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are just positions, so they do not follow an item across setItems.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dropdown_theme_list_item, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.container_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String theme = (String) getItem(position);

        holder.label.setText(theme);
        // Both styles are applied explicitly because a recycled row may still carry the other
        // style. For example, with selectedPosition 2, row 2 gets 17sp and rows 0, 1 and 3 get
        // 14sp.
        if (selectedPosition == position) {
            setSelectedStyle(holder.label);
        } else {
            setNormalStyle(holder.label);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }

    @Override
    public View getRowView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public View emptyView(View convertView, ViewGroup parent) {
        return null;
    }

}
