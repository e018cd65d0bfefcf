/*
 * Confirmation screen that shows the uploaded card image and the card number received from
 * AddOilCardActivity and, on submit, posts a bind request. The intent extras url, oilNum and
 * fileName are read first and then displayed; url and oilNum also form the request body. A
 * successful bind sets result code 10002 and finishes, which AddOilCardActivity recognises so that
 * it closes too.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.JsonCallback;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.union.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加油卡添加结果
 */
public class AddOilCardResultActivity extends BaseActivity {

    private RelativeLayout closeLayout;
    private TextView titleView;
    private TextView detailView;
    private TextView hintView;
    private Button submitButton;
    private String url;
    private ImageView imageView;
    private String oilNum;
    private String fileName;
    private TextView oilNumView;

    @Override
    public void init() {
        setContentLayout(R.layout.activity_add_oilcard_result);
        // initData must run first, because initView shows oilNum and loads url, which would
        // otherwise still be null.
        initData();
        initView();
    }


    @Override
    public void loadData() {

    }

    @Override
    public void setContrl() {

    }


    /**
     * With showClose false only the close area is hidden; the hint's visibility is left as the
     * layout sets it.
     */
    private void setHeader(String title, String detail, String hint, boolean showClose) {
        if (showClose) {
            closeLayout.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
        }
        titleView.setText(title);
        detailView.setText(detail);
        hintView.setText(hint);
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        oilNum = intent.getStringExtra("oilNum");
        fileName = intent.getStringExtra("fileName");
    }

    private void initView() {
        detailView = (TextView) findViewById(R.id.tv_detail);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        hintView = (TextView) findViewById(R.id.tv_hint);
        hintView.setOnClickListener(this);
        setHeader(getResources().getString(R.string.add_oil), getResources().getString(R.string
                .add_oil_detail), "", false);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        oilNumView = (TextView) findViewById(R.id.tv_oilnum);
        oilNumView.setText(oilNum);
        imageView = (ImageView) findViewById(R.id.iv_oilcard);
        // Glide asynchronously loads the formatted URL passed from the upload step into the card
        // image.
        Glide.with(this).load(url).into(imageView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit_button:
                bindOilCard();
                break;
        }
    }

    /**
     * Builds a map with cardNo and applyImage from the received extras. It serialises the map with
     * Gson and posts it as a JSON body with the stored access token and device id.
     */
    private void bindOilCard() {
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", oilNum);
        params.put("applyImage", url);
        ApiRequests.postJson("driver/oilcard/v1.0/apply/bind",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents
                        .DEVICEID,
                ""), new Gson().toJson(params), new JsonCallback(mContext, "请求绑卡") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", AddOilCardResultActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String strResult) {
                        super.onSuccess(strResult);
                        try {
                            JSONObject jsonObject = new JSONObject(strResult);
                            if (jsonObject.getString("code").equals("200")) {
                                // Set before finish so that AddOilCardActivity's onActivityResult
                                // sees both resultCode and requestCode as 10002 and finishes as
                                // well.
                                setResult(10002);
                                ToastUtil.showMessage("添加成功", AddOilCardResultActivity.this.mContext);
                                finish();
                            } else {
                                // On a non-200 code, the text shown is read from message.message
                                // in the response.
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString
                                        ("message"), AddOilCardResultActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            // Parse failures, such as a missing code or message field, show a
                            // generic network error instead of crashing.
                            ToastUtil.showMessage("网络异常", AddOilCardResultActivity.this.mContext);
                        }

                    }
                });
    }
}
