/*
 * Lets a driver report a problem with an order. It loads the order's details and a list of causes;
 * tapping an enabled cause runs a location check and then opens a popup where the driver describes
 * the issue, attaches photos or video and picks an arrival time. Submitting builds an
 * ExceptionReportRequest from cached driver info, the chosen cause, the loaded order and the last
 * located address. When exceptionReport is called back, the causes are disabled and the report's
 * description and work-order number are shown. The submit button takes a different path: it checks
 * customer-service registration and opens the chat screen, logging in first if needed.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import preview.ImagePreview;
import app.adapter.ExceptionCauseAdapter;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.base.pic.DriverLocationPictureActivity;
import cn.privabex.trwuliu.driver.bean.ExceptionCauseEntity;
import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.bean.InsuredImageEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.ExceptionReportRequest;
import cn.privabex.trwuliu.driver.business.mine.service.CustomerServiceActivity;
import cn.privabex.trwuliu.driver.popdialog.BottomMenuPopup;
import cn.privabex.trwuliu.driver.popdialog.ExceptionReportPopup;
import cn.privabex.trwuliu.driver.popdialog.TimeWheelPopup;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.Md5UtilsNew;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.amap.api.location.AMapLocation;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.umeng.union.R;

import java.io.File;
import java.util.List;

/**
 * 异常上报
 */
public class ExceptionReportActivity extends DriverLocationPictureActivity<FeedbackServiceView, FeedbackServicePresenter<FeedbackServiceView>> implements FeedbackServiceView, View.OnClickListener {

    private RelativeLayout mRlIvBack;
    private TextView mTvTitle;
    private TextView mTvActionText;
    private TextView mTvTime;
    private TextView mTvOrderNo;
    private TextView mTvStatus;
    private TextView mTvDesc;
    private TextView mTvWorkOrder;
    private ZRecyclerView mRvCause;
    private Group mGroupDetail;
    private Group mGroupWorkOrder;
    private ConstraintLayout mConOrder;
    private TextView mTvSubmit;

