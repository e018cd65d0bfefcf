/*
 * Collects an online fraud report and sends it as one request. The report holds optional text
 * about the accused party, one or more report types picked from a list the presenter loads, a
 * description of at least 10 characters, and up to nine uploaded images. onCreate builds the
 * views, the agreement link, the initial data and the listeners in that order, because initData
 * and initListener use the adapters that initView creates. While fewer than nine images are held,
 * the image grid ends in an empty-URL placeholder cell that opens the picker, and upload callbacks
 * insert before that cell or replace it. Toggling a type or editing the description both recompute
 * the submit button, and the report result callback closes the screen.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ReportTypeAdapter;
import app.adapter.UploadImageAdapter;
import app.camera.ActionThrottle;
import app.driver.fraud.FraudReportPresenter;
import app.driver.fraud.FraudReportView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.pic.DriverPictureActivity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.ReportTypeEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.FraudReportRequest;
import cn.privabex.trwuliu.driver.business.mine.feedback.commit.CommitFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.report.record.FraudReportRecordActivity;
import cn.privabex.trwuliu.driver.popdialog.BottomMenuPopup;
import cn.privabex.trwuliu.driver.utils.SoftInputUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：线上举报
 */

public class FraudReportActivity extends DriverPictureActivity<FraudReportView, FraudReportPresenter<FraudReportView>> implements FraudReportView, View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView backNameText;
    private RelativeLayout recordLayout;
    private TextView recordText;
    private EditText accusedInfoEdit;
    private ZRecyclerView reportTypeRecycler;
    private ZRecyclerView imageRecycler;
    private EditText contentEdit;
    private TextView submitButton;
    private TextView agreementText;

    private UploadImageAdapter imageAdapter;
    /**
     * Backs the image grid. initData seeds it with one placeholder entry whose empty URL marks the
     * add-picture cell, and submitReport uses that empty URL to leave the placeholder out.
     */
    private List<UploadImageEntity> imageList = new ArrayList<>();       //上传图片集合

    private ReportTypeAdapter reportTypeAdapter;//举报类型
    private List<ReportTypeEntity> reportTypeList = new ArrayList<>();       //举报类型集合
    /**
     * Recomputed from scratch on every type toggle rather than flipped, so it stays true while any
     * entry is still checked. updateSubmitButton reads it.
     */
    private boolean hasCheckedType;//举报类型是否被选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_fraud_report);
        initView();// 初始化view
        initAgreementText();
        initData();
        initListener();
    }

    private void initView(){
            backLayout =(RelativeLayout)findViewById(R.id.rl_left_back);
            titleText =(TextView)findViewById(R.id.tv_title);
            backNameText =(TextView)findViewById(R.id.tv_driver_car_name);
            recordLayout =(RelativeLayout)findViewById(R.id.rl_close);
            recordText =(TextView)findViewById(R.id.tv_close);
        accusedInfoEdit =(EditText)findViewById(R.id.et_accused_businessmen);
            reportTypeRecycler =(ZRecyclerView)findViewById(R.id.recycler_report_type);
            imageRecycler =(ZRecyclerView)findViewById(R.id.grid_image);
            contentEdit =(EditText)findViewById(R.id.et_description);
            submitButton =(TextView)findViewById(R.id.tv_submit);
            agreementText =(TextView)findViewById(R.id.tv_agreement);
            imageAdapter =new UploadImageAdapter();
            // Three columns, so nine images fill exactly three rows.
            GridLayoutManager manager =new GridLayoutManager(this,3);
            imageRecycler.setLayoutManager(manager);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.setData(imageList);
            // Flex direction 0 is row, so type chips flow left to right and wrap onto new lines
            // instead of scrolling.
            FlexboxLayoutManager layoutManager =new FlexboxLayoutManager(this,0, FlexWrap.WRAP);
            reportTypeRecycler.setLayoutManager(layoutManager);
            reportTypeAdapter =new ReportTypeAdapter();
            reportTypeRecycler.setAdapter(reportTypeAdapter);
            reportTypeAdapter.setData(reportTypeList);
            recordLayout.setVisibility(View.VISIBLE);
            recordText.setVisibility(View.VISIBLE);
            recordText.setTextColor(getResources().getColor(R.color.driver_color_008edd));
            recordText.setText(getResources().getString(R.string.fraud_report_record));
            titleText.setText(getResources().getString(R.string.fraud_report_title));

    }

    /**
     * 设置协议文字和颜色
     */
    private void initAgreementText(){
        //设置超链接
        agreementText.setClickable(true);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString =new SpannableString(getResources().getString(R.string.fraud_report_agreement));
        // Underlines characters 41 to 44 of the agreement text. setSpan throws if the resource
        // string is shorter than 45 characters, so a shorter translation of the string must also
        // move both spans.
        spannableString.setSpan(new UnderlineSpan(),41,45, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan(){//用于在文本设置显示内容与功能的文本段
            @Override
            public void onClick(View view) {
                //设置文本的点击事件
                agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
                Intent intent =new Intent(FraudReportActivity.this, CommitFeedbackActivity.class);
                startActivity(intent);
                // Closes the report screen, so going back from the feedback screen does not return
                // here.
                finish();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Does not call super, so ClickableSpan applies neither its default link colour
                // nor its underline. That is why the UnderlineSpan above covers the same range.
                ds.setColor(Color.parseColor("#E02020"));
            }
        },41,45,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreementText.setText(spannableString);
    }

    /**
     * 设置“提交”按钮状态
     */
    private void updateSubmitButton(){
        // The isEmpty test is implied by the length test, so the rule is: at least one type
        // checked and at least 10 characters of description. For example, 9 characters keeps the
        // button grey and not clickable, and the 10th character enables it.
        if (hasCheckedType && !TextUtils.isEmpty(contentEdit.getText())&&contentEdit.getText().length()>=10){
            submitButton.setBackgroundResource(R.drawable.driver_bg_g_s_ff333333_e_ff000000_c_5_a);
            submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7b500));
            submitButton.setClickable(true);
        }else {
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
            submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            submitButton.setClickable(false);
        }
    }

    private void initData(){
     Intent intent =getIntent();
        if (intent!=null){
            String name =intent.getStringExtra("backName");
            if (!TextUtils.isEmpty(name)){
                backNameText.setText(name);

            }

        }

        imageList.add(new UploadImageEntity(""));
        imageAdapter.notifyDataSetChanged();
        // Asks the presenter for the type dictionary under this key. The result arrives
        // asynchronously through updateReportType.
        presenter.loadReportTypes("khjblx");
    }



    private void initListener(){
        backLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Must come after setOnClickListener, because setting a listener marks the view clickable
        // again. Without this line the button would accept taps before any type is chosen.
        submitButton.setClickable(false);

        // Caps the accused-party text at 30 characters and the description at 500, and strips
        // emoji through the shared filter.
        accusedInfoEdit.setFilters(new InputFilter[]{SoftInputUtil.emojiFilter,new InputFilter.LengthFilter(30)});
        contentEdit.setFilters(new InputFilter[]{SoftInputUtil.emojiFilter, new InputFilter.LengthFilter(500)});

        //举报类型点击事件
        reportTypeAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int id) {
                List<ReportTypeEntity> data = reportTypeAdapter.getData();
                if (data == null) {
                    return;
                }
                // Indexes the data by the id argument, not by position.
                ReportTypeEntity typeEntity = data.get(id);
                if (typeEntity == null) {
                    return;
                }
                // Types are multi-select: a tap flips only this entry, and the loop that follows
                // rescans every entry.
                typeEntity.setChecked(!typeEntity.isChecked());
                hasCheckedType = false;
                for (ReportTypeEntity entity : data) {
                    if (entity != null && entity.isChecked()) {
                        hasCheckedType = true;
                    }
                }
                updateSubmitButton();
                reportTypeAdapter.notifyDataSetChanged();

            }
        });

        //图片点击事件
        imageAdapter.setOnItemClickListener(new UploadImageAdapter.UploadImageListener() {
            @Override
            public void onPreviewClick(int position) {
                showPickDialog();
            }

            @Override
            public void onImageClick(int position, ImageView view) {
                UploadImageEntity uploadImageEntity = imageAdapter.getData().get(position);
                if (uploadImageEntity == null) {
                    return;
                }
                showBigImage(uploadImageEntity.getUrl(), view);
            }

            @Override
            public void onDeleteClick(int position) {
                List<UploadImageEntity> imageEntities = imageAdapter.getData();
                // 如果总数达到9后，列表中最后一项删除后，需要加入图片选择栏
                if (imageEntities.size() == 9 && !TextUtils.isEmpty(imageEntities.get(8).getUrl())) {
                    imageList.add(new UploadImageEntity(""));
                }
                imageEntities.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected FraudReportPresenter<FraudReportView> createPresenter() {
        return new FraudReportPresenter<>();
    }

    @Override
    public void onClick(View view) {
        // Drops taps that ActionThrottle reports as too fast, so a double tap cannot submit the
        // same report twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_close) {
            umengBuriedPoint(UmengUtil.CLICK_ONLINE_REPORTING_RECORD);
            Intent intent = new Intent(FraudReportActivity.this, FraudReportRecordActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_submit) {
            umengBuriedPoint(UmengUtil.CLICK_ONLINE_REPORTING_SUBMIT);
            submitReport();
        } else if (id == R.id.rl_left_back) {
            finish();
        }
    }

    @Override
    public void updateReportType(ArrayList<DicBean> list) {
        if (list == null) {
            return;
        }
        for (DicBean dicBean : list) {
            // Appends each dictionary entry as an unchecked type using its name and id. Entries
            // already in the list are kept.
            reportTypeList.add(new ReportTypeEntity(dicBean.getName(), dicBean.getId()));
        }
        reportTypeAdapter.notifyDataSetChanged();

    }

    @Override
    public void fraudReport(Boolean result) {
      // Closes the screen whatever the Boolean result is.
      finish();

    }

    @Override
    protected void onImageCompressed(File file) {

    }

    @Override
    protected void onUploadFailed(String message) {

    }

    @Override
    protected void onUploadSucceeded(UploadImageEntity imageEntity) {
     // Inserts each new image just before the trailing placeholder. Starting from [placeholder],
     // size 1 inserts at index 0, giving [img, placeholder]. At size 9 (eight images plus the
     // placeholder) the placeholder itself is replaced, which caps the grid at nine images with no
     // add cell.
     int position=imageList.size();
     if (position<=8){
        imageList.add(position-1,imageEntity);
     }else {
         imageList.set(position-1,imageEntity);
     }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 显示底部弹框
     */
    private void showPickDialog(){
        BottomMenuPopup popup =new BottomMenuPopup(this);
        popup.setTopText("从相册选择");
        popup.setMiddleText("拍照");
        popup.setListener(new BottomMenuPopup.MenuListener() {
            @Override
            public void onTopClick() {
                popup.dismiss();
                // The top option is the album choice and passes 2. The middle option, the camera,
                // passes 1 to the same base-class method.
                checkPermissionsThenOpen(true, 2);
            }

            @Override
            public void onMiddleClick() {
                popup.dismiss();
                checkPermissionsThenOpen(true, 1);
            }
        });
        popup.showBottom();

    }

    private void submitReport() {
        FraudReportRequest request = new FraudReportRequest();
        String accusedInfo = accusedInfoEdit.getText().toString();
        if (!TextUtils.isEmpty(accusedInfo)) {
            request.setAccusedInfo(accusedInfo);
        }
        //上传图片集合
        List<UploadImageEntity> imageList = imageAdapter.getData();
        if (imageList != null && imageList.size() > 0) {
            List<String> list = new ArrayList<>();
            String fileName;
            for (UploadImageEntity entity : imageList) {
                fileName = entity.getFileName();
                // Sends only entries with both a file name and a URL, which skips the placeholder.
                // The attachments field is left unset when nothing qualifies.
                if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(entity.getUrl())) {
                    list.add(fileName);
                }
            }
            if (list.size() > 0) {
                request.setAttachments(list);
            }
        }

        //举报内容
        request.setContent(contentEdit.getText().toString());

        //举报类型
        List<ReportTypeEntity> typeList = reportTypeAdapter.getData();
        // Joins the names of checked types with commas. For example, checked "A" and "C" give
        // "A,C". The type field stays unset if none is checked, although the submit button cannot
        // be tapped in that state.
        StringBuilder type = new StringBuilder();
        for (ReportTypeEntity entity : typeList) {
            if (entity != null && entity.isChecked()) {
                if (type.length() > 0) {
                    type.append(",");
                }
                type.append(entity.getName());
            }
        }
        if (type.length() > 0) {
            request.setType(type.toString());
        }

        presenter.reportFraud(request);
    }

}
