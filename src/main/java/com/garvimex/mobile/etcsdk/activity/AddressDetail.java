/*
 * Lets the user add a delivery address (style 1) or edit an existing one (style 2) and posts it to
 * the server. onCreate reads the intent extras, and dealStyle fills the fields for editing;
 * touching the address field opens CityActivity, whose "@"-joined result comes back through
 * onActivityResult. btnSubmitClick picks the add or update path, and AddAndUpdate validates the
 * fields and sends them as JSON. On success the app-wide profile is updated when the default box
 * is checked, and for request type "quancun" the name, phone and full address go back to the
 * caller.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garvimex.mobile.activity.CityActivity;
import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.ToastManager;
import com.garvimex.mobile.widget.CustEditTextLRTB;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

/**
 * 地址详情(修改或者新增)
 */
public class AddressDetail extends ParentActivity {
    Button btnSubmit;


    private CustEditTextLRTB editName;
    
    private CustEditTextLRTB editTele;
    private CustEditTextLRTB editAddress;
    private CustEditTextLRTB editFullAddress;
    private CustEditTextLRTB editPostCode;
    private CheckBox checkBox1;
    
    private static final String CONTENT = "content";
    
    /**
     * Request code that onActivityResult matches to the city picker.
     */
    private final static int SELECTCITY = 1;
    
    
    String addressId;//地址id

    String isName;//联系人
    String isTele;//手机
    String isAddressCity;//快递地址
    String isFullAddress;//详细地址信息
    String isPostCode;//邮编
    
    /**
     * Raw "@"-joined string from the city picker; empty means no new city was chosen, and the
     * original isAddressCity is kept.
     */
    String gsAddress = "";//所选城市
    private String isflag;
    
    private String type;

    /**
     * Sent as isDefault: "Y" while the default box is checked, "N" otherwise.
     */
    private String isaddress = "N";
    
    private static final int STYLE_DEFAULT = 1;
    private static final int STYLE_VALUEOF_TWO = 2;
    int style = STYLE_DEFAULT;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and dealStyle below uses views that only
        // iniView assigns, so they must exist by the time super.onCreate returns.
        setContentView(R.layout.garvimex_address_detail);

        super.onCreate(savedInstanceState);
        setInitHeadStatus(true, false, true, "地址信息", R.color.my_color_1, 0,0, 1);
        // 获取数据
        Intent intent = getIntent();
        addressId = intent.getStringExtra("id");
        // A missing style extra falls back to 1, the add mode.
        style = intent.getIntExtra("style", STYLE_DEFAULT);
        type = intent.getStringExtra("request");

