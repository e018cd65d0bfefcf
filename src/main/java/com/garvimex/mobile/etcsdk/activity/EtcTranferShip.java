/*
 * Lets the user choose how an ETC card will be read, either for recharge or for a balance check:
 * phone NFC, a Bluetooth reader, or a USB reader. onCreate reads the isRead and isOldEtc flags
 * from the launching intent and checks NFC status through CardSDK. It then fills the list with
 * three options, or with two when NFC is unsupported, and sets tempCount so that each list
 * position still reaches the same switch case. A tap passes both flags to the matching reader
 * activity and stores the chosen type in preferences. A guide image is shown until the user
 * dismisses it once, and the header's right button can reopen it.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.adapter.EtcDevicesAdapter;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.SharePreferenceUtils;
import com.garvimex.mobile.utils.ToastManager;
import com.garvimex.mobile.widget.CustomDialog;
import com.soldavan.cardsdk.CardSDK;

/**
 * ETC充值，选择读卡方式
 *
 */
@SuppressLint("NewApi")
public class EtcTranferShip extends ParentActivity implements OnClickListener {


    /**
     * onCreate replaces the list's adapter right after setting this one, so this reference does
     * not track what the list shows.
     */
    private EtcDevicesAdapter etcDevicesAdapter;


    private ListView listView;

    private LinearLayout layoutNoCardCharge;


    /**
     * 是否是查余额
     */
    private boolean isRead;
    private TextView iKowen;

