/*
 * Lets a driver review and edit weighbridge-slip photos for a waybill and submit the changes,
 * using two three-column grids, one for the take side and one for the unload side. initData reads
 * the existing photo URLs and order fields from the launching Intent and fills each list. Each
 * list keeps an empty entry at the end as the add button while it holds fewer than nine photos.
 * New photos come from a popup and the base class picture flow, and each upload result goes into
 * whichever side isTakeSide names. Deleting a preloaded photo records its URL for removal.
 * Submitting sends either a single ShortPoundDocBody request when isShort is set, or a load update
 * followed by an unload update through the presenter callbacks, and on success finishes with
 * result code 100011.
 */
package cn.privabex.trwuliu.driver.business.waybill.unload.upload;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.adapter.WeightAdapter;
import app.camera.ActionThrottle;
import uploadlist.UploadListPresenter;
import uploadlist.UploadListView;

import cn.privabex.trwuliu.driver.base.pic.DriverLocationPictureActivity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.ShortPoundDocBody;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.popdialog.ReceiptPhotoPopup;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.umeng.union.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadListListActivity extends DriverLocationPictureActivity<UploadListView, UploadListPresenter<UploadListView>> implements
        UploadListView, View.OnClickListener {

    private RelativeLayout backButton;
    private TextView titleView;

    private ZRecyclerView takeRecycler;
    private ZRecyclerView unloadRecycler;
    private WeightAdapter takeAdapter;
    private WeightAdapter unloadAdapter;

    /**
     * Only read by checkPhotosAndSubmit; when false, the photo check never blocks submission.
     */
    private boolean hasPound;
    /**
     * Defaults to -1 when the extra is missing; checkPhotosAndSubmit also treats 0 as requiring
     * both sides.
     */
    private int hasPoundType;//1、需要装货磅单，2、需要卸货磅单
    private TextView submitButton;

    /**
     * URLs of photos that were removed from the grid and had no file name, so they came from the
     * Intent rather than this session's uploads; sent with the next submission so the server can
     * drop them.
     */
    List<String> delTakeDocUrls = new ArrayList<>();
    List<WeightEntity> takeDocs = new ArrayList<>();
    List<String> delUnloadDocUrls = new ArrayList<>();
    List<WeightEntity> unloadDocs = new ArrayList<>();

    private ConstraintLayout takePoundLayout;
    private ConstraintLayout unloadPoundLayout;

    /**
     * Set by showPhotoDialog before the picture flow starts, and read later by onUploadSuccess to
     * decide which list receives the uploaded photo.
     */
    private boolean isTakeSide = true;
    private String orderStatus;
    //运单ID
    private String orderId;
    private String takeCapacity;
    private String unloadCapacity;
    //系统货主cid
    private String shipperCid;
    /**
     * Only sent on the isShort submission path.
     */
    private long planId;
    private boolean isShort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData hides the layouts and fills the
        // adapters that initView creates.
        setContentView(R.layout.driver_upload_list_activity);

        initView();
        initListener();
        initData();
    }

    /**
     * Parses a photo string from the Intent into entries and appends the add-button entry if room
     * remains. For example, a JSON array of two URLs gives two photo entries plus the empty entry,
     * three items in all. A null or empty string gives only the empty entry.
     */
    private void fillPhotos(String takeDoc, List<WeightEntity> pics, WeightAdapter adapter) {
        if (!TextUtils.isEmpty(takeDoc)) {
            List<String> docs = new ArrayList<>();
            // A string containing "[" is treated as a JSON array of strings; any other non-empty
            // string counts as a single photo URL.
            if (takeDoc.contains("[")) {
                JSONArray jsonArray = JSON.parseArray(takeDoc);
                if (jsonArray != null && jsonArray.size() > 0) {
                    docs = JSON.parseArray(jsonArray.toString(), String.class);
                }
            } else {
                docs.add(takeDoc);
            }
            for (String doc : docs) {
                WeightEntity item = new WeightEntity(doc);
                pics.add(item);
            }
            // A ninth slot is left for the add button only while fewer than nine photos exist, so
            // nine or more photos leave no add button.
            if (pics.size() < 9) {
                WeightEntity end = new WeightEntity("");
                pics.add(end);
            }
        } else {
            //磅单为空，加上按钮
            WeightEntity item = new WeightEntity("");
            pics.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * When isShort is set, the take grid is hidden whatever hasPoundType says; otherwise type 2
     * hides take and type 1 hides unload, and any other value leaves both shown.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        planId = intent.getLongExtra("planId", 0L);
        shipperCid = intent.getStringExtra("shipperCid");
        String takeDoc = intent.getStringExtra("takeDoc");
        String unloadDoc = intent.getStringExtra("unloadDoc");
        orderId = intent.getStringExtra("orderId");
        takeCapacity = intent.getStringExtra("takeCapacity");
        unloadCapacity = intent.getStringExtra("unloadCapacity");
        orderStatus = intent.getStringExtra("orderStatus");
        hasPoundType = intent.getIntExtra("hasPoundType", -1);
        hasPound = intent.getBooleanExtra("hasPound", false);
        isShort = intent.getBooleanExtra("isShort", false);
        if (isShort) {
            takePoundLayout.setVisibility(View.GONE);
        }else {
            if (hasPoundType == 2) {
                takePoundLayout.setVisibility(View.GONE);
            } else if (hasPoundType == 1) {
                unloadPoundLayout.setVisibility(View.GONE);
            }
        }
        // Both lists are filled even when their layout is hidden, so hidden photos still count in
        // checkPhotosAndSubmit and in the submitted file lists.
        fillPhotos(takeDoc, takeDocs, takeAdapter);
        fillPhotos(unloadDoc, unloadDocs, unloadAdapter);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        //提货
        takeAdapter.setOnItemClickListener(new WeightAdapter.OnWeightClickListener() {

            @Override
            public void onImageClick(int position, ImageView show) {
                WeightEntity data = takeAdapter.getData().get(position);
                if (data == null) {
                    return;
                }
                showBigImage(data.getUrl(), show);
            }

            @Override
            public void onButtonClick(int position) {
                //选择图片
                showPhotoDialog(true);
            }

            @Override
            public void onIconClick(int position) {
                List<WeightEntity> data = takeAdapter.getData();
                //删除前已满9项且最后一项是图片时，删除后补回添加按钮
                int size = data.size();
                WeightEntity entity = data.get(position);
                if (entity == null) {
                    return;
                }
                // An entry without a file name did not come from onUploadSuccess in this session,
                // so its URL is queued for server-side deletion; freshly uploaded photos are
                // simply dropped.
                if (TextUtils.isEmpty(entity.getFileName())) {
                    delTakeDocUrls.add(entity.getUrl());
                }
                // Nine items with a URL at index 8 means the grid is full with no add button, so
                // an empty entry is appended before the removal to bring the button back.
                if (size == 9 && !TextUtils.isEmpty(data.get(8).getUrl())) {
                    WeightEntity temp = new WeightEntity("");
                    takeDocs.add(temp);
                }

                data.remove(position);
                takeAdapter.notifyDataSetChanged();
            }
        });

        unloadAdapter.setOnItemClickListener(new WeightAdapter.OnWeightClickListener() {

            @Override
            public void onImageClick(int position, ImageView show) {
                WeightEntity data = unloadAdapter.getData().get(position);
                if (data == null) {
                    return;
                }
                showBigImage(data.getUrl(), show);
            }

            @Override
            public void onButtonClick(int position) {
                //选择图片
                if ("3".equals(orderStatus)) {
                    ToastUtil.showShortToast(getResources().getString(R.string.upload_not_allowed));
                } else {
                    showPhotoDialog(false);
                }
            }

            @Override
            public void onIconClick(int position) {
                List<WeightEntity> data = unloadAdapter.getData();
                //删除前已满9项且最后一项是图片时，删除后补回添加按钮
                int size = data.size();
                WeightEntity entity = data.get(position);
                if (entity == null) {
                    return;
                }
                if (TextUtils.isEmpty(entity.getFileName())) {
                    delUnloadDocUrls.add(entity.getUrl());
                }
                if (size == 9 && !TextUtils.isEmpty(data.get(8).getUrl())) {
                    WeightEntity temp = new WeightEntity("");
                    unloadDocs.add(temp);
                }
                data.remove(position);
                unloadAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The popup's two choices both start the base class picture flow, with different mode
     * arguments, and the photo that results is routed to the side chosen here.
     */
    private void showPhotoDialog(boolean isTake) {
        isTakeSide = isTake;
        ReceiptPhotoPopup receiptPhotoPopup = new ReceiptPhotoPopup(this);
        receiptPhotoPopup.setListener(new ReceiptPhotoPopup.PhotoListener() {

            @Override
            public void onSkipClick() {
                receiptPhotoPopup.dismiss();
                startPictureFlow(1);
            }

            @Override
            public void onPhotoClick() {
                receiptPhotoPopup.dismiss();
                startPictureFlow(2);
            }
        });
        receiptPhotoPopup.showBottom();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_header_left);
        titleView = findViewById(R.id.tv_title);

        takeRecycler = findViewById(R.id.rv_take_recycler);
        unloadRecycler = findViewById(R.id.rv_unload_recycler);
        submitButton = findViewById(R.id.tv_photo_submit_btn);
        takePoundLayout = findViewById(R.id.cl_take_layout);
        unloadPoundLayout = findViewById(R.id.cl_unload_layout);

        takeAdapter = new WeightAdapter();
        GridLayoutManager takeLayoutManager = new GridLayoutManager(this, 3);
        takeRecycler.setLayoutManager(takeLayoutManager);
        takeRecycler.setAdapter(takeAdapter);

        // The adapters are bound to takeDocs and unloadDocs, which are filled later by initData
        // and then refreshed with notifyDataSetChanged.
        takeAdapter.setData(takeDocs);

        unloadAdapter = new WeightAdapter();
        GridLayoutManager unloadLayoutManager = new GridLayoutManager(this, 3);
        unloadRecycler.setLayoutManager(unloadLayoutManager);
        unloadRecycler.setAdapter(unloadAdapter);
        unloadAdapter.setData(unloadDocs);

        titleView.setText("磅单未提交运单");
    }

    @Override
    protected void onLocationRequested(int type) {

    }

    @Override
    protected void onLocationFailed(int type) {
        // The location callbacks are required by the base activity; only a failure is reported to
        // the user.
        ToastUtil.showLongToast(getResources().getString(R.string.upload_list_location_failed));
    }

    @Override
    protected void onLocationSuccess(AMapLocation location, int type) {

    }

    @Override
    protected void onUploadFailed(String reason) {

    }

    /**
     * Puts the uploaded photo just before the trailing add-button entry, or over it when the list
     * is full. For example, four photos plus the button (count 5) inserts at index 4 and pushes
     * the button to 5; eight photos plus the button (count 9) replaces index 8, leaving nine
     * photos and no button.
     */
    @Override
    protected void onUploadSuccess(UploadImageEntity data) {
        if (data == null) {
            return;
        }
        // The file name is set only here, which is how later code tells photos uploaded in this
        // session from preloaded ones.
        WeightEntity weightEntity = new WeightEntity();
        weightEntity.setUrl(data.getUrl());
        weightEntity.setFileName(data.getFileName());
        if (isTakeSide) {
            int count = takeDocs.size();
            if (count <= 8) {
                takeDocs.add(count - 1, weightEntity);
            } else {
                takeDocs.set(count - 1, weightEntity);
            }
            takeAdapter.notifyDataSetChanged();
        } else {
            int count = unloadDocs.size();
            if (count <= 8) {
                unloadDocs.add(count - 1, weightEntity);
            } else {
                unloadDocs.set(count - 1, weightEntity);
            }
            unloadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onImageCompressed(File file) {

    }

    @Override
    protected UploadListPresenter<UploadListView> createPresenter() {
        return new UploadListPresenter<>();
    }

    @Override
    public void onClick(View v) {
        // Taps that follow too quickly after the last one are ignored, so the submit request is
        // not sent twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_photo_submit_btn:
                // The short path sends only new unload file names, together with both deletion
                // lists and the plan ID; new take-side uploads are not included.
                if (isShort) {
                    //短倒上传磅单
                    ShortPoundDocBody shortPoundDocBody = new ShortPoundDocBody();
                    if(!TextUtils.isEmpty(shipperCid)){
                        shortPoundDocBody.setShipperCid(shipperCid);
                    }
                    shortPoundDocBody.setPlanId(planId);
                    shortPoundDocBody.setUnloadDocs(collectUnloadFileNames());
                    shortPoundDocBody.setDelTakeDocUrls(delTakeDocUrls);
                    shortPoundDocBody.setDelUnloadDocUrls(delUnloadDocUrls);
                    presenter.shortPoundDoc(shortPoundDocBody);
                } else {
                    checkPhotosAndSubmit();
                }

                break;
            default:
                break;
        }
    }

    /**
     * A side counts as present when any entry has a non-empty URL, so preloaded photos qualify and
     * the add-button entry does not.
     */
    private void checkPhotosAndSubmit() {
        boolean hasTake = false;
        boolean hasUnload = false;
        for (WeightEntity photo : takeDocs) {
            if (!TextUtils.isEmpty(photo.getUrl())) {
                hasTake = true;
                break;
            }
        }
        for (WeightEntity photo : unloadDocs) {
            if (!TextUtils.isEmpty(photo.getUrl())) {
                hasUnload = true;
                break;
            }
        }
        // Submission is blocked only when hasPound is true. Type 0 needs take photos, and also
        // unload photos unless the status is "3"; type 1 needs take photos unless the status is
        // "2"; type 2 needs unload photos unless the status is "3". Example: type 0, status "5",
        // with take photos but no unload photos shows the toast.
        if (hasPound
                && ((hasPoundType == 0 && (!hasTake || (!"3".equals(orderStatus) && !hasUnload)))
                || (hasPoundType == 1 && (!"2".equals(orderStatus) && !hasTake))
                || (hasPoundType == 2 && (!"3".equals(orderStatus) && !hasUnload)))) {

            ToastUtil.showShortToast("请先上传磅单照片");
        } else {
            submitWayBill();
        }
    }


    /**
     * Starts the submission chain. When the load branch runs, modifyLoadWayBillResult decides
     * whether the unload update follows; the else branch sends only the unload update.
     */
    private void submitWayBill() {
        List<String> takeFiles = collectTakeFileNames();
        List<String> unloadFiles = collectUnloadFileNames();

        // The load update goes first when new take files or take deletions exist, or when status
        // is "3" and there are no unload files. modifyLoadWayBillResult then sends the unload
        // update if unload files or unload deletions exist.
        if ((takeFiles != null && takeFiles.size() > 0) || delTakeDocUrls.size() > 0 || ("3".equals(orderStatus) && (unloadFiles == null || unloadFiles.size() == 0))) {
            //提货
            WayBillLoadEntity entity = new WayBillLoadEntity();
            if (!TextUtils.isEmpty(shipperCid)) {
                // Long.valueOf expects shipperCid to be a decimal number; it is skipped entirely
                // when empty.
                entity.setShipperCid(Long.valueOf(shipperCid));
            }
            entity.setTakeDocs(takeFiles);
            entity.setDelTakeDocUrls(delTakeDocUrls);
            entity.setTakeCapacity(takeCapacity);
            entity.setOrderId(orderId);
            presenter.modifyLoadWayBill(entity);

        } else {
            //卸车
            WayBillUnLoadEntity entity3 = new WayBillUnLoadEntity();
            if (!TextUtils.isEmpty(shipperCid)) {
                entity3.setShipperCid(Long.valueOf(shipperCid));
            }
            entity3.setUnloadDocs(collectUnloadFileNames());
            entity3.setDelUnloadDocUrls(delUnloadDocUrls);
            entity3.setUnloadCapacity(unloadCapacity);
            entity3.setOrderId(orderId);
            presenter.modifyUnloadWayBill(entity3);

        }
    }

    /**
     * Collects file names of entries that have both a file name and a URL, so the add-button entry
     * and entries without a file name are left out; the result is never null.
     */
    private List<String> collectTakeFileNames() {
        List<String> files = new ArrayList<>();
        for (WeightEntity photo : takeDocs) {
            String fileName = photo.getFileName();
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(photo.getUrl())) {
                continue;
            }
            files.add(fileName);
        }
        return files;
    }

    private List<String> collectUnloadFileNames() {
        List<String> files = new ArrayList<>();
        for (WeightEntity photo : unloadDocs) {
            String fileName = photo.getFileName();
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(photo.getUrl())) {
                continue;
            }
            files.add(fileName);
        }
        return files;
    }

    @Override
    public void modifyLoadWayBillResult(boolean result) {
        // Second step of the load-then-unload chain. With no unload files or unload deletions it
        // finishes straight away with the same result code as a completed unload. On a false
        // result the screen stays open so the user can retry.
        if (!result) {
            return;
        }
        // File names are collected again from the current list instead of reusing those from
        // submitWayBill, so the unload request reflects the list as it is now.
        List<String> unloadFiles = collectUnloadFileNames();
        if ((unloadFiles != null && unloadFiles.size() > 0) || delUnloadDocUrls.size() > 0) {
            //卸车
            WayBillUnLoadEntity entity3 = new WayBillUnLoadEntity();
            if (!TextUtils.isEmpty(shipperCid)) {
                entity3.setShipperCid(Long.valueOf(shipperCid));
            }
            entity3.setUnloadDocs(unloadFiles);
            entity3.setDelUnloadDocUrls(delUnloadDocUrls);
            entity3.setUnloadCapacity(unloadCapacity);
            entity3.setOrderId(orderId);
            presenter.modifyUnloadWayBill(entity3);
        } else {
            Intent intent = new Intent();
            setResult(100011, intent);
            finish();
        }
    }

    /**
     * Final step of both submission branches; on false nothing happens, so the screen stays open
     * for another attempt.
     */
    @Override
    public void modifyUnloadWayBillResult(boolean result) {
        if (!result) {
            return;
        }
        Intent intent = new Intent();
        setResult(100011, intent);
        finish();
    }

    /**
     * Finishes with the same result code as the other paths only on a true result; otherwise the
     * screen stays open.
     */
    @Override
    public void shortPoundDocResult(Boolean result) {
        if(result) {
            Intent intent = new Intent();
            setResult(100011, intent);
            finish();
        }
    }
}
