package cn.privabex.trwuliu.driver.business.mine.feedback.commit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.UploadImageAdapter;
import app.camera.ActionThrottle;
import app.feedback.FeedbackPresenter;
import app.feedback.FeedbackView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.pic.DriverPictureActivity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.dto.request.CommitFeedbackRequest;
import cn.privabex.trwuliu.driver.popdialog.BottomMenuPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：提交意见反馈（文字加可选图片，最多9张）
 */
public class CommitFeedbackActivity extends DriverPictureActivity<FeedbackView, FeedbackPresenter<FeedbackView>> implements FeedbackView, View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView backNameText;
    private RadioGroup typeGroup;
    private EditText contentEdit;
    private ZRecyclerView imageRecycler;
    private TextView submitButton;

    private UploadImageAdapter imageAdapter;
    private List<UploadImageEntity> imageList = new ArrayList<>();       //上传图片集合，最后一项是添加图片栏
    /**
     * 来自加油页面（origin=refuel）的反馈固定为新增油站类型
     */
    private boolean fromRefuel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commit_feedback);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        backLayout = findViewById(R.id.rl_left_back);
        titleText = findViewById(R.id.tv_title);
        backNameText = findViewById(R.id.tv_driver_car_name);
        typeGroup = findViewById(R.id.rg_feedback_type);
        contentEdit = findViewById(R.id.et_description);
        imageRecycler = findViewById(R.id.grid_image);
        submitButton = findViewById(R.id.tv_submit);
        imageAdapter = new UploadImageAdapter();
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.setData(imageList);
    }

    private void initData() {
        titleText.setText(getResources().getString(R.string.feedback_commit_title));
        Intent intent = getIntent();
        String name = intent.getStringExtra("backname");
        if (!TextUtils.isEmpty(name)) {
            backNameText.setText(name);
        }
        fromRefuel = "refuel".equals(intent.getStringExtra("origin"));
        typeGroup.setVisibility(fromRefuel ? View.GONE : View.VISIBLE);
        // 添加图片栏
        imageList.add(new UploadImageEntity(""));
        imageAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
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
    }

    @Override
    protected FeedbackPresenter<FeedbackView> createPresenter() {
        return new FeedbackPresenter<>();
    }

    @Override
    public void onClick(View view) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_submit) {
            submitFeedback();
        } else if (id == R.id.rl_left_back) {
            finish();
        }
    }

    private void submitFeedback() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.feedback_content_empty));
            return;
        }
        // 类型：1产品建议 2投诉反馈 3运单问题 4提现问题 5证件问题 6新增油站
        int type = fromRefuel ? 6 : typeGroup.indexOfChild(typeGroup.findViewById(typeGroup.getCheckedRadioButtonId())) + 1;
        CommitFeedbackRequest request = new CommitFeedbackRequest(content, String.valueOf(System.currentTimeMillis()), type);
        // 图片地址用逗号连接，跳过添加图片栏
        StringBuilder urls = new StringBuilder();
        for (UploadImageEntity entity : imageAdapter.getData()) {
            if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                if (urls.length() > 0) {
                    urls.append(",");
                }
                urls.append(entity.getUrl());
            }
        }
        if (urls.length() > 0) {
            request.setCommitMediaUrls(urls.toString());
        }
        presenter.submitFeedback(request);
    }

    @Override
    public void commitFeedbackResult(Integer type) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uploadImageResult(UploadImageEntity uploadImageBean) {
        uploadImageSuccess(uploadImageBean);
    }

    @Override
    protected void onImageCompressed(File file) {

    }

    @Override
    protected void onUploadFailed(String message) {

    }

    @Override
    protected void onUploadSucceeded(UploadImageEntity imageEntity) {
        // 添加图片栏总在最后；不到9张时插在它前面，第9张替换它
        int position = imageList.size();
        if (position <= 8) {
            imageList.add(position - 1, imageEntity);
        } else {
            imageList.set(position - 1, imageEntity);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 显示底部弹框
     */
    private void showPickDialog() {
        BottomMenuPopup popup = new BottomMenuPopup(this);
        popup.setTopText("从相册选择");
        popup.setMiddleText("拍照");
        popup.setListener(new BottomMenuPopup.MenuListener() {
            @Override
            public void onTopClick() {
                popup.dismiss();
                checkPermissionsThenOpen(true, REQUEST_TYPE_GALLERY);
            }

            @Override
            public void onMiddleClick() {
                popup.dismiss();
                checkPermissionsThenOpen(true, REQUEST_TYPE_CAMERA);
            }
        });
        popup.showBottom();
    }

}