    /**
     * Scrolling guide panel that holds whichPicture; onCreate and onClick show and hide it.
     */
    private ScrollView chargeProgressRelative;
    private ImageView whichPicture;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.garvimex_select_etc_channel);
        super.onCreate(savedInstanceState);
        setInitHeadStatus(true, true, true, "ETC充值", R.color.my_color_1, 0, 0, 1);
        // Both flags default to false when the caller omits them, and they are passed unchanged to
        // whichever reader activity the user picks.
        isRead = getIntent().getBooleanExtra("isRead", false);
        isOldEtc = getIntent().getBooleanExtra("isOldEtc", false);

        listView = (ListView) findViewById(R.id.listView);

        chargeProgressRelative = (ScrollView) findViewById(R.id.chargeProgressRelative);

        iKowen = (TextView) findViewById(R.id.iKowen);

        whichPicture = (ImageView) findViewById(R.id.whichPicture);


        //判断是否支持NFC

        int state = CardSDK.instance().getNFCStatus(this);
        // The guide shows on every visit until a tap on iKowen stores firstComeIn as true.
        if(!SharePreferenceUtils.getInstance(this_context).readBolConfig("firstComeIn", false)) {
            whichPicture.setImageResource(R.drawable.garvimex_chargeprogress);
            chargeProgressRelative.setVisibility(View.VISIBLE);
        }


        layoutNoCardCharge = (LinearLayout) findViewById(R.id.layoutNoCardCharge);
        layoutNoCardCharge.setOnClickListener(this);
        iKowen.setOnClickListener(this);

        btn_right.setOnClickListener(this);
        // This adapter is replaced at once by one of the two below.
        etcDevicesAdapter = new EtcDevicesAdapter(devicesEtcNum, devicesDrawable, this, devicesDescript);
        listView.setAdapter(etcDevicesAdapter);
        // A status of -1 means no NFC, as gotoNFC also treats it. Then the list has two rows and
        // tempCount becomes 1, so row 0 (Bluetooth) gives case 1 and row 1 (USB) gives case 2.
        // With NFC, tempCount stays 0 and row 0 gives case 0.
        if (state == -1) {
            listView.setAdapter(new EtcDevicesAdapter(new String[]{"移动信联宝读卡", "USB读卡"}, new int[]{R.drawable.garvimex_dj_xinlb_pic,
                    R.drawable.garvimex_dj_usbq_pic}, this, new String[]{"通过蓝牙连接读卡设备", "需读卡设备支持USB连接"}));
            tempCount = 1;

        } else {
            listView.setAdapter(new EtcDevicesAdapter(new String[]{"手机NFC读卡", "移动信联宝读卡", "USB读卡"}, new int[]{R.drawable.garvimex_dj_nfc_pic,
                    R.drawable.garvimex_dj_xinlb_pic, R.drawable.garvimex_dj_usbq_pic}, this, new String[]{"使用您手机设备中的NFC功能", "通过蓝牙连接读卡设备", "需读卡设备支持USB连接"}));
        }
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (tempCount + position) {
                    case 0:
                        gotoNFC();
                        break;
                    case 1:
                        // Bluetooth reading needs API level 18; returning here also skips the
                        // etcType write below.
                        if (Build.VERSION.SDK_INT < 18) {
                            Common.showToast(this_context, "手机系统版本太低,暂不支持该功能");
                            return;
                        }
                        gotoMpos();
                        break;
                    case 2:
                        startActivity(new Intent(this_context, ReadEtcUSB.class).putExtra("isOldEtc", isOldEtc).putExtra("isRead", isRead).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        break;
                    default:
                        break;

                }


                // Stores 1 for NFC, 2 for Bluetooth and 3 for USB; for example, USB without NFC
                // gives 1+0+1... that is, tempCount 1 plus row 1 plus 1, which is 3. The value is
                // written even when gotoNFC only showed a toast or a dialog.
                SharePreferenceUtils.getInstance(this_context).writeIntConfig("etcType", tempCount + position + 1);//写入存储
            }
        });
    }


    private void gotoNFC() {
        // The status is read again at tap time rather than reusing the value from onCreate. -1
        // means unsupported, 0 means switched off, and any other value goes on to ReadEtcNFC.
        int ret = CardSDK.instance().getNFCStatus(this_context);
        if (ret == -1) {
            ToastManager.getInstance().showToast(this_context, "对不起，因为您的手机不支持NFC功能，所以不能使用手机写卡功能！");
            return;
        } else if (ret == 0) {
            final CustomDialog dialognfc = new CustomDialog(this_context);
            dialognfc.setDisMiss(false);
            dialognfc.setlinecolor();
            dialognfc.setTitle("提示");
            dialognfc.setContentboolean(true);
            dialognfc.setDetial("NFC未打开，请先打开NFC功能");
            dialognfc.setLeftText("确认");
            dialognfc.setRightText("取消");
            dialognfc.setLeftOnClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialognfc.dismiss();
                    // Both buttons finish this screen, and confirming also opens the system NFC
                    // settings, so leaving the settings does not return to this chooser.
                    EtcTranferShip.this.this_context.finish();
                    startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));   //手动系统界面  打开nfc
                }
            });
            dialognfc.setRightOnClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialognfc.dismiss();
                    EtcTranferShip.this.this_context.finish();
                }
            });
            dialognfc.show();
        } else {
            startActivity(new Intent(this_context, ReadEtcNFC.class).putExtra("isRead", isRead).putExtra("isOldEtc", isOldEtc).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * Set in onCreate from the intent, forwarded to each reader screen, and checked before the
     * no-card recharge path.
     */
    private boolean isOldEtc = false;

    private void gotoMpos() {
        // With CLEAR_TOP, if the reader activity is already in the task, the activities above it
        // are cleared instead of a second copy being stacked.
        startActivity(new Intent(this_context, ReadETCBlueTooth.class).putExtra("isRead", isRead).putExtra("isOldEtc", isOldEtc).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * 按返回键时设置结果码
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 0 equals Activity.RESULT_CANCELED, so a caller waiting on a result sees a cancel
            // when the user backs out.
            setResult(0);
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reader interface is a static shared through BaseApplication. CloseReader runs on a
        // new thread so that onDestroy does not wait for it, and the null check skips it when no
        // interface is set.
        if (BaseApplication.mObuInterface != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    BaseApplication.mObuInterface.CloseReader();
                }
            }.start();
        }
    }

    /**
     * These defaults feed only the first adapter in onCreate; the live list uses inline arrays in
     * the same order.
     */
    private int[] devicesDrawable = new int[]{R.drawable.garvimex_dj_nfc_pic, R.drawable.garvimex_dj_xinlb_pic, R.drawable.garvimex_dj_usbq_pic};
    private String[] devicesEtcNum = new String[]{"手机NFC读卡", "移动信联宝读卡", "USB读卡"};
    private String[] devicesDescript = new String[]{"使用您手机设备中的NFC功能", "通过蓝牙连接读卡设备", "需读卡设备支持USB连接"};

    /**
     * Offset added to a list position to get the switch case: 0 when NFC exists, 1 when it does
     * not.
     */
    int tempCount = 0;


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutNoCardCharge) {
            // Old-ETC callers are told to recharge from the home page instead. Other callers open
            // EtcTranferHomeActivity in no-card mode with position 0 and a fixed package name.
            if (isOldEtc) {
                Common.showToast(this_context, "请前往《首页》ETC充值进行充值操作");
            } else {
                Intent intent = new Intent(this_context, EtcTranferHomeActivity.class).putExtra("noCardCharge", 1).putExtra("position", 0).putExtra("packageName",
                        "com.garvimex.mobile.etc").addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }

        } else if (v.getId() == R.id.iKowen) {
            // Dismissing the guide shows the right button and saves firstComeIn, so later visits
            // skip the guide in onCreate.
            btn_right.setVisibility(View.VISIBLE);
            if (!SharePreferenceUtils.getInstance(this_context).readBolConfig("firstComeIn", false)) {
                SharePreferenceUtils.getInstance(this_context).writeBolConfig("firstComeIn", true);

            }

            chargeProgressRelative.setVisibility(View.GONE);

        } else if (v.getId() == R.id.right_btn) {
            // Reopens the guide only when it is hidden, and resets both scroll offsets so it
            // starts from the top-left.
            if (chargeProgressRelative.getVisibility() == View.GONE) {
                whichPicture.setImageResource(R.drawable.garvimex_chargeprogress);
                chargeProgressRelative.setScrollX(0);
                chargeProgressRelative.setScrollY(0);
                chargeProgressRelative.setVisibility(View.VISIBLE);
            }
        }
    }

}
