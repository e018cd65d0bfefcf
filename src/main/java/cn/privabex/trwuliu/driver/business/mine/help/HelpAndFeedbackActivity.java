/*
 * Help and feedback screen: lists help topics from the presenter and routes taps either to a
 * detail page or to the electronic certificates page. It also opens the feedback screens and an
 * online customer service built on the Hyphenate ChatClient. At start the presenter loads the list
 * and checks customer registration; that callback logs into the chat service and registers a wait
 * listener that keeps customerNum current. When the driver taps consult, a queue popup shows that
 * count and offers either opening the chat, logging in first if needed, or a phone call. All
 * button clicks pass through a shared fast-click throttle.
 */
package cn.privabex.trwuliu.driver.business.mine.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.HelpFeedbackAdapter;
import app.camera.ActionThrottle;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.HelpAndFeedbackEntity;
import cn.privabex.trwuliu.driver.business.mine.feedback.FeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.certificate.ElectronicCertificatesActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.commit.CommitFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.help.detail.HelpAndFeedbackDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.service.CustomerServiceActivity;
import cn.privabex.trwuliu.driver.popdialog.QueuePopup;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.Md5UtilsNew;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.helpdesk.callback.Callback;
import com.umeng.union.R;

import helpfeedback.HelpAndFeedbackPresenter;
import helpfeedback.HelpAndFeedbackView;

import java.util.List;

/**
 * 帮助与反馈
 */
public class HelpAndFeedbackActivity extends DriverBasePActivity<HelpAndFeedbackView, HelpAndFeedbackPresenter<HelpAndFeedbackView>> implements HelpAndFeedbackView, View.OnClickListener {

