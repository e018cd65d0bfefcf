/*
 * Supplies a full-size blank view for an empty RecyclerView state; refreshEmptyView ignores the
 * data it receives.
 */
package app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvEmptyView;

import cn.privabex.trwuliu.driver.R;

import app.empty.lite.EmptyDataLite;

public class BlankItemHolder extends BaseRvEmptyView<EmptyDataLite> {

  public BlankItemHolder(Context context, EmptyDataLite data) {
    super(context, data);
  }

  @Override
  public View initView(Context context) {
    // Inflating with no parent drops the root's XML layout params, so MATCH_PARENT is set by hand
    // to fill the list.
    View view = LayoutInflater.from(context).inflate(R.layout.item_blank_data, null);
    view.setLayoutParams(
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return view;
  }

  @Override
  public void refreshEmptyView(EmptyDataLite blankData) {
  }
}
