/*
 * Hosts a help-desk chat screen for one order. It reads the order id from the launching intent and
 * places a single ChatFragment into the container. The fragment is looked up by tag first, so a
 * recreated activity keeps the fragment the system restored instead of adding a second one.
 */
package cn.privabex.trwuliu.driver.business.mine.service;

import android.os.Bundle;

import app.common.DefaultModel;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.umeng.union.R;

import mvp.base.BaseView;

public class CustomerServiceActivity extends DriverBasePActivity<BaseView, DefaultModel<BaseView>> implements BaseView {
    private ChatFragment chatFragment;

    @Override
    protected DefaultModel<BaseView> createPresenter() {
        // Nothing in this class calls the presenter, so a default model is enough to satisfy the
        // base activity's presenter hook.
        return new DefaultModel<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_chat);
        String orderId = getIntent().getStringExtra("orderId");
        // Reuse the fragment restored by the fragment manager, if any
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chatFragment");
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            // The order id is only handed to a freshly created fragment and is null when the
            // intent has no such extra.
            chatFragment.setOrderId(orderId);
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, at the cost that the add can be lost if the activity is then destroyed
            // and restored.
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment, "chatFragment").commitAllowingStateLoss();
        }
    }
}
