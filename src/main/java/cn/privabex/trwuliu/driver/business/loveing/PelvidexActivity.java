/*
 * Lets a driver submit, view or resubmit up to three photos linked to one vehicle, with a
 * presenter loading the driver's current record and usable vehicles. onCreate finds the views,
 * seeds the image list with one empty entry, then asks the presenter for data; the presenter
 * answers through updatePelvidex and updateAvailableVehicle. The audit status of the first
 * returned record picks a bind method that shapes the screen and decides what the submit button
 * does. Uploads reported by the picture base class are inserted into the shared images list, where
 * an entry with an empty url at the end serves as the add slot. Create and modify results both
 * trigger a reload so the screen rebinds from the server's new state.
 */
package cn.privabex.trwuliu.driver.business.loveing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.InsuredImageAdapter;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.activity.CommonH5Activity;
import cn.privabex.trwuliu.driver.base.pic.DriverPictureActivity;
import cn.privabex.trwuliu.driver.bean.PelvidexEntity;
import cn.privabex.trwuliu.driver.bean.ImgPathsEntity;
import cn.privabex.trwuliu.driver.bean.InsuredImageEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.body.CreatePelvidexRequest;
import cn.privabex.trwuliu.driver.body.ModifyPelvidexRequest;
import cn.privabex.trwuliu.driver.business.shop.EShopActivity;
import cn.privabex.trwuliu.driver.popdialog.RalriRelTipDialog;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourceBottomPopup;
import cn.privabex.trwuliu.driver.popdialog.VehicleSelectPopup;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.umeng.union.R;

import pelvidex.PelvidexPresenter;
import pelvidex.PelvidexView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import preview.ImagePreview;

import app.camera.ActionThrottle;

public class PelvidexActivity extends DriverPictureActivity<PelvidexView, PelvidexPresenter<PelvidexView>> implements PelvidexView, View.OnClickListener {

