/*
 * Shows one feedback record and lets the driver rate how it was handled. onCreate binds the views,
 * wires the clicks and reads the feedbackId extra, then asks FeedbackPresenter for the detail. The
 * presenter answers through feedbackDetailResult, which fills the screen via bindFeedbackDetail.
 * Tapping satisfied or unsatisfied sends a QuaveRaRequest for the same id, and the quaveRaResult
 * callback reloads the detail so the same bind pass redraws the progress steps. feedbackId is the
 * state shared by loading and rating, so initData must set it before either can run. Media links
 * from the record fill a two-column grid whose items open in an image viewer.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.detail;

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

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.FeedbackEntity;
import cn.privabex.trwuliu.driver.dto.request.QuaveRaRequest;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

import feedback.FeedbackPresenter;
import feedback.FeedbackView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MediaAdapter;

/**
 * 反馈详情
 */
public class FeedbackDetailActivity extends DriverBasePActivity<FeedbackView, FeedbackPresenter<FeedbackView>>
        implements View.OnClickListener, FeedbackView {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivStep1;
    private ImageView ivStep2;
    private View vLine1;
    private View vLine3;
    private TextView tvPending;
    private TextView tvPendingEvaluation;
    private TextView tvInfoType;
    private TextView tvInfoSubmitName;
    private TextView tvInfoSubmitTime;
    private TextView tvInfoSubmitOpinion;
    private TextView tvInfoFeedbackName;
    private ConstraintLayout clBottom;
    private ConstraintLayout clInfoReflect;
    private TextView tvUnSatisfied;
    private TextView tvSatisfied;
    /**
     * Id of the shown record, set from the intent in initData; it is -1 when the extra is absent,
     * and both the detail load and the rating requests send whatever value it holds.
     */
    private long feedbackId;
    private TextView tvInfoReplyOpinion;
    private TextView tvInfoFeedbackTime;

    private TextView tvOrderNo;
    private TextView tvOrderNoContent;
    private TextView tvPicTitle;
    private ZRecyclerView zrvPic;
    /**
     * Holds the media URLs parsed in bindFeedbackDetail; the item click listener reads them back
     * by position, so its data must be the list last set there.
     */
    private MediaAdapter stringAdapter3;
    private TextView tvAgree;
    private TextView tvUnAgree;

    private TextView tvAgreeTitle;
    private TextView tvAgreeStatus;

    @Override
    protected FeedbackPresenter<FeedbackView> createPresenter() {
        return new FeedbackPresenter<FeedbackView>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views. initListener needs the
        // adapter that initView creates, and initData starts the load that binds into these views,
        // so the three calls must stay in this order.
        setContentView(R.layout.driver_activity_feedback_detail);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivStep1 = findViewById(R.id.iv_step1);
        ivStep2 = findViewById(R.id.iv_step2);
        vLine1 = findViewById(R.id.v_line1);
        vLine3 = findViewById(R.id.v_line3);
        tvPending = findViewById(R.id.action_view);
        tvPendingEvaluation = findViewById(R.id.tv_pending_evaluation);
        tvInfoType = findViewById(R.id.tv_info_type);
        tvInfoSubmitName = findViewById(R.id.tv_info_submit_name);
        tvInfoSubmitTime = findViewById(R.id.tv_info_submit_time);
        tvInfoSubmitOpinion = findViewById(R.id.tv_info_submit_opinion);
        tvInfoFeedbackName = findViewById(R.id.tv_info_feedback_name);
        tvInfoFeedbackTime = findViewById(R.id.tv_info_feedback_time);
        tvInfoReplyOpinion = findViewById(R.id.tv_info_reply_opinion);
        clInfoReflect = findViewById(R.id.cl_info_reflect);
        clBottom = findViewById(R.id.cl_bottom);
        tvSatisfied = findViewById(R.id.tv_satisfied);
        tvUnSatisfied = findViewById(R.id.tv_un_satisfied);
        tvUnAgree = findViewById(R.id.tv_un_agree);
        tvAgree = findViewById(R.id.tv_agree);
        tvAgreeTitle = findViewById(R.id.tv_agree_title);
        tvAgreeStatus = findViewById(R.id.tv_agree_status);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvOrderNoContent = findViewById(R.id.tv_order_no_content);
        tvPicTitle = findViewById(R.id.tv_pic_title);
        zrvPic = findViewById(R.id.zrv_pic);
        // Two columns, so for example five media items take three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        zrvPic.setLayoutManager(layoutManager);
        stringAdapter3 = new MediaAdapter();
        zrvPic.setAdapter(stringAdapter3);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvSatisfied.setOnClickListener(this);
        tvUnSatisfied.setOnClickListener(this);
        // Empty entries are ignored; the comma split in bindFeedbackDetail can produce them from
        // input like "a.jpg,,b.jpg". Every non-empty entry, video or not, goes to the image
        // viewer.
        stringAdapter3.setRvItemClickListener((view, position, type) -> {
            List<String> data = stringAdapter3.getData();
            if (data != null) {
                String url = data.get(position);
                if (!TextUtils.isEmpty(url)) {
                    openMediaUrl(url);
                }
            }
        });
    }

    private void initData() {
        tvTitle.setText("反馈详情");
        tvRight.setText("意见反馈");
        Intent intent = getIntent();
        if (null == intent) return;
        // -1 is the fallback when the caller passed no feedbackId extra; the load is still sent
        // with it.
        feedbackId = intent.getLongExtra("feedbackId", -1);
        loadFeedbackDetail();
    }

    private void openMediaUrl(String url) {
        showMediaPreview(url);
    }

    private void showMediaPreview(String url) {
        // The URL is passed through UrlFormatUtil.formatUrl before display, and Utils.ImageLoader
        // is given the driver photo placeholder resource.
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
        // Clicks for which ClickUtils.isFastClick returns true are dropped before dispatch, which
        // guards the rating buttons against repeated requests from rapid taps.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_satisfied:
                // Status 1 means satisfied and 2 means unsatisfied, the same codes that
                // getAgreeStatusName turns back into names after the record is reloaded.
                submitFeedbackComment(feedbackId, 1);
                break;
            case R.id.tv_un_satisfied:
                submitFeedbackComment(feedbackId, 2);
                break;
        }
    }

    private void submitFeedbackComment(long feedbackId, int status) {
        // Nothing on screen changes here; the view is only redrawn when quaveRaResult triggers a
        // fresh load.
        QuaveRaRequest request = new QuaveRaRequest(feedbackId, status, "");
        presenter.submitComment(request);
    }

    @Override
    public void quaveRaResult() {
        // 重新加载订单反馈详情信息
        loadFeedbackDetail();
    }

    private void loadFeedbackDetail() {
        presenter.loadFeedbackDetail(feedbackId);
    }

    @Override
    public void feedbackDetailResult(FeedbackEntity feedbackEntity) {
        // A null entity leaves the screen as it was.
        if (null != feedbackEntity) {
            // 处理订单反馈信息信息
            bindFeedbackDetail(feedbackEntity);
        }
    }

    /**
     * 绑定数据
     *
     * @param feedbackEntity 数据
     */
    private void bindFeedbackDetail(FeedbackEntity feedbackEntity) {
        // Every call redraws the screen from the entity, because the same views are reused after a
        // rating reload. status drives the progress steps, and agreeStatus, which is 0 while the
        // record is still shown as awaiting evaluation, chooses between the rating prompt and the
        // result.
        int status = feedbackEntity.getStatus();
        int agreeStatus = feedbackEntity.getAgreeStatus();

        int type = feedbackEntity.getType();
        // Types 3 and 7, named waybill problem and overcharge report by getFeedbackTypeName, are
        // the only ones that show an order number, displayed as the raw commitOrderNos string.
        if (type == 3 || type == 7) {
            tvOrderNo.setVisibility(View.VISIBLE);
            tvOrderNoContent.setVisibility(View.VISIBLE);
            String commitOrderNos = feedbackEntity.getCommitOrderNos();
            tvOrderNoContent.setText(commitOrderNos);
        } else {
            tvOrderNo.setVisibility(View.GONE);
            tvOrderNoContent.setVisibility(View.GONE);
        }

        String commitMediaUrls = feedbackEntity.getCommitMediaUrls();
        if (TextUtils.isEmpty(commitMediaUrls)) {
            zrvPic.setVisibility(View.GONE);
            tvPicTitle.setVisibility(View.GONE);
        } else {
            zrvPic.setVisibility(View.VISIBLE);
            tvPicTitle.setVisibility(View.VISIBLE);
            List<String> pics = new ArrayList<>();
            // Example: "a.jpg,b.mp4" becomes two items, and a single URL with no comma is added
            // whole. String.split drops trailing empty strings, so "a.jpg," gives one item, but
            // inner empties such as in "a,,b" stay in the list and are skipped at click time.
            if (commitMediaUrls.contains(",")) {
                String[] split = commitMediaUrls.split(",");
                if (null != split) {
                    for (String item : split) {
                        if (null != item) {
                            pics.add(item);
                        }
                    }
                }
            } else {
                pics.add(commitMediaUrls);
            }
            stringAdapter3.setData(pics);
            stringAdapter3.notifyDataSetChanged();
        }
        // Only status 1 counts as still in progress; any other value, including 0, is treated as
        // handled.
        if (status == 1) {
            // 处理中
            clBottom.setVisibility(View.GONE);
            clInfoReflect.setVisibility(View.GONE);

            ivStep2.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            vLine3.setBackground(getResources().getDrawable(R.drawable.driver_bg_dddddd_c_6_a));

            tvPending.setTextColor(getResources().getColor(R.color.driver_color_777777));
            tvPendingEvaluation.setTextColor(getResources().getColor(R.color.driver_color_777777));

            // Both step icons and vLine3 are set explicitly to the unchecked look rather than
            // relying on what the layout starts with.
            ivStep1.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));

            tvPending.setText("处理中");
            tvPendingEvaluation.setText("待评价");
        } else {
            // 已经处理
            clBottom.setVisibility(View.VISIBLE);

            tvPending.setText("已处理");
            tvPending.setTextColor(getResources().getColor(R.color.driver_color_000000));

            ivStep1.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            // agreeStatus 0 means not yet rated. In that case the clInfoReflect section is shown
            // and step two stays unchecked, while the connecting line takes the handled colour.
            // Any other value marks step two as done and shows its name from getAgreeStatusName.
            if (agreeStatus == 0) {
                clInfoReflect.setVisibility(View.VISIBLE);

                ivStep2.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
                vLine3.setBackground(getResources().getDrawable(R.drawable.driver_bg_f7b500_c_6_a));

                tvPendingEvaluation.setTextColor(getResources().getColor(R.color.driver_color_777777));
                tvPendingEvaluation.setText("待评价");
            } else {
                clInfoReflect.setVisibility(View.GONE);

                ivStep2.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
                vLine3.setBackground(getResources().getDrawable(R.drawable.driver_bg_f7b500_c_6_a));

                tvPendingEvaluation.setTextColor(getResources().getColor(R.color.driver_color_000000));
                tvPendingEvaluation.setText("已评价");

                tvAgreeTitle.setVisibility(View.VISIBLE);
                tvAgreeStatus.setVisibility(View.VISIBLE);
                tvAgreeStatus.setText(getAgreeStatusName(feedbackEntity.getAgreeStatus()));
            }
            // replyTime, like commitTime below, arrives as a string and must parse as a long for
            // TimeUtils.getTimeResult; when it is null, the time view keeps its current text.
            String replyTime = feedbackEntity.getReplyTime();
            if (null != replyTime) {
                tvInfoFeedbackTime.setText(TimeUtils.getTimeResult(Long.valueOf(replyTime)));
            }
            tvInfoReplyOpinion.setText(feedbackEntity.getReplyContent());
        }
        tvInfoType.setText(getFeedbackTypeName(feedbackEntity.getType()));
        tvInfoSubmitName.setText(feedbackEntity.getCommitName());
        String commitTime = feedbackEntity.getCommitTime();
        if (null != commitTime) {
            tvInfoSubmitTime.setText(TimeUtils.getTimeResult(Long.valueOf(commitTime)));
        }
        tvInfoSubmitOpinion.setText(feedbackEntity.getCommitContent());
    }

    /**
     * 获取反馈类型名称
     *
     * @param type 类型
     * @return 反馈类型名称
     */
    private String getFeedbackTypeName(int type) {
        // Codes 1 to 7 map to fixed labels; any other code, including 0 or a negative value, falls
        // through to "其他".
        if (type == 1) {
            return "产品建议";
        } else if (type == 2) {
            return "投诉反馈";
        } else if (type == 3) {
            return "运单问题";
        } else if (type == 4) {
            return "提现问题";
        } else if (type == 5) {
            return "证件问题";
        } else if (type == 6) {
            return "新增油站";
        } else if (type == 7) {
            return "乱收费举报";
        }
        return "其他";
    }

    /**
     * Returns an empty label for any code other than 1 or 2. It is only called on the rated branch
     * of bindFeedbackDetail.
     */
    private String getAgreeStatusName(int status) {
        if (status == 1) {
            return "满意";
        } else if (status == 2) {
            return "不满意";
        }
        return "";
    }
}
