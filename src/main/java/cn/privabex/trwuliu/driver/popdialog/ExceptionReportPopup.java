/*
 * Bottom popup that collects an exception report, made of a remark, an arrival time and a grid of
 * images and videos, and hands it to a ReportListener. The adapter's list ends with an empty-URL
 * entry that serves as the add slot. setHeaderTitle creates that slot, addMedia inserts around it
 * or overwrites it, and onPreviewClick restores it after removals. Submit becomes clickable once
 * the remark has text, and a submit click reaches the listener only when the list holds more than
 * one entry. Header clicks pass the current arrival time to the listener for time selection.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.InsuredImageAdapter;

import preview.ImagePreview;

import app.camera.ActionThrottle;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.bean.InsuredImageEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

public class ExceptionReportPopup extends BottomPopupView implements View.OnClickListener {

    private EditText remarkEditText;
    private ZRecyclerView mediaRecyclerView;
    private TextView arriverTimeTv;
    private String title;
    private final Context context;
    private TextView titleView;
    private InsuredImageAdapter adapter;
    private Group headerClick;
    private TextView submitButton;
    private TextView tipView;
    private List<InsuredImageEntity> imageList = new ArrayList<InsuredImageEntity>();
    private int imageCount;
    private int videoCount;
    private long arriverTime;
    private ReportListener listener;

    public ExceptionReportPopup(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    /**
     * Called from onCreate after every view and the adapter exist. Submit starts unclickable, and
     * every remark edit re-evaluates it through updateSubmitButton.
     */
    private void bindListener() {
        submitButton.setOnClickListener(this);
        submitButton.setClickable(false);
        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateSubmitButton();
            }
        });
        adapter.setOnItemClickListener(new InsuredImageAdapter.InsuredImageListener() {
            @Override
            public void onImageClick(int position, ImageView view) {
                // Type 1 entries open an image viewer on the formatted URL, type 2 entries open a
                // VideoPopup on the unformatted URL, and any other type does nothing.
                if (adapter.getData().get(position).getType() == 1) {
                    new ImagePreview.ImagePreviewBuilder(context).asImageViewer(view, UrlFormatUtil.formatUrl(adapter.getData().get(position).getUrl()), false, -1, -1, 50
                            , false, new Utils.ImageLoader(R.mipmap.ic_image_loading)).show();
                } else if (adapter.getData().get(position).getType() == 2) {
                    VideoPopup popup = new VideoPopup(getContext(), adapter.getData().get(position).getUrl());
                    new ImagePreview.ImagePreviewBuilder(getContext()).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true).asCustom(popup).show();
                }
            }

            @Override
            public void onPreviewClick(int i) {
                List<InsuredImageEntity> mImageList = adapter.getData();
                //如果有5个图片和视频预览删除掉后有空白的
                if (mImageList.size() == 4 && !TextUtils.isEmpty(mImageList.get(3).getUrl())) {
                    // Four entries with a URL at index 3 mean addMedia already overwrote the add
                    // slot, so an empty entry is appended first. Removing index i then leaves
                    // three media plus the slot: [a, b, c, d] becomes [a, b, c, d, slot], and
                    // removing b gives [a, c, d, slot].
                    mImageList.add(new InsuredImageEntity(""));
                }
                mImageList.remove(i);
                // Once a single entry remains, the tip is hidden; addMedia shows it again.
                if (mImageList.size() == 1) {
                    tipView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDeleteClick(int index) {
                // The counts are fields reset here, so each delete recounts the whole list. Any
                // type 2 entry reports 1; otherwise exactly three type 1 entries report 2, and
                // anything else reports 0. For example, two images and one video give 1, three
                // images give 2, and two images give 0. Nothing is counted when no listener is
                // set.
                imageCount = 0;
                videoCount = 0;
                if (listener != null) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getType() == 2) {
                            videoCount++;
                        } else if (adapter.getData().get(i).getType() == 1) {
                            imageCount++;
                        }
                    }
                    if (videoCount > 0) {
                        listener.onMediaStateChanged(1);
                    } else {
                        if (imageCount == 3) {
                            listener.onMediaStateChanged(2);
                        } else {
                            listener.onMediaStateChanged(0);
                        }
                    }
                }
            }
        });
        headerClick.setOnClickListener(this);
    }

    private void updateSubmitButton() {
        // Only the remark decides clickability. The arrival time and media count do not, so when
        // setArriverTime calls this it just re-applies the same rule.
        if (TextUtils.isEmpty(remarkEditText.getText())) {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
            submitButton.setTextColor(context.getResources().getColor(R.color.driver_color_ffffff));
        } else {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
            submitButton.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
        }
    }

    public void setHeaderTitle(String title) {
        // Each call appends another empty entry to imageList before handing it to the adapter, so
        // calling this again after onCreate adds a second add slot.
        if (imageList != null)
            imageList.add(new InsuredImageEntity(""));
        titleView.setText(title);
        adapter.setData(imageList);
        adapter.notifyDataSetChanged();
    }

    public void addMedia(InsuredImageEntity entity, String tip) {
        // Expects the adapter list to hold at least the add slot, because an empty list would make
        // the insert index below -1.
        if (entity == null)
            return;
        List<InsuredImageEntity> mAddImgList = adapter.getData();
        if (mAddImgList == null) {
            mAddImgList = new ArrayList<>();
        }
        int size = mAddImgList.size();
        // A .mp4 file goes to the front, and reaching five entries drops the last one, so [a, b,
        // c, slot] plus video v gives [v, a, b, c]. Other files go before the last entry while the
        // list has at most three entries, so [a, b, slot] becomes [a, b, new, slot]. With four or
        // more entries they overwrite the last entry, so [a, b, c, slot] becomes [a, b, c, new].
        if (entity.getFileName() != null && entity.getFileName().endsWith(".mp4")) {
            mAddImgList.add(0, entity);
            if (mAddImgList.size() == 5) {
                mAddImgList.remove((mAddImgList.size() - 1));//删除掉空字符串
            }
        } else {
            if (size <= 3) {
                mAddImgList.add(size - 1, entity);
            } else {
                mAddImgList.set(size - 1, entity);
            }
        }
        adapter.setData(mAddImgList);
        adapter.notifyDataSetChanged();
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(tip);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.driver_layout_exception_report_window_new;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        remarkEditText = findViewById(R.id.remark_edit_text);
        mediaRecyclerView = findViewById(R.id.media_recycler_view);
        arriverTimeTv = findViewById(R.id.tv_agree);
        titleView = findViewById(R.id.title_view3);
        tipView = findViewById(R.id.tip_view);
        headerClick = findViewById(R.id.header_click);
        findViewById(R.id.iv_close).setOnClickListener(this);
        submitButton = findViewById(R.id.forgot_pwd_button);
        adapter = new InsuredImageAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mediaRecyclerView.setLayoutManager(layoutManager);
        mediaRecyclerView.setAdapter(adapter);

        bindListener();
        setHeaderTitle(title);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        // Submit sends the adapter's own list, including the add slot when it is present. With one
        // entry or fewer, a toast asks for at least one image or video instead. arriverTime stays
        // 0 until setArriverTime receives a positive value.
        int id = v.getId();
        if (id == R.id.header_click) {
            //时间选择
            if (listener != null) {
                listener.onCancel(arriverTime);
            }
        } else if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.forgot_pwd_button) {
            if (listener != null) {
                if (adapter != null) {
                    if (adapter.getData().size() > 1) {
                        listener.onSubmit(remarkEditText.getText().toString(), arriverTime, adapter.getData());
                    } else {
                        ToastUtil.showMessage("图片和视频至少需要添加一种", context);
                    }
                }
            }
        }
    }

    public void setArriverTime(long arriverTimeStr) {
        // Zero or negative times are ignored, keeping the previous value and label. Otherwise the
        // time is stored, formatted into the label, and the submit state is refreshed.
        if (arriverTimeStr <= 0) {
            return;
        }
        this.arriverTime = arriverTimeStr;
        arriverTimeTv.setText(TimeUtils.getLineTotalTimeStr(arriverTimeStr));
        updateSubmitButton();
    }

    public void setOnClickListener(ReportListener listener) {
        this.listener = listener;
    }

    public interface ReportListener {
        /**
         * Receives the 0, 1 or 2 state code computed in onDeleteClick.
         */
        void onMediaStateChanged(int imageCount);

        void onSubmit(String remark, long arriveTime, List<InsuredImageEntity> imageList);

        void onCancel(long arriveTime);
    }
}
