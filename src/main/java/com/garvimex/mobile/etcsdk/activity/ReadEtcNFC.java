/*
 * Card-reading screen for cards held to the phone's NFC area. It sets GSETC.terminalType to "1",
 * links to a web page listing supported phones, and checks NFC through CardSDK. A status of -1
 * shows a no-NFC toast. A status of 0 opens a dialog: confirm closes this screen and opens the
 * system NFC settings, and cancel only closes it. The reading itself lives in BaseReadEtc; the two
 * hooks overridden here hide the progress bar.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garvimex.mobile.activity.MyWebView;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.ToastManager;
import com.garvimex.mobile.widget.CustomDialog;
import com.soldavan.cardsdk.CardSDK;

public class ReadEtcNFC extends BaseReadEtc {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.garvimex_read_etc_nfc);
		super.onCreate(savedInstanceState);
		setInitHeadStatus(true, false, true, "读卡", R.color.my_color_1, 0, 0, 1);
		progress_content.setText("请把卡片放到NFC感应区");

		GSETC.terminalType = "1";
		supportEtcList=(TextView)findViewById(R.id.supportEtcList);
		supportEtcList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		    	Intent intentContent = new Intent(ReadEtcNFC.this,MyWebView.class);
				intentContent.putExtra("url", "http://www.app-host.example/nfc/nfc.html");
		    	intentContent.putExtra("title", "支持NFC手机列表");
				startActivity(intentContent);
			}
		});

		gotoNFC();
	}

	private void  gotoNFC(){
		int ret = CardSDK.instance().getNFCStatus(this_context);
		// Any other status shows nothing extra, so the tap-card prompt stays on screen.
		if (ret == -1) {
			ToastManager.getInstance().showToast(this_context, "对不起，因为您的手机不支持NFC功能，所以不能使用手机写卡功能！");
		} else if (ret == 0) {

			final CustomDialog dialognfc = new CustomDialog(this_context);
			dialognfc.setDisMiss(false);
			dialognfc.setlinecolor();
			dialognfc.setTitle("提示");
			dialognfc.setContentboolean(true);
			dialognfc.setDetial("NFC未打开，请先打开NFC功能");
			dialognfc.setLeftText("确认");
			dialognfc.setRightText("取消");
			dialognfc.setLeftOnClick(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialognfc.dismiss();
					// The screen closes before the settings open, so returning from settings does
					// not come back here.
					ReadEtcNFC.this.this_context.finish();

					startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
				}
			});
			dialognfc.setRightOnClick(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialognfc.dismiss();
					ReadEtcNFC.this.this_context.finish();
					return;
				}
			});
			dialognfc.show();
		}
	}

	@Override
	protected boolean queryAfterSuccess() {
		progressBar.setVisibility(View.GONE);
		// Reports the inherited thisActivityRuning flag as the hook's result.
		return thisActivityRuning;
	}

	@Override
	protected void queryAfterFailed(int resultCode) {
		progressBar.setVisibility(View.GONE);
	}
private TextView supportEtcList;
}