        dealStyle(intent, style);
        
        
        // Registered after dealStyle, so the setChecked call made there does not reach this
        // listener; dealStyle sets isaddress itself for that reason.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isaddress = "Y";
				}else {
					isaddress = "N";
				}
				
			}
		});
        
    }
    


    private void dealStyle(Intent intent, int style) {
        // Any style other than 1 takes the edit path and reads the name, tele, city, full_address,
        // postcode and isDefault extras.
        if (STYLE_DEFAULT != style) {//修改详情
            isflag = intent.getStringExtra("isDefault");
            isName = intent.getStringExtra("name");
            isTele = intent.getStringExtra("tele");

            isAddressCity = intent.getStringExtra("city");
            
            isFullAddress = intent.getStringExtra("full_address");
            isPostCode = intent.getStringExtra("postcode");
            
            editName.setChildText(isName);
            editTele.setChildText(isTele);
            // Only the even-indexed parts of the "@"-joined city string are shown: "a@x@b@y"
            // displays as "ab".
            String[] array = isAddressCity.split("@");
            StringBuilder lsAddress = new StringBuilder();
            for(int i = 0;i<array.length;i++){
            	if (i%2==0) {
					lsAddress.append(array[i]);
				}
            }
            editAddress.setChildText(lsAddress.toString());
            editFullAddress.setChildText(isFullAddress);
            editPostCode.setChildText(isPostCode);
			// TYPE_NULL offers no soft keyboard text input, so the city is set through the picker.
			editAddress.setInputTypeAndMax(InputType.TYPE_NULL, 50);

			editAddress.setOnTouchListener(new CustEditTextLRTB.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On finger lift the picker opens with the latest choice, or with the original
					// city if none was made yet.
					if (event.getAction() == MotionEvent.ACTION_UP) startActivityForResult(
							new Intent(AddressDetail.this,
									CityActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.putExtra("style", 21)
									.putExtra(
											"content",
											"".equals(gsAddress) ? isAddressCity
													: gsAddress), SELECTCITY);
					
					return false;
				}
			});
            if ("Y".equals(isflag)) {
            	checkBox1.setChecked(true);
            	isaddress="Y";
			}
        }else {
			// Same picker launch as in edit mode; isAddressCity is null here, so before any choice
			// the picker gets a null content extra.
			editAddress.setOnTouchListener(new CustEditTextLRTB.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) startActivityForResult(
							new Intent(AddressDetail.this,
									CityActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.putExtra("style", 21)
									.putExtra(
											"content",
											"".equals(gsAddress) ? isAddressCity
													: gsAddress), SELECTCITY);
					
					return false;
				}
			});
        	// For a "quancun" request the button text changes, matching the callback that returns
        	// the saved address to the caller.
        	if ("quancun".equals(type)) {
        		btnSubmit.setText("保存并使用");
			}
        }
    }

    @Override
    protected void iniView() {
        super.iniView();
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        editName = (CustEditTextLRTB) findViewById(R.id.edit_1);
        

        editTele = (CustEditTextLRTB) findViewById(R.id.edit_2);
        editAddress = (CustEditTextLRTB) findViewById(R.id.edit_3);
        editFullAddress = (CustEditTextLRTB) findViewById(R.id.edit_4);
        editPostCode = (CustEditTextLRTB) findViewById(R.id.edit_5);
    }
    


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent dataCall) {
		super.onActivityResult(requestCode, resultCode, dataCall);
		// Only an OK result for the city request is used; gsAddress keeps the full "@" string for
		// upload while the field shows its even-indexed parts.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECTCITY) {
				gsAddress = dataCall.getStringExtra("content");
				String[] array = gsAddress.split("@");
				StringBuilder isAddress = new StringBuilder();
				for(int i = 0;i<array.length;i++){
	            	if (i%2==0) {
	            		isAddress.append(array[i]);
					}
	            }
				editAddress.setChildText(isAddress);
			}

		}

	}

    public void btnSubmitClick(View v) {
    	hideKeyboard();
        String url = "";
        switch (style) {
			case STYLE_DEFAULT:
				//新增
				url = "/app/usercenter/address/add";
				break;
			// The submit stops with a toast when every field equals its original value, counting
			// an unchosen or identical city and an unchanged default flag as unchanged.
			case STYLE_VALUEOF_TWO:
				//判断是否做了修改
				if (isName.equals(editName.getText().toString())
						&& (isAddressCity.equals(gsAddress) || "".equals(gsAddress))
						&& isFullAddress.equals(editFullAddress.getText().toString())
						&& isTele.equals(editTele.getText().toString())
						&& isPostCode.equals(editPostCode.getText().toString())
						&& isflag.equals(isaddress)) {
					ToastManager.getInstance().showToast(this, "未做修改,无需保存！");
					return;
				}
				url = "/app/usercenter/address/update";
				break;
			// For any other style url stays empty, so the request goes to URLUtils.HOST alone.
			default:
				break;
		}
        AddAndUpdate(url);
    }


  /**
   * 修改或者增加
   * @param url
   */
    private void AddAndUpdate(String url) {
        // Current field text replaces the stored values, and a chosen city replaces isAddressCity,
        // so the raw "@" form is what gets sent.
        isName = editName.getText().toString();
        isTele = editTele.getText().toString();
        if (!"".equals(gsAddress)) {
			isAddressCity = gsAddress;
		}
        
        isFullAddress = editFullAddress.getText().toString();
        isPostCode = editPostCode.getText().toString();
        //检查
        if (!isUsername(isName)) {
            return;
        }
        if (!isMobileNO(isTele)) {
            return;
        }
        if (isAddressCity == null || "".equals(isAddressCity)) {
        	ToastManager.getInstance().showToast(this, "地址信息不能为空");
        	return;
		}
        if ("".equals(isFullAddress)) {
        	ToastManager.getInstance().showToast(this, "详细地址信息不能为空");
        	return;
		}
        if (!isPostNo(isPostCode)) {
            return;
        }

        // Each row is a key and value pair for BusinessUtis.requestParams; id is the intent's id
        // extra, null when it was not supplied.
        try {
            // 上传数据
            String[][] array = {
        		{"userId", BaseApplication.userId},
                {"id", addressId},
                {"name", isName},
                {"mobile", isTele},
                {"postCode", isPostCode},
                {"address", isAddressCity},
                {"fullAddress", isFullAddress},
                {"isDefault", isaddress}
            };
            JSONObject jsonObject = BusinessUtis.requestParams(array);
            String jsonStr = jsonObject.toString();
            try {
                HttpsUtils.sendHttpData(this_context, jsonStr, URLUtils.HOST + url, new CallBackParent(this_context, progress_layout) {
                    // Runs on success; the checkbox is read at this moment, and only when it is
                    // checked are the contact details copied into BaseApplication.myinfoobj.
                    @Override
                    public void Get_Result(String result) {
                        // 设置为默认的话
                        if (checkBox1.isChecked()) {
                            BaseApplication.myinfoobj.setAddress(isFullAddress);
                            BaseApplication.myinfoobj.setTele(isTele);
                            BaseApplication.myinfoobj.setContactPerson(isName);

                        }
                        // A "quancun" caller gets name, phone and full address back with
                        // RESULT_OK; otherwise the screen just closes.
                        if ("quancun".equals(type)) {
                        	Intent intent = new Intent();
                        	intent.putExtra("name", isName);
                        	intent.putExtra("phone", isTele);
                        	intent.putExtra("address", isFullAddress);
                        	setResult(RESULT_OK, intent);
                        	finish();
						}else {
                            finish();
						}


                    }

                    // Shows the server's errMsg field and leaves the screen open.
                    @Override
                    public void Get_Result_faile(JSONObject jo) {
                        Common.showToast(this_context, ParentFunction.myfunction.getString(jo, "errMsg"));

                    }
                });

            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }

        } catch (Exception e) {
        }
    }

   

   

}