    private TextView tvTitle,tvHeader,tvRight;  //标题
    private RelativeLayout rlBack,rlRight;  //返回键
    /**
     * Holds the help topic list, even though its view id is laycertificates.
     */
    private ZRecyclerView recyclerView;
    private HelpFeedbackAdapter adapter;
    private TextView txtConsult,txtFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_feedback);
        initView();
        // initView must come first, since initData and initListener both use the views and adapter
        // it creates.
        initData();
        initListener();

    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        rlBack = findViewById(R.id.rl_back);
        tvHeader = findViewById(R.id.tv_header);
        tvRight = findViewById(R.id.tv_right);
        rlRight = findViewById(R.id.rl_close);
        recyclerView = findViewById(R.id.laycertificates);

        txtConsult = findViewById(R.id.txtConsult);
        txtFeedback = findViewById(R.id.txtFeedback);

        adapter = new HelpFeedbackAdapter();
        recyclerView.setAdapter(adapter);

    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.help_feedback));
        tvHeader.setText(getResources().getString(R.string.common_question));
        tvRight.setText(getResources().getString(R.string.feedback_placeholder));
        tvRight.setTextColor(getResources().getColor(R.color.font_blue_3));

        // rl_close is reused here as the entry to the driver's own feedback list
        // (FeedbackActivity) rather than as a close button.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        presenter.loadHelpList();
        // Its callback, checkCustomerRegister, performs the chat login whatever value it receives.
        presenter.checkCustomerRegister();
    }

    private void initListener(){
        rlBack.setOnClickListener(this);
        rlRight.setOnClickListener(this);

        txtFeedback.setOnClickListener(this);
        txtConsult.setOnClickListener(this);

        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int type) {
                // The data is null until the first getHelpAndFeedbackResult call.
                List<HelpAndFeedbackEntity> list = adapter.getData();
                if (list==null) {
                    return;
                }
                HelpAndFeedbackEntity info = list.get(position);
                if (info==null) {
                    return;
                }
                //电子证件信息
                if (list.size() -1 == position && getResources().getString(R.string.common_electronic_certificates).equals(info.getTitle())) {
                    startActivity(new Intent(HelpAndFeedbackActivity.this, ElectronicCertificatesActivity.class));
                }else {
                    startActivity(new Intent(HelpAndFeedbackActivity.this, HelpAndFeedbackDetailActivity.class).putExtra("url",info.getUrl()).putExtra("id",info.getId()));
                }
            }
        });
    }


    /* ===================== MVP Method Start ============================= */

    @Override
    protected HelpAndFeedbackPresenter<HelpAndFeedbackView> createPresenter() {
        return new HelpAndFeedbackPresenter<>();
    }

    @Override
    public void getHelpAndFeedbackResult(List<HelpAndFeedbackEntity> entityList) {
        // Replaces the whole list and refreshes every row.
        adapter.setData(entityList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any case is handled, so double taps don't open two
        // screens.
        if(ActionThrottle.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_close:
                umengBuriedPoint(null, UmengUtil.CLICK_HELP_MY_FEEDBACK);//进入意见反馈
                startActivity(new Intent(HelpAndFeedbackActivity.this, FeedbackActivity.class));
                break;

            case R.id.txtFeedback:
                umengBuriedPoint(null, UmengUtil.CLICK_HELP_FEEDBACK);//点击意见反馈
                startActivity(new Intent(this, CommitFeedbackActivity.class));
                break;

            case R.id.txtConsult:
                umengBuriedPoint(null, UmengUtil.CLICK_HELP_CONSULTING_SERVICE);
                showServiceOptions();
                break;
            default:
                break;
        }
    }


    /**
     * Latest waiting count written by the visitor wait listener; it stays 0 until the first
     * callback and is read once each time the queue popup opens.
     */
    private int customerNum = 0;
    /**
     * 登录客服账号，用户名和密码由司机信息的MD5值截取
     */
    private void loginEaseMob(final boolean flag){
        // Credentials come from the MD5 of "3" + phone + driver id: when the result is longer than
        // 30 chars, the user id is its first 30 chars and the password its last 30, so for a
        // 32-char result they are chars 0–29 and 2–31.
        String md5 = Md5UtilsNew.getMD5Code("3" + DriverInfoUtil.getDriverInfo().getDriverTel() + DriverInfoUtil.getDriverInfo().getId());
        String userId = "";
        String userPassword = "";
        if(!TextUtils.isEmpty(md5) && md5.length() > 30){
            userId = md5.substring(0, 30);
            userPassword = md5.substring(md5.length() - 30);
        }

        // flag true (from the registration check) only registers the wait listener; false (the
        // driver chose chat) opens CustomerServiceActivity. The same split is applied after a
        // fresh login.
        if(ChatClient.getInstance().isLoggedInBefore()){
            if(flag) {
                registerVisitorWaitListener();
            }else{
                //跳转
                startActivity(new Intent(HelpAndFeedbackActivity.this, CustomerServiceActivity.class));
            }
        } else {
            //登录环信
            ChatClient.getInstance().login(userId, userPassword, new Callback() {
                @Override
                public void onSuccess() {
                    if(flag) {
                        registerVisitorWaitListener();
                    }else{
                        startActivity(new Intent(HelpAndFeedbackActivity.this, CustomerServiceActivity.class));
                    }
                }

                @Override
                public void onError(int i, String s) {
                    new StringBuilder().append("登录错误 = ").append(s);
                }

                @Override
                public void onProgress(int i, String s) {
                    new StringBuilder().append("登录进度 = ").append(i);
                }
            });
        }
    }

    /**
     * 获取排队人数
     */
    private void registerVisitorWaitListener(){
        // The listener writes each reported count into customerNum, which showServiceOptions reads
        // later.
        ChatClient.getInstance().chatManager().addVisitorWaitListener(new ChatManager.VisitorWaitListener() {
            @Override
            public void waitCount(int i) {
                new StringBuilder().append("customerNum 获取结果 = ").append(i);
                customerNum = i;
            }
        });
    }
    @Override
    public void checkCustomerRegister(Boolean isRegister) {
        new StringBuilder().append("checkCustomerRegister = ").append(isRegister);
        // isRegister plays no part in the branching; the login runs in wait-listener mode on every
        // call.
        loginEaseMob(true);
    }

    /**
     * 展示队列弹窗
     */
    private void showServiceOptions(){
        final QueuePopup popup = new QueuePopup(this);
        // The popup is given the count held at this moment.
        popup.updateCounts(customerNum);
        popup.setOnClickListener(new QueuePopup.QueueActionListener() {
            @Override
            public void onCallNext() {
                popup.dismiss();
                umengBuriedPoint(UmengUtil.CLICK_MINE_ONLINE_SERVER);
                // Passing false makes loginEaseMob open the chat screen instead of registering the
                // listener again.
                loginEaseMob(false);
            }

            @Override
            public void onCancelClick() {
                popup.dismiss();
                umengBuriedPoint(UmengUtil.CLICK_MINE_ONLINE_TEL);
                // The second option shows a call dialog with the service phone number taken from
                // resources.
                DialogUtils.showCallDialog(HelpAndFeedbackActivity.this, getResources().getString(R.string.tell_phone_number_kf), getResources().getString(R.string.cancel));
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }

}
