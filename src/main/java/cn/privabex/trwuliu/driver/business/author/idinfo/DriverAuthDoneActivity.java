/*
 * Shows the name, ID card number and phone number from the launching intent, and lets the driver
 * either sign out or replace the old account's number with a new one. Signing out, the back key,
 * the back_layout tap, a successful change and a true removerDriverResult all run one sequence.
 * That sequence wipes stored preferences, restores two guide flags, clears the app's token, user
 * and alias, opens the login screen, posts a BackEvent and finishes. The account change goes
 * through the presenter and completes in changeSuccess.
 */
package cn.privabex.trwuliu.driver.business.author.idinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.body.RemoveAndChangeTelBody;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.popdialog.DialogHelper;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;

import com.umeng.union.R;

import auth.AuthDonePresenter;
import auth.AuthDoneView;
import auth.BackEvent;

import net.grandcentrix.tray.AppPreferences;

public class DriverAuthDoneActivity extends DriverBasePActivity<AuthDoneView,AuthDonePresenter<AuthDoneView>> implements  AuthDoneView,View.OnClickListener{

    private String name;
    private String idCard;
    private String tel;
    private String telephone;
    /**
     * oldId and driverId are filled by initData with 0 when the extra is missing, so they are
     * never null once onCreate has run.
     */
    private Long oldId;
    private Long driverId;
    private TextView telView;
    private TextView idCardView;
    private TextView nameView;

    /**
     * Created on first use by showChangeAccountDialog and reused for later taps.
     */
    private DialogHelper changeDialog;

    /**
     * Created in onCreate; logout, removerDriverResult and changeSuccess all rely on it.
     */
    private AppPreferences preferences;


    /**
     * Copies the launching intent's extras into fields; string extras that were not supplied stay
     * null and show as empty text.
     */
    private void initData(){
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
        tel = intent.getStringExtra("tel");
        telephone = intent.getStringExtra("telephone");
        oldId = intent.getLongExtra("oldId",0);
        driverId = intent.getLongExtra("driverId",0);
    }

    /**
     * Clears every stored preference, then writes the two guide flags back as true, so they are
     * the only entries left afterwards.
     */
    private void logout(){
        preferences.clear();
        preferences.put("has_sub_guide", true);
        preferences.put("has_calender_guide", true);
        DriverApplication.getAppInstance().tokenClear();
        DriverApplication.getAppInstance().userClear();
        DriverApplication.getAppInstance().deleteAlias();
        startActivity(new Intent(this, DriverLoginActivity.class));
        EventBusUtil.getInstance().post(new BackEvent());
        finish();
    }

    /**
     * Must run after initData, since it copies tel, idCard and name into the text views.
     * back_layout and kefu taps go to this class's onClick; the logout and change-account buttons
     * have their own listeners.
     */
    private void initView(){
        TextView title = findViewById(R.id.title2).findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.driver_auth_done_title));
        findViewById(R.id.back_layout).setOnClickListener(this);

        findViewById(R.id.rl_close).setVisibility(View.VISIBLE);
        ImageView kefu = (ImageView)findViewById(R.id.kefu);
        kefu.setVisibility(View.VISIBLE);
        kefu.setBackgroundResource(R.mipmap.ic_customer_service);
        kefu.setOnClickListener(this);

        telView = findViewById(R.id.tel_view);
        idCardView = findViewById(R.id.id_card_view);
        nameView = findViewById(R.id.name_view);

        telView.setText(tel);
        idCardView.setText(idCard);
        nameView.setText(name);
        findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        findViewById(R.id.change_account_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeAccountDialog();
            }
        });
    }

    /**
     * back_layout signs out here rather than just closing the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                logout();
                break;
            case R.id.kefu:
                DialogUtils.showCallDialog(this, getResources().getString(R.string.service_phone),
                        getResources().getString(R.string.call_phone));
                break;
        }
    }

    /**
     * Does not call super, so the back key never simply returns to the previous screen; it always
     * signs out.
     */
    @Override
    public void onBackPressed() {
        logout();
    }

    @Override
    protected AuthDonePresenter<AuthDoneView> createPresenter() {
        return new AuthDonePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_auth_done);
        preferences = new AppPreferences(this);
        initData();
        initView();
    }

    /**
     * show() runs before setDesc and setListener, so each opening refreshes the text and listener
     * on the reused dialog. Cancel only dismisses; confirm builds the request from oldId,
     * driverId, tel and telephone and hands it to the presenter.
     */
    private void showChangeAccountDialog(){
        if(changeDialog == null){
            changeDialog = new DialogHelper(this);
        }
        changeDialog.show();
        changeDialog.setDesc("将旧账号【"+tel+"】更换为新账号【"+telephone+"】，继续完成身份认证。").setListener(new DialogHelper.DialogActionListener() {
            @Override
            public void onCancel() {
                changeDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                RemoveAndChangeTelBody removeAndChangeTelBody = new RemoveAndChangeTelBody(oldId,driverId,tel,telephone);
                presenter.removeAndChangeTel(removeAndChangeTelBody);
            }
        });
    }

    /**
     * On true, repeats the sign-out sequence of logout; on false, stays on this screen and shows a
     * failure toast.
     */
    public void removerDriverResult(Boolean isSuccess){
        if (isSuccess) {
            preferences.clear();
            preferences.put("has_sub_guide", true);
            preferences.put("has_calender_guide", true);
            DriverApplication.getAppInstance().tokenClear();
            DriverApplication.getAppInstance().userClear();
            DriverApplication.getAppInstance().deleteAlias();
            startActivity(new Intent(this, DriverLoginActivity.class));
            EventBusUtil.getInstance().post(new BackEvent());
            finish();
        } else {
            showToast("请求失败");
        }
    }

    /**
     * Runs the same sign-out sequence as logout; msg is not used.
     */
    @Override
    public void changeSuccess(String msg) {
        preferences.clear();
        preferences.put("has_sub_guide", true);
        preferences.put("has_calender_guide", true);
        DriverApplication.getAppInstance().tokenClear();
        DriverApplication.getAppInstance().userClear();
        DriverApplication.getAppInstance().deleteAlias();
        startActivity(new Intent(this, DriverLoginActivity.class));
        EventBusUtil.getInstance().post(new BackEvent());
        finish();
    }
}
