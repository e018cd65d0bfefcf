/*
 * Screen for a driver whose authentication is not finished. It lists three fixed explanation rows
 * built from string and drawable resources and handles the buttons around them. onCreate reads
 * "size" and "telephone" from the launching intent and forwards them when the driver opens
 * DriverJoiningActivity. The other buttons open DriverAuthActivity, show a customer service call
 * dialog, reopen DriverMainActivity, or log out to DriverLoginActivity.
 */
package cn.privabex.trwuliu.driver.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.base.BaseActivity;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.author.DriverJoiningActivity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DialogUtils;

import net.grandcentrix.tray.AppPreferences;

import java.util.ArrayList;

/**
 * 司机未认证说明界面
 */

public class DriverAuthNoteActivity extends BaseActivity implements View.OnClickListener {
    private ZRecyclerView recyclerView;
    private String telephone;
    /**
     * Taken from the launching intent, default 0, and only forwarded to DriverJoiningActivity.
     */
    private int size;
    /**
     * Created in onCreate. The back icon clears it during logout.
     */
    private AppPreferences sharedPrefs;

    /**
     * Each row pairs a stage title and left image with a status text and right image. The order in
     * which rows are added is the order they are displayed.
     */
    private ArrayList<AuthNoteData> buildItems() {
        ArrayList<AuthNoteData> items = new ArrayList<>();
        // 第一个item
        AuthNoteData authNoteData1 = new AuthNoteData();
        authNoteData1.setTitle(getResources().getString(R.string.driver_auth_data_processing));
        authNoteData1.setLeftImageRes(R.drawable.img_auth_processing_root);
        authNoteData1.setContent(getResources().getString(R.string.driver_auth_no));
        authNoteData1.setRightImageRes(R.drawable.img_auth_no_root);
        items.add(authNoteData1);

        // 第二个item
        AuthNoteData authNoteData2 = new AuthNoteData();
        authNoteData2.setTitle(getResources().getString(R.string.driver_auth_information));
        authNoteData2.setLeftImageRes(R.drawable.img_auth_information_root);
        authNoteData2.setContent(getResources().getString(R.string.driver_auth_yes));
        authNoteData2.setRightImageRes(R.drawable.img_auth_yes_root);
        items.add(authNoteData2);

        // 第三个item
        AuthNoteData authNoteData3 = new AuthNoteData();
        authNoteData3.setTitle(getResources().getString(R.string.driver_auth_success));
        authNoteData3.setLeftImageRes(R.drawable.img_auth_success_root);
        authNoteData3.setContent(getResources().getString(R.string.driver_auth_expect));
        authNoteData3.setRightImageRes(R.drawable.img_auth_wait_root);
        items.add(authNoteData3);
        return items;
    }

    /**
     * Must run after setContentView, because every lookup here reads the activity layout and
     * expects these ids to exist in it.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.app_text_main_auth));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_close).setVisibility(View.VISIBLE);
        ImageView airCallImageView = findViewById(R.id.iv_aircall);
        airCallImageView.setVisibility(View.VISIBLE);
        airCallImageView.setBackgroundResource(R.drawable.main_driver_call);
        airCallImageView.setOnClickListener(this);
        recyclerView = findViewById(R.id.zrv_auth_notes);
        AuthNoteAdapter authNoteAdapter = new AuthNoteAdapter(buildItems());
        recyclerView.setAdapter(authNoteAdapter);
        findViewById(R.id.bt_to_again).setOnClickListener(this);
        findViewById(R.id.txtAgain).setOnClickListener(this);
        findViewById(R.id.bt_to_auth).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The system back key only leaves this screen. It does not run the logout steps that the
        // iv_back icon runs.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_auth_note);
        // These are read before initView so the click handler can forward them. A missing
        // telephone stays null and is forwarded as null.
        size = getIntent().getIntExtra("size", 0);
        telephone = getIntent().getStringExtra("telephone");
        sharedPrefs = new AppPreferences(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils treats as too close to the previous one, so a double tap
        // cannot start two activities.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_to_again: {
                Intent intent = new Intent(DriverAuthNoteActivity.this,
                        DriverJoiningActivity.class);
                intent.putExtra("size", size);
                intent.putExtra("telephone", telephone);
                startActivity(intent);
                // Finishing here means pressing back on the joining screen does not return to this
                // one.
                finish();
                break;
            }
            // Unlike the other navigation cases, this one keeps this screen open, so returning
            // from DriverAuthActivity lands here again.
            case R.id.bt_to_auth:
                startActivity(new Intent(DriverAuthNoteActivity.this,
                        DriverAuthActivity.class).putExtra(
                        "disType", 1));
                break;
            case R.id.iv_aircall:
                DialogUtils.showCallDialog(DriverAuthNoteActivity.this, getResources().getString(R.string.app_count_server_phone),
                        getResources().getString(R.string.driver_dialog_service_time));
                break;
            case R.id.iv_back:
                // Logout: wipes all stored preferences, then writes back three flags so they
                // survive the wipe. It then clears the token, user and alias in the application,
                // opens login and closes this screen.
                sharedPrefs.clear();
                sharedPrefs.put("has_sub_guide", true);
                sharedPrefs.put("has_calender_guide", true);
                sharedPrefs.put("firstOpenPermission", false);
                DriverApplication.getAppInstance().tokenClear();
                DriverApplication.getAppInstance().userClear();
                DriverApplication.getAppInstance().deleteAlias();
                startActivity(new Intent(DriverAuthNoteActivity.this,
                        DriverLoginActivity.class));
                finish();
                break;
            //刷新数据
            case R.id.txtAgain:
                // Reopens the main screen with origin "jump" to reload the state, then closes this
                // screen.
                startActivity(new Intent(this, DriverMainActivity.class).putExtra("origin", "jump"));
                finish();
                break;
        }
    }

}
