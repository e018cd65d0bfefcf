/*
 * Shows one submitted fraud report in read-only form. Its data comes from a Parcelable "entity" in
 * the launching intent's extras, not from a network call. bindEntity fills the type, description
 * and report time, then toggles three view groups. The accused party shows only when present. The
 * handling result shows unless the state is 1. The attachments show only when the JSON list string
 * is non-empty; they are parsed into strings for a wrapping flex image list. The back layout and
 * the error callback both just finish the screen.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.report.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.adapter.MediaAdapter;
import frauddetail.FraudReportDetailPresenter;
import mvp.base.BaseView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.FraudReportDetailEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FraudReportDetailActivity extends DriverBasePActivity<BaseView, FraudReportDetailPresenter<BaseView>> implements BaseView{
    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView subtitleText;
    private TextView typeText;
    private TextView contentText;
    private TextView informTimeText;
    private TextView processSugText;
    private TextView accusedInfoText;
    private TextView processTimeText;
    private Group accusedGroup;
    private Group processGroup;
    private Group attachmentGroup;


    private MediaAdapter imageAdapter;
    private ZRecyclerView imageRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_fraud_report_detail);
        initView();
        initData();
        initListener();
    }

    @Override
    protected FraudReportDetailPresenter<BaseView> createPresenter() {
        return new FraudReportDetailPresenter<>();
    }

    //初始化布局
    private void initView(){
        backLayout =(RelativeLayout)findViewById(R.id.rl_left_back);
        titleText =(TextView)findViewById(R.id.tv_title);
        subtitleText =(TextView)findViewById(R.id.tv_driver_car_name);
        accusedGroup =(Group)findViewById(R.id.group_accused);
        processGroup =(Group)findViewById(R.id.group_process);
        attachmentGroup =(Group)findViewById(R.id.group_image);
        typeText =(TextView)findViewById(R.id.tv_report_type);
        contentText =(TextView)findViewById(R.id.tv_description);
        informTimeText =(TextView)findViewById(R.id.tv_report_time);
        processSugText =(TextView)findViewById(R.id.tv_process_suggestion);
        accusedInfoText =(TextView)findViewById(R.id.tv_accused_info);
        processTimeText =(TextView)findViewById(R.id.tv_process_time);
        imageRecycler =(ZRecyclerView)findViewById(R.id.image_recycler);
        imageAdapter =new MediaAdapter();
        // Row direction with wrapping lets attachment thumbnails fill lines left to right.
        FlexboxLayoutManager manager =new FlexboxLayoutManager(this,0,FlexWrap.WRAP);
        imageRecycler.setLayoutManager(manager);
        imageRecycler.setAdapter(imageAdapter);
        //设置文本内容
        titleText.setText(getResources().getString(R.string.fraud_report_detail_title));
        subtitleText.setText(getResources().getString(R.string.back));
    }

    private void initData(){
        Bundle bundle =getIntent().getExtras();
        // Without extras nothing is bound, and the screen keeps the layout's default texts and
        // group visibility.
        if (bundle==null)return;
        FraudReportDetailEntity entity =bundle.getParcelable("entity");
        if (entity!=null){
            bindEntity(entity);
        }
    }

    private void bindEntity(FraudReportDetailEntity entity){
        typeText.setText(entity.getType());
        String accusedInfo =entity.getAccusedInfo();
        // A ConstraintLayout Group sets the visibility of all its referenced views at once, so
        // hiding it removes both the label and the value.
        if (TextUtils.isEmpty(accusedInfo)){
            accusedGroup.setVisibility(View.GONE);
        }else {
            accusedGroup.setVisibility(View.VISIBLE);
            accusedInfoText.setText(accusedInfo);
        }
        contentText.setText(entity.getContent());
        informTimeText.setText(TimeUtils.getLineTotalTimeStr1(entity.getInformTime()));
        // State 1 hides the suggestion and handling time. Any other value shows them and formats
        // processTime the same way as informTime.
        if (entity.getState()==1){
            processGroup.setVisibility(View.GONE);
        }else {
            processGroup.setVisibility(View.VISIBLE);
            processSugText.setText(entity.getProcessSug());
            processTimeText.setText(TimeUtils.getLineTotalTimeStr1(entity.getProcessTime()));
        }
        String info =entity.getAttachment();
        if (!TextUtils.isEmpty(info)){
            attachmentGroup.setVisibility(View.VISIBLE);
            Gson gson =new Gson();
            // Expects a JSON array of strings. For example, ["a.jpg","b.jpg"] yields two adapter
            // items. Malformed JSON makes Gson throw here, and "null" parses to a null list.
            List<String> list =gson.fromJson(info,new TypeToken<List<String>>(){}.getType());
            imageAdapter.setData(list);
            imageAdapter.notifyDataSetChanged();
        }else {
            attachmentGroup.setVisibility(View.GONE);
        }
    }

    private void initListener(){
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }

    public void updateFraudReportDetail(FraudReportDetailEntity data) {

    }

    public void updateFraudReportDetailError() {
        // Any detail error closes the screen instead of showing a partly filled page.
        finish();
    }

}
