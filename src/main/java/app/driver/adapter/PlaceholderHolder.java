/*
 * Provides a full-size placeholder view for an empty list; refreshEmptyView leaves it unchanged
 * whatever data arrives.
 */
package app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvEmptyView;

import cn.privabex.trwuliu.driver.R;

import app.empty.lite.EmptyDataLite;

public class PlaceholderHolder extends BaseRvEmptyView<EmptyDataLite> {

  public PlaceholderHolder(Context context, EmptyDataLite data) {
    super(context, data);
  }

  @Override
  public View initView(Context context) {
    // With no parent on inflate, the XML root params are lost, so MATCH_PARENT is applied here to
    // fill the RecyclerView.
    View view = LayoutInflater.from(context).inflate(R.layout.empty_placeholder, null);
    view.setLayoutParams(
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    return view;
  }

  @Override
  public void refreshEmptyView(EmptyDataLite wayblankData) {
  }
}
