/*
 * Shows an empty-lines placeholder that fills the list, with the icon, title and description taken
 * from the data passed to refresh.
 */
package app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseRvEmptyView;

import cn.privabex.trwuliu.driver.bean.LinesEmptyData;

import com.umeng.union.R;

public class LinesEmptyHolder extends BaseRvEmptyView<LinesEmptyData> {

  /**
   * Set in initView, so refreshEmptyView relies on initView having run first.
   */
  private ImageView iconView;
  private TextView titleView;
  private TextView descView;

  public LinesEmptyHolder(Context context, LinesEmptyData data) {
    super(context, data);
  }

  @Override
  public View initView(Context context) {
    View view = LayoutInflater.from(context).inflate(cn.privabex.trwuliu.driver.R.layout.empty_lines, null);
    view.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    iconView = view.findViewById(cn.privabex.trwuliu.driver.R.id.iv_pic);
    // Title and description ids come from com.umeng.union.R, while the layout and icon use the
    // app's R, so these ids must resolve to views inside empty_lines.
    titleView = view.findViewById(R.id.tv_title);
    descView = view.findViewById(R.id.tv_desc);
    return view;
  }

  @Override
  public void refreshEmptyView(LinesEmptyData waybillEmptyData) {
    // Null data leaves the last icon and texts in place.
    if (waybillEmptyData == null) return;
    waybillEmptyData.getEmptyEnum();
    iconView.setImageResource(waybillEmptyData.getRes());
    titleView.setText(waybillEmptyData.getTitle());
    descView.setText(waybillEmptyData.getDesc());

  }
}