    private TextView topBar;
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView vehicleNoView;
    private ZRecyclerView imageList;
    private Group vehicleGroup;
    private TextView reasonText;
    private TextView submitButton;
    private ImageView noticeIcon;
    private ImageView helpIcon;
    private InsuredImageAdapter imageAdapter;
    /**
     * Backing list shown in the grid; upload, delete and bind code keep it to three entries, with
     * an empty-url entry at the end while there is room left to add another photo.
     */
    private List<InsuredImageEntity> images = new ArrayList<>();
    /**
     * Stays null until the presenter calls updateAvailableVehicle; updateSubmitButton treats null
     * and empty the same.
     */
    private List<VehicleEntity> vehicles;
    /**
     * Stays 0 when no record has been bound, and onClick reads 0 as "create a new record"; 1, 2
     * and 3 are set from the server record in bindByAuditStatus.
     */
    private int auditStatus;
    private long vehicleId;
    private long pelvidexId;
    /**
     * Server image list from a rejected record, kept so buildModifiedImgPaths can tell whether the
     * user changed the photos.
     */
    private List<ImgPathsEntity> imgPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_pelvidex);

        // initView must run first because loadInitialImages in initData uses the adapter created
        // there.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        topBar = findViewById(R.id.tv_right);
        backLayout = findViewById(R.id.back_layout);
        titleView = findViewById(R.id.tv_title);
        vehicleNoView = findViewById(R.id.vehicle_no_view);
        vehicleGroup = findViewById(R.id.vehicle_group);
        imageList = findViewById(R.id.pic_recycler);
        reasonText = findViewById(R.id.reason_text);
        submitButton = findViewById(R.id.forgot_pwd_button);
        noticeIcon = findViewById(R.id.notice_icon);
        helpIcon = findViewById(R.id.help_icon);

        imageAdapter = new InsuredImageAdapter();
        // Three columns, so the three photo slots fit on one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageList.setAdapter(imageAdapter);
        imageList.setLayoutManager(layoutManager);
        titleView.setText(getResources().getString(R.string.pelvidex_title));
        topBar.setText(getResources().getString(R.string.back));
    }

    private void initData() {
        loadInitialImages();
        presenter.loadPelvidex();
        presenter.loadAvailableVehicles();
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        noticeIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        vehicleGroup.setOnClickListener(this);
        imageAdapter.setOnItemClickListener(new InsuredImageAdapter.InsuredImageListener() {
            @Override
            public void onDeleteClick(int i) {
                showPhotoChoiceSheet();
            }

            @Override
            public void onImageClick(int position, ImageView view) {
                List<InsuredImageEntity> imageEntityList = imageAdapter.getData();
                // get throws if the position is past the end; the null check only covers a null
                // slot.
                InsuredImageEntity entity = imageEntityList.get(position);
                if (entity == null) {
                    return;
                }
                showImagePreview(entity.getUrl());
            }

            @Override
            public void onPreviewClick(int position) {
                List<InsuredImageEntity> imageEntityList = imageAdapter.getData();
                int size = imageEntityList.size();
                InsuredImageEntity entity = null;
                // When all three slots hold photos there is no add slot, so removing one must
                // append a fresh empty entry; e.g. [a,b,c] with index 0 removed becomes [b,c,""],
                // while [a,b,""] with index 1 removed becomes [a,""] with nothing appended.
                if (size == 3 && !TextUtils.isEmpty(imageEntityList.get(2).getUrl())) {
                    entity = new InsuredImageEntity("");
                }
                imageEntityList.remove(position);
                if (entity != null) {
                    imageEntityList.add(entity);
                }
                imageAdapter.notifyDataSetChanged();
                // Removing the last real photo disables the submit button again.
                updateSubmitButton();
            }
        });
    }

    private void loadInitialImages() {
        // The single empty entry is the add slot shown before any record loads.
        InsuredImageEntity imageEntity = new InsuredImageEntity("");
        images.add(imageEntity);
        imageAdapter.setData(images);
        imageAdapter.notifyDataSetChanged();
    }

    private void bindByAuditStatus(PelvidexEntity entity) {
        // Hidden first so a status outside 1 to 3 leaves no stale reason text.
        reasonText.setVisibility(View.INVISIBLE);
        auditStatus = entity.getAuditStatus();
        switch (auditStatus) {
            case 1:
                bindPending(entity);
                break;
            case 2:
                bindRejected(entity);
                break;
            case 3:
                bindCompleted(entity);
                break;
            default:
                break;
        }
    }

    /**
     * Pending review: the vehicle arrow is cleared and the vehicle row and submit button stop
     * responding, so nothing can be edited or sent.
     */
    private void bindPending(PelvidexEntity entity) {
        vehicleNoView.setText(entity.getVehicleNo());
        vehicleNoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        vehicleGroup.setClickable(false);
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
        submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(getResources().getString(R.string.pelvidex_processing));
        List<ImgPathsEntity> imgPaths = entity.getImgPaths();
        images.clear();
        for (ImgPathsEntity bean : imgPaths) {
            // Built with false where bindRejected passes true, and no empty add entry is appended,
            // so the grid only shows the stored photos.
            InsuredImageEntity imageEntity = new InsuredImageEntity(bean.getImgPath(), bean.getImgName(), false);
            images.add(imageEntity);
        }
        imageAdapter.notifyDataSetChanged();

    }

    /**
     * Approved: photos and vehicle are fixed, and the button turns into a resubmit action that
     * onClick routes to EShopActivity.
     */
    private void bindCompleted(PelvidexEntity entity) {
        vehicleNoView.setText(entity.getVehicleNo());
        vehicleNoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        vehicleGroup.setClickable(false);

        List<ImgPathsEntity> imgPaths = entity.getImgPaths();
        images.clear();
        for (ImgPathsEntity bean : imgPaths) {
            InsuredImageEntity imageEntity = new InsuredImageEntity(bean.getImgPath(), bean.getImgName(), false);
            images.add(imageEntity);
        }
        imageAdapter.notifyDataSetChanged();

        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(String.format(getResources().getString(R.string.pelvidex_submit_time), TimeUtils.getTimeResult(entity.getUpdateTime())));

        submitButton.setClickable(true);
        submitButton.setText(getResources().getString(R.string.pelvidex_resubmit));
        submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
        submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7bb00));

    }

    private void bindRejected(PelvidexEntity entity) {
        vehicleNoView.setText(entity.getVehicleNo());
        // vehicleId and pelvidexId are kept here because the modify request in onClick needs
        // them.
        vehicleId = entity.getVehicleId();
        pelvidexId = entity.getId();
        List<String> reasons = entity.getReasons();
        StringBuilder reason = new StringBuilder();
        // Joins reasons with ";" and adds the remark after the literal ";其他原因：" only when reasons
        // exist; e.g. reasons [A,B] and remark C give "A;B;其他原因：C", while no reasons and remark C
        // give just "C".
        for (String item : reasons) {
            if (reason.length() > 0) {
                reason.append(";");
            }
            reason.append(item);
        }
        String other = entity.getRemark();
        if (!TextUtils.isEmpty(other)) {
            if (reason.length() > 0) {
                reason.append(";其他原因：");
            }
            reason.append(other);
        }
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(String.format(getResources().getString(R.string.pelvidex_reject_reason), reason));

        // Stored in the field, not a local, because buildModifiedImgPaths compares against it when
        // the user resubmits.
        imgPaths = entity.getImgPaths();
        images.clear();
        for (ImgPathsEntity bean : imgPaths) {
            InsuredImageEntity imageEntity = new InsuredImageEntity(bean.getImgPath(), bean.getImgName(), true);
            images.add(imageEntity);
        }
        // Adds the add slot back only while fewer than three photos are present, so a full set of
        // three leaves no slot.
        if (images.size() < 3) {
            InsuredImageEntity imageEntity = new InsuredImageEntity("");
            images.add(imageEntity);
        }
        imageAdapter.notifyDataSetChanged();

        // Rejected records can be resubmitted right away with the same or changed photos.
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
        submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7bb00));
    }

    @Override
    protected PelvidexPresenter<PelvidexView> createPresenter() {
        return new PelvidexPresenter<>();
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so a double tap cannot send two create or modify requests.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.forgot_pwd_button:
                // Status 1 matches none of these branches, so a tap while pending does nothing
                // even if the button were clickable.
                if (auditStatus == 3) {
                    startActivity(new Intent(PelvidexActivity.this, EShopActivity.class));
                    finish();
                } else if (auditStatus == 0) {
                    CreatePelvidexRequest request = new CreatePelvidexRequest();
                    // The driver id comes from the cached driver info and the vehicle id from the
                    // selection made in showVehicleChooser.
                    request.setType(1);
                    request.setDriverId(DriverInfoUtil.getDriverInfo().getId());
                    request.setVehicleId(vehicleId);

                    List<ImgPathsEntity> imgPaths = buildImgPaths();

                    request.setImgPaths(imgPaths);

                    presenter.createPelvidex2(request);
                } else if (auditStatus == 2) {

                    ModifyPelvidexRequest request = new ModifyPelvidexRequest();
                    request.setId(pelvidexId);
                    request.setVehicleId(vehicleId);

                    // Sends an empty image list when the photos match the rejected record, and the
                    // full current list otherwise.
                    List<ImgPathsEntity> imgPaths = buildModifiedImgPaths();


                    request.setImgPaths(imgPaths);

                    presenter.modifyPelvidex2(request);

                }
                break;
            case R.id.notice_icon:
                startActivity(new Intent(this, CommonH5Activity.class)
                        .putExtra("title", getResources().getString(R.string.pelvidex_rule_title))
                        .putExtra("url", "https://articles.example/pelvidex-rules"));
                break;
            case R.id.help_icon:
                showConfirmDialog();
                break;
            case R.id.vehicle_group:
                // Passes the cached list, which may still be null if the presenter has not
                // answered yet.
                showVehicleChooser(vehicles);
                break;
        }
    }

    @Override
    public void updateAvailableVehicle(List<VehicleEntity> vehicles) {
        this.vehicles = vehicles;
        // Without vehicles nothing can be submitted, so both the chooser and the button are
        // disabled; a non-empty list enables nothing here, and updateSubmitButton does that after
        // an upload.
        if (vehicles == null || vehicles.size() == 0) {
            vehicleNoView.setText(getResources().getString(R.string.pelvidex_no_vehicle));
            vehicleGroup.setClickable(false);
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
            submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
        }


    }

    @Override
    public void updatePelvidex(List<PelvidexEntity> pelvidexInfoList) {
        if (pelvidexInfoList == null || pelvidexInfoList.size() == 0) {
            return;
        }

        // Only the first record is used; an empty or null list returns early and leaves
        // auditStatus at 0, which keeps the screen in create mode.
        bindByAuditStatus(pelvidexInfoList.get(0));
    }

    @Override
    public void createPelvidex(Boolean created) {
        // The Boolean result is not read; reloading rebinds the screen from whatever status the
        // server now reports.
        presenter.loadPelvidex();
    }

    @Override
    public void modifyPelvidex(Boolean modified) {
        presenter.loadPelvidex();
    }

    @Override
    protected void onUploadSucceeded(UploadImageEntity entity) {
        if (entity == null) {
            return;
        }
        InsuredImageEntity imageEntity = new InsuredImageEntity();
        imageEntity.setUrl(entity.getUrl());
        imageEntity.setFileName(entity.getFileName());
        // Treats the last entry as the add slot; e.g. [""] becomes [x,""], [a,""] becomes
        // [a,x,""], and [a,b,""] has its last entry replaced to give [a,b,x], which leaves no add
        // slot.
        int size = images.size();
        if (size <= 2) {
            images.add(size - 1, imageEntity);
        } else {
            images.set(size - 1, imageEntity);
        }
        imageAdapter.notifyDataSetChanged();
        updateSubmitButton();
    }

    @Override
    protected void onUploadFailed(String errorMsg) {

    }

    @Override
    protected void onImageCompressed(File compressed) {

    }

    private void showImagePreview(String url) {
        new ImagePreview.ImagePreviewBuilder(this)
                .asImageViewer(
                        null,
                        UrlFormatUtil.formatUrl(url),
                        false,
                        -1, -1, -1, false,
                        new Utils.ImageLoader(R.mipmap.ic_driver_photo_placeholder))
                .show();
    }

    private void updateSubmitButton() {

        // True as soon as any entry has a url, so one photo is enough to submit.
        boolean imageValid = false;

        for (InsuredImageEntity image : images) {
            if (!TextUtils.isEmpty(image.getUrl())) {
                imageValid = true;
                break;
            }
        }
        // Enabled only with at least one vehicle, a non-empty vehicle number on screen and at
        // least one photo; any missing condition greys the button and makes it ignore taps.
        if (vehicles != null && vehicles.size() > 0 && !TextUtils.isEmpty(vehicleNoView.getText()) && imageValid) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
            submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7bb00));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
            submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
        }

    }

    private void showPhotoChoiceSheet() {
        PhotoSourceBottomPopup popup = new PhotoSourceBottomPopup(PelvidexActivity.this);
        popup.setListener(new PhotoSourceBottomPopup.PickDialogListener() {
            @Override
            public void onTopClick() {
                popup.dismiss();
                // The top and middle options pass 1 and 2 to the base class's permission check,
                // which opens the matching photo source.
                checkPermissionsThenOpen(true, 1);

            }

            @Override
            public void onMiddleClick() {
                popup.dismiss();
                checkPermissionsThenOpen(true, 2);
            }
        });
        popup.showBottom();
    }

    private void showVehicleChooser(List<VehicleEntity> list) {
        VehicleSelectPopup popup = new VehicleSelectPopup(this);
        popup.setVehicleList(list);
        popup.setOnClickListener(new VehicleSelectPopup.VehicleSelectListener() {
            @Override
            public void onVehicleSelected(String vehicleId, String vehicleNo) {
                popup.dismiss();
                // An empty id leaves the previous selection as it was; a non-numeric id would make
                // Long.valueOf throw NumberFormatException.
                if (!TextUtils.isEmpty(vehicleId)) {
                    PelvidexActivity.this.vehicleId = Long.valueOf(vehicleId);
                    vehicleNoView.setText(vehicleNo);
                }
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }

    private void showConfirmDialog() {
        RalriRelTipDialog dialog = new RalriRelTipDialog(PelvidexActivity.this);
        dialog.setDescText(getResources().getString(R.string.pelvidex_tip)).setButtonColor(getResources().getColor(R.color.driver_color_008edd)).setButtonText(getResources().getString(R.string.i_got_it)).setListener(new RalriRelTipDialog.RalriRelTipListener() {
            @Override
            public void onConfirm() {
                dialog.dismissDialog();
            }
        }).show();
    }

    private List<ImgPathsEntity> buildImgPaths() {
        List<ImgPathsEntity> imgPaths = new ArrayList<>();

        if (images == null) {
            return imgPaths;
        }
        for (InsuredImageEntity image : images) {
            String imgName = image.getFileName();
            String imgPath = image.getUrl();
            // Skips any entry missing a name or url, which drops the empty add slot and leaves
            // only uploaded or stored photos.
            if (TextUtils.isEmpty(imgName) || TextUtils.isEmpty(imgPath)) {
                continue;
            }
            ImgPathsEntity imgPathsEntity = new ImgPathsEntity(imgName, imgPath);
            imgPaths.add(imgPathsEntity);
        }

        return imgPaths;
    }

    private List<ImgPathsEntity> buildModifiedImgPaths() {
        // Without a stored server list there is nothing to compare against, so the full current
        // list is sent.
        if (images == null || imgPaths == null) {
            return buildImgPaths();
        }
        Boolean isEqual = isEqual(images, imgPaths);
        if (isEqual == true) {
            return new ArrayList<>();
        } else {
            return buildImgPaths();
        }

    }

    public boolean isEqual(List<InsuredImageEntity> list1, List<ImgPathsEntity> list2) {
        // Assumes a non-empty list1, since get(size1 - 1) throws on an empty one; the grid always
        // holds at least the add slot or a photo.
        int size1 = list1.size();
        InsuredImageEntity tail1 = list1.get(size1 - 1);

        List<InsuredImageEntity> commonEntityList = new ArrayList<>();
        // Leaves out a trailing empty add slot so only real photos are compared; e.g. [a,b,""]
        // compares two entries.
        int size = TextUtils.isEmpty(tail1.getUrl()) ? size1 - 1 : size1;
        for (int i = 0; i < size; i++) {
            InsuredImageEntity entity = new InsuredImageEntity();
            entity.setFileName(list1.get(i).getFileName());
            entity.setUrl(list1.get(i).getUrl());
            commonEntityList.add(entity);
        }

        // Different counts mean photos were added or removed.
        if (commonEntityList.size() != list2.size()) {
            return false;
        }
        // Order is ignored: each current photo only has to match some stored entry by both url and
        // name, so with equal sizes [b,a] matches [a,b].
        for (InsuredImageEntity entity : commonEntityList) {
            boolean contains = false;
            for (ImgPathsEntity bean : list2) {
                if (entity.getUrl().equals(bean.getImgPath()) && entity.getFileName().equals(bean.getImgName())) {
                    contains = true;
                    break;
                }
            }
            if (contains == false) {
                return false;
            }

        }

        return true;
    }

}