    // 原因
    private ExceptionCauseAdapter mCauseAdapter;
    // 异常上报弹窗
    private ExceptionReportPopup mExceptionReportPopup;
    // 所选的原因项索引
    private int position;
    /**
     * Set only by updateOrderDetail when a non-null order arrives; onSubmit reads its id and order
     * number, so the order must have loaded before a report is submitted.
     */
    private WayBillDetailEntity wayBillDetailEntity;
    /**
     * Raw string from the intent extra; it is also forwarded to CustomerServiceActivity.
     */
    private String orderId;
    /**
     * Starts empty and is replaced after each successful location; the value is attached to every
     * uploaded media item and sent as the request's createAddr.
     */
    private String address2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_report);

        initView();

        initData();

        initListener();
    }

    private void initData() {
        // Order detail is requested only when an orderId extra is present; the cause list is
        // requested either way.
        orderId = getIntent().getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            // Long.valueOf parses the extra, so it must be a decimal number string.
            presenter.loadOrderDetail(Long.valueOf(orderId));
        }
        presenter.loadExceptionCauses();
        // The current time is shown as the report time.
        mTvTime.setText(TimeUtils.getLineTotalTimeStr1(System.currentTimeMillis()));
    }

    private void initListener() {
        mRlIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mCauseAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int buttonPosition, int position) {
                // Null rows are skipped. A cause whose isClick flag is false cannot be opened, and
                // exceptionReport relies on this to lock the list after a submission.
                if (mCauseAdapter.getData().get(position) == null) {
                    return;
                }
                ExceptionCauseEntity entity = mCauseAdapter.getData().get(position);
                if (!entity.isClick()) {
                    return;
                }
                // The index goes into the activity field, because the parameter shadows it; the
                // popup opens later from onLocationRequested and reads the stored value.
                ExceptionReportActivity.this.position = position;
                // 校验权限
                checkLocationPermissionsAndLocate(true, true, false, 1);
            }
        });
    }

    private void initView() {
        mRlIvBack = (RelativeLayout) findViewById(R.id.rl_iv_back);
        mTvActionText = (TextView) findViewById(R.id.tv_action_text);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mTvWorkOrder = (TextView) findViewById(R.id.tv_work_order);
        mRvCause = (ZRecyclerView) findViewById(R.id.rv_cause);
        mGroupDetail = (Group) findViewById(R.id.group_detail);
        mGroupWorkOrder = (Group) findViewById(R.id.group_work_order);
        mConOrder = (ConstraintLayout) findViewById(R.id.con_order);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);

        mCauseAdapter = new ExceptionCauseAdapter();
        mRvCause.setAdapter(mCauseAdapter);

        mTvTitle.setText(getResources().getString(R.string.str_exception_report_title));
        mTvActionText.setText(getResources().getString(R.string.str_its_ok));
    }

    @Override
    protected FeedbackServicePresenter<FeedbackServiceView> createPresenter() {
        return new FeedbackServicePresenter<>();
    }

    @Override
    public void updateOrderDetail(WayBillDetailEntity wayBillDetailEntity) {
        if (wayBillDetailEntity == null) {
            return;
        }
        this.wayBillDetailEntity = wayBillDetailEntity;
        // The order card is shown only once a non-null detail arrives.
        mConOrder.setVisibility(View.VISIBLE);
        mTvOrderNo.setText(wayBillDetailEntity.getOrderNo());
        mTvStatus.setText(statusText(wayBillDetailEntity.getStatus()));
    }

    /**
     * Maps the status strings "1" to "6" to their labels; any other value, including null, falls
     * through to 已取消.
     */
    private String statusText(String status) {
        String statusText;
        if ("1".equals(status)) {
            statusText = "待接单";
        } else if ("2".equals(status)) {
            statusText = "待提货";
        } else if ("3".equals(status)) {
            statusText = "待卸货";
        } else if ("4".equals(status)) {
            statusText = "待签收";
        } else if ("5".equals(status)) {
            statusText = "已签收";
        } else if ("6".equals(status)) {
            statusText = "已完成";
        } else {
            statusText = "已取消";
        }
        return statusText;
    }

    @Override
    public void updateExceptionCause(List<ExceptionCauseEntity> exceptionCauseEntityList) {
        mCauseAdapter.setData(exceptionCauseEntityList);
        mCauseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onUploadSuccess(UploadImageEntity uploadImageEntity) {
        // An upload that arrives with no popup open is dropped, since there is nothing to attach
        // it to.
        if (uploadImageEntity == null || mExceptionReportPopup == null) {
            return;
        }
        InsuredImageEntity insuredImageEntity;
        // Names ending in ".mp4" are stored as type 2 with the inherited local vedioPath instead
        // of the returned URL; every other file is type 1 with its URL. The check is
        // case-sensitive, so "clip.MP4" is treated as an image.
        if (uploadImageEntity.getFileName() != null && uploadImageEntity.getFileName().endsWith(".mp4")) {
            insuredImageEntity = new InsuredImageEntity(vedioPath, uploadImageEntity.getFileName(), 2);
        } else {
            insuredImageEntity = new InsuredImageEntity(uploadImageEntity.getUrl(), uploadImageEntity.getFileName(), 1);
        }
        mExceptionReportPopup.addMedia(insuredImageEntity, address2);
    }

    @Override
    protected void onLocationSuccess(AMapLocation location, int from) {
        if (location == null) {
            return;
        }
        // Only the address string is kept; it is read later when media is added and when the
        // request is built.
        address2 = location.getAddress();
    }

    @Override
    protected void onLocationRequested(int from) {
        // Opens the popup for the cause the item click stored in position.
        showReportPopup(position);
    }

    @Override
    protected void onLocationFailed(int from) {
    }

    @Override
    protected void onUploadFailed(String msg) {
    }

    @Override
    protected void onImageCompressed(File imageFile) {
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils.isFastClick flags are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submit does not post a report; it starts the registration check, and the reply
                // arrives in checkCustomerRegister.
                presenter.checkCustomerRegister2();
                break;
            default:
                break;
        }
    }

    private void startCustomerService() {
        String name = "";
        String pwd = "";
        // name and pwd are cut from an MD5 code of a fixed prefix plus the driver's phone and id.
        // For a 32-character code, name is characters 0 to 29 and pwd is characters 2 to 31. If
        // the code is 30 characters or shorter, both stay empty.
        String md5Code = Md5UtilsNew.getMD5Code("3" + DriverInfoUtil.getDriverInfo().getDriverTel() + DriverInfoUtil.getDriverInfo().getId());
        if (!TextUtils.isEmpty(md5Code) && md5Code.length() > 30) {
            name = md5Code.substring(0, 30);
            pwd = md5Code.substring(md5Code.length() - 30);
        }
        // An earlier chat login is reused; otherwise login runs first and the screen opens only in
        // onSuccess. On both paths this activity finishes after the chat screen starts.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            startActivity(new Intent(this, CustomerServiceActivity.class).putExtra("orderId", orderId));
            finish();
        } else {
            ChatClient.getInstance().login(name, pwd, new Callback() {
                @Override
                public void onSuccess() {
                    startActivity(new Intent(ExceptionReportActivity.this, CustomerServiceActivity.class).putExtra("orderId", orderId));
                    finish();
                }

                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    @Override
    public void checkCustomerRegister(Boolean value) {
        // The Boolean is not examined; any reply leads to customer service.
        startCustomerService();
    }

    @Override
    public void exceptionReport(Long value, ExceptionReportPopup exceptionReportPopup, int position) {
        if (exceptionReportPopup != null) {
            exceptionReportPopup.dismiss();
        }
        // Every cause is marked unclickable, so the item listener ignores further taps on the
        // list.
        for (ExceptionCauseEntity causeEntity : mCauseAdapter.getData()) {
            causeEntity.setClick(false);
        }
        mCauseAdapter.notifyDataSetChanged();
        // 根据上报id查上报详情
        presenter.exceptionReportDetail2(value);
    }

    @Override
    public void exceptionReportDetail(ExceptionReportDetailEntity exceptionReportDetailEntity) {
        if (exceptionReportDetailEntity == null) {
            return;
        }
        // The detail and work-order groups are revealed only for a non-null detail. The first
        // format string takes the feedback type and problem description; the second takes the
        // work-order number.
        mGroupDetail.setVisibility(View.VISIBLE);
        mTvDesc.setText(String.format(getResources().getString(R.string.exception_report_desc), exceptionReportDetailEntity.getFeedbackType(), exceptionReportDetailEntity.getProblemDesc()));
        mGroupWorkOrder.setVisibility(View.VISIBLE);
        mTvWorkOrder.setText(String.format(getResources().getString(R.string.exception_report_work_order), exceptionReportDetailEntity.getWorkOrderNumber()));
    }

    /**
     * 异常上报
     */
    private void showReportPopup(int position) {
        // The popup title is the chosen cause's name. The popup is kept in a field so that
        // onUploadSuccess and the time picker can reach it.
        mExceptionReportPopup = new ExceptionReportPopup(this, mCauseAdapter.getData().get(position).getName());
        new ImagePreview.ImagePreviewBuilder(this).asCustom(mExceptionReportPopup).show();
        mExceptionReportPopup.setOnClickListener(new ExceptionReportPopup.ReportListener() {
            @Override
            public void onMediaStateChanged(int type) {
                // 照片 、 视频
                showPhotoDialog(type);
            }

            @Override
            public void onSubmit(String problemDesc, long time, List<InsuredImageEntity> insuredImageEntityList) {
                // 司机信息
                String driverTel = DriverInfoUtil.getDriverInfo().getDriverTel();
                String userInfo = DriverInfoUtil.getDriverInfo().getDriverName() + "/" + driverTel;
                // 请求体
                ExceptionReportRequest request = new ExceptionReportRequest();
                request.setChannel(1);
                request.setDealTel(DriverInfoUtil.getDriverInfo().getDriverTel());
                request.setDealUid(DriverInfoUtil.getDriverInfo().getId());
                request.setDealUname(DriverInfoUtil.getDriverInfo().getDriverName());
                // The doc field carries the comma-joined file names of the attached media.
                request.setDoc(joinFileNames(insuredImageEntityList));
                // position here is the showReportPopup parameter captured by the listener, not the
                // field.
                request.setFeedbackType(mCauseAdapter.getData().get(position).getName());
                // Long.valueOf(wayBillDetailEntity.getId()) needs the order detail to have been
                // loaded by updateOrderDetail.
                request.setOrderId(Long.valueOf(wayBillDetailEntity.getId()));
                request.setOrderNo(wayBillDetailEntity.getOrderNo());
                request.setProblemDesc(problemDesc);
                // Channel 1 and user role 3 are fixed values sent with every report.
                request.setUserRole(3);
                request.setUserInfo(userInfo + "");
                request.setCreateAddr(address2);

                // The popup and index are passed along so that the exceptionReport callback can
                // dismiss this popup.
                presenter.exceptionReport2(request, mExceptionReportPopup, position);
            }

            // The popup's onCancel does not close it; it opens the arrival-time picker.
            @Override
            public void onCancel(long time) {
                // 到货时间
                showArrivalTimePicker();
            }
        });
    }

    /**
     * Null entries and blank names are skipped. For example, [a.jpg, null, "", b.mp4] gives
     * "a.jpg,b.mp4", and an empty list gives "".
     */
    private String joinFileNames(List<InsuredImageEntity> insuredImageEntityList) {
        StringBuilder fileNames = new StringBuilder();
        for (InsuredImageEntity entity : insuredImageEntityList) {
            if (entity == null) {
                continue;
            }
            String fileName = entity.getFileName();
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }
            // A comma is added only between names, never before the first.
            if (fileNames.length() > 0) {
                fileNames.append(",");
            }
            fileNames.append(fileName);
        }
        return fileNames.toString();
    }

    private void showArrivalTimePicker() {
        TimeWheelPopup timeWheelPopup = new TimeWheelPopup(this);
        timeWheelPopup.reloadData();
        timeWheelPopup.setOnClickListener(new TimeWheelPopup.TimeSelectListener() {
            @Override
            public void onTimeSelected(long time) {
                timeWheelPopup.dismiss();
                // The picked time is written back to the report popup if one is open.
                if (mExceptionReportPopup != null) {
                    mExceptionReportPopup.setArriverTime(time);
                }
            }

            @Override
            public void onCancel() {
                timeWheelPopup.dismiss();
            }
        });
        timeWheelPopup.showBottom();
    }

    /**
     * recordType 0 offers video (top) and photo (middle), 1 offers photo only, and 2 offers video
     * only, with the unused label set to ""; any other value keeps the popup's default labels.
     */
    private void showPhotoDialog(int recordType) {
        BottomMenuPopup popup = new BottomMenuPopup(this);
        if (recordType == 0) {
            popup.setTopText("拍视频");
            popup.setMiddleText("拍照片");
        } else if (recordType == 1) {
            popup.setTopText("");
            popup.setMiddleText("拍照片");
        } else if (recordType == 2) {
            popup.setTopText("拍视频");
            popup.setMiddleText("");
        }
        popup.setTitleVisibility(View.VISIBLE);
        popup.setListener(new BottomMenuPopup.MenuListener() {
            @Override
            public void onTopClick() {
                popup.dismiss();
                // The top item opens the camera with mode 3 and the middle item with mode 1.
                checkCameraPermissionsAndOpen(true, 3);
            }

            @Override
            public void onMiddleClick() {
                popup.dismiss();
                checkCameraPermissionsAndOpen(true, 1);
            }
        });
        popup.showBottom();
    }

}
