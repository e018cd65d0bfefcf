/*
 * Backs a list widget with one row per driver in a caller-supplied list, showing name, phone, ID
 * number and auth status, plus a check button. The list is held by reference, so setMycars swaps
 * it, getMycars returns that same object, and addItem appends to it directly.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.Mydriverlistbean;

import java.util.List;

public class MydriverarchivesAdapter extends BaseAdapter{
    private Context context;
    private List<Mydriverlistbean.Mydriver> list;

    public MydriverarchivesAdapter(Context context, List<Mydriverlistbean.Mydriver> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Size is read on every call, so items appended through addItem count the next time the
        // widget asks for rows.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row with no parent instead of reusing the recycled view
        // argument.
        View v = LayoutInflater.from(context).inflate(R.layout.item_driver_archives,null);
        final TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) v.findViewById(R.id.tv_phone);
        TextView tv_id = (TextView) v.findViewById(R.id.tv_id);
        TextView tv_stuas = (TextView) v.findViewById(R.id.tv_stuas);
        final Button bt_check = (Button) v.findViewById(R.id.bt_check);

        tv_name.setText(list.get(i).getName());
        tv_phone.setText(list.get(i).getTelphone());
        // The label in front of the ID reads "ID card number:".
        tv_id.setText("身份证号："+list.get(i).getId());
        tv_stuas.setText(list.get(i).getAuthSatus());
        // checkdriver takes no position, so every row's button runs the same action.
        bt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkdriver();
            }
        });
        return v;
    }
    public void setMycars(List<Mydriverlistbean.Mydriver> mycars) {
        this.list = mycars;
    }
    public List<Mydriverlistbean.Mydriver> getMycars() {
        return list;
    }
    public void addItem(Mydriverlistbean.Mydriver info) {
        // Writes into the caller's list, so a fixed-size or unmodifiable list given to the
        // constructor throws here.
        this.list.add(info);
    }

    private void checkdriver() {
    }

}
