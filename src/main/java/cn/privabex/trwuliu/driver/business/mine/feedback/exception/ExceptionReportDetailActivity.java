/*
 * Shows the detail of one exception report. onCreate binds the views, wires the back button and
 * media grid, then reads exceptionId from the intent and asks ExceptionReportPresenter to load it.
 * The exceptionReportDetail callback passes the entity to bindReportDetail, which fills in the
 * order number, handling result, submitter fields and attachment grid. The screen is read-only:
 * the only actions are going back and opening attachments. Links ending in .mp4 play in a
 * VideoPopup, and all other links open in an image viewer.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.exception;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import preview.ImagePreview;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.popdialog.VideoPopup;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.lxj.xpopup.enums.PopupAnimation;
import com.umeng.union.R;

import driver.exceptionreport.ExceptionReportPresenter;
import driver.exceptionreport.ExceptionReportView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MediaAdapter;

/**
 * 异常上报详情
 */
public class ExceptionReportDetailActivity extends DriverBasePActivity<ExceptionReportView, ExceptionReportPresenter<ExceptionReportView>>
        implements View.OnClickListener, ExceptionReportView {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvInfoType;
    private TextView tvInfoSubmitName;
    private TextView tvInfoSubmitTime;
    private TextView tvInfoSubmitOpinion;
    private TextView tvInfoFeedbackName;
    private TextView tvInfoFeedbackTime;
    private TextView tvInfoFeedbackReply;
    private TextView tvInfoProcessing;
    private ConstraintLayout clInfoHandle;
    /**
     * Set from the intent in initData; it is -1 when the extra is missing, and that value is still
     * sent to the presenter.
     */
    private long exceptionId;
    private TextView tvOrderNo;
    private TextView tvOrderNoContent;
    private TextView tvPicTitle;
    private ZRecyclerView zrv;
    private MediaAdapter stringAdapter3;
    private TextView tvAgree;

    @Override
    protected ExceptionReportPresenter<ExceptionReportView> createPresenter() {
        return new ExceptionReportPresenter<ExceptionReportView>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener needs stringAdapter3 from initView, and initData starts the load that binds
        // into these views, so this order matters.
        setContentView(R.layout.driver_activity_exception_report_detail);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvInfoType = (TextView) findViewById(R.id.tv_info_type);
        tvInfoSubmitName = (TextView) findViewById(R.id.tv_info_submit_name);
        tvInfoSubmitTime = (TextView) findViewById(R.id.tv_info_submit_time);
        tvInfoSubmitOpinion = (TextView) findViewById(R.id.tv_info_submit_opinion);
        tvInfoProcessing = (TextView) findViewById(R.id.tv_info_processing);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvInfoFeedbackName = (TextView) findViewById(R.id.tv_info_feedback_name);
        tvInfoFeedbackTime = (TextView) findViewById(R.id.tv_info_feedback_time);
        tvInfoFeedbackReply = (TextView) findViewById(R.id.tv_info_reply_opinion);
        // The cl_bottom container is the handling section that bindReportDetail hides while status
        // is 0 or 1.
        clInfoHandle = (ConstraintLayout) findViewById(R.id.cl_bottom);

        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvOrderNoContent = (TextView) findViewById(R.id.tv_order_no_content);
        tvPicTitle = (TextView) findViewById(R.id.tv_pic_title);

        zrv = (ZRecyclerView) findViewById(R.id.zrv_pic);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        zrv.setLayoutManager(layoutManager);
        stringAdapter3 = new MediaAdapter();
        zrv.setAdapter(stringAdapter3);
    }

    private void initListener() {
        // Back has its own listener, so it works without the activity's onClick.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stringAdapter3.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int type) {
                List<String> data = stringAdapter3.getData();
                if (data != null) {
                    String url = data.get(position);
                    if (!TextUtils.isEmpty(url)) {
                        // Video is detected only by an exact lowercase ".mp4" suffix. For example,
                        // "clip.MP4" or a URL with a query string after .mp4 goes to the image
                        // viewer instead.
                        if (url.endsWith(".mp4")) {
                            VideoPopup videoPopup = new VideoPopup(ExceptionReportDetailActivity.this, UrlFormatUtil.formatUrl(url));
                            // The video popup is shown through the preview builder's custom-popup
                            // path and closes on back press or a touch outside it.
                            new ImagePreview.ImagePreviewBuilder(ExceptionReportDetailActivity.this)
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                    .dismissOnBackPressed(true)
                                    .dismissOnTouchOutside(true)
                                    .asCustom(videoPopup)
                                    .show();
                        } else {
                            openDocUrl(url);
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.exception_report_detail_title));
        tvRight.setText(getResources().getString(R.string.back));
        Intent intent = getIntent();
        // Without an intent nothing is loaded, and the screen keeps only its titles.
        if (null == intent) {
            return;
        }
        exceptionId = intent.getLongExtra("exceptionId", -1);
        presenter.loadExceptionReportDetail(exceptionId);
    }

    private void openDocUrl(String url) {
        showDocPreview(url);
    }

    private void showDocPreview(String url) {
        new ImagePreview.ImagePreviewBuilder(this)
                .asImageViewer((ImageView) null,
                        UrlFormatUtil.formatUrl(url),
                        false,
                        -1, -1, -1,
                        false,
                        new Utils.ImageLoader(R.mipmap.ic_driver_photo_placeholder))
                .show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void exceptionReportDetail(ExceptionReportDetailEntity exceptionDetailEntity) {
        if (null == exceptionDetailEntity) {
            return;
        }
        bindReportDetail(exceptionDetailEntity);
    }

    private void bindReportDetail(ExceptionReportDetailEntity exceptionDetailEntity) {
        // Status 0 and 1 both count as not yet handled; any other value shows the handling
        // section.
        int status = exceptionDetailEntity.getStatus();

        String orderNo = exceptionDetailEntity.getOrderNo();
        // The order number row appears only when the entity carries a non-empty orderNo.
        if (TextUtils.isEmpty(orderNo)) {
            tvOrderNo.setVisibility(View.GONE);
            tvOrderNoContent.setVisibility(View.GONE);
        } else {
            tvOrderNo.setVisibility(View.VISIBLE);
            tvOrderNoContent.setVisibility(View.VISIBLE);
            tvOrderNoContent.setText(orderNo);
        }

        if (status == 1 || status == 0) {
            clInfoHandle.setVisibility(View.GONE);
        } else {
            clInfoHandle.setVisibility(View.VISIBLE);
            // The replier name is fixed text, not a field of the entity; the finish time and
            // resolution do come from the entity.
            tvInfoFeedbackName.setText("大易客服");
            tvInfoFeedbackTime.setText(TimeUtils.getTimeResult(exceptionDetailEntity.getFinishTime()));
            tvInfoFeedbackReply.setText(exceptionDetailEntity.getResolution());
        }

        // Unlike the feedback screen, the type arrives here as display text, and the times go
        // straight to TimeUtils.getTimeResult without string parsing.
        tvInfoType.setText(exceptionDetailEntity.getFeedbackType());
        tvInfoSubmitName.setText(exceptionDetailEntity.getCreateUname());
        tvInfoSubmitTime.setText(TimeUtils.getTimeResult(exceptionDetailEntity.getCreateTime()));
        tvInfoSubmitOpinion.setText(exceptionDetailEntity.getProblemDesc());
        // The createAddr value is shown in the view bound to tv_info_processing.
        tvInfoProcessing.setText(exceptionDetailEntity.getCreateAddr());

        String doc = exceptionDetailEntity.getDoc();
        if (TextUtils.isEmpty(doc)) {
            tvPicTitle.setVisibility(View.GONE);
            zrv.setVisibility(View.GONE);
        } else {
            tvPicTitle.setVisibility(View.VISIBLE);
            zrv.setVisibility(View.VISIBLE);
            List<String> pics = new ArrayList<>();
            // Same comma splitting as the feedback screen: "a.jpg,b.mp4" gives two items, a value
            // without a comma is one item, and inner empty items are skipped when clicked.
            if (doc.contains(",")) {
                String[] split = doc.split(",");
                if (null != split) {
                    for (String item : split) {
                        if (null != item) {
                            pics.add(item);
                        }
                    }
                }
            } else {
                pics.add(doc);
            }
            stringAdapter3.setData(pics);
            stringAdapter3.notifyDataSetChanged();
        }
    }
}
