/*
 * Builds a full-size empty-state view with one button, and a tap that passes the throttle goes
 * through dispatchClick. setOnClickListener, refreshEmptyView and OnItemClickListener carry no
 * code, so neither the data nor any listener given changes the view.
 */
package app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvEmptyView;

import cn.privabex.trwuliu.driver.R;

import app.camera.ActionThrottle;
import app.empty.lite.EmptyDataLite;

public class SimpleActionHolder extends BaseRvEmptyView<EmptyDataLite> {

  public SimpleActionHolder(Context context, EmptyDataLite data) {
    super(context, data);
  }

  // No listener is ever kept, so the lookup always yields null.
  static OnItemClickListener dispatchClick(SimpleActionHolder holder) {
    return null;
  }

  @Override
  public View initView(Context context) {
    final View view = LayoutInflater.from(context).inflate(R.layout.item_empty_simple_lite, null);
    view.setLayoutParams(
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // tv_button must exist in item_empty_simple_lite, or this lookup returns null and setting the
    // listener throws.
    view.findViewById(R.id.tv_button)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Taps that arrive too soon after the previous one, as ActionThrottle judges, are
                // dropped.
                if (ActionThrottle.isFastClick()) return;
                dispatchClick(SimpleActionHolder.this);
              }
            });
    return view;
  }

  @Override
  public void refreshEmptyView(EmptyDataLite lite) {}

  public void setOnClickListener(OnItemClickListener listener){

  }

  public interface OnItemClickListener {
  }
}
