/*
 * Shows and edits one vehicle's registration record for a driver. The record holds the main
 * vehicle's driving license, its annual review page and its road transport permit, plus the same
 * three for a trailer when the vehicle type is a tractor. Loading is a chain: the vehicle-type
 * dictionary is fetched first, then the fuel dictionary, then the vehicle detail and
 * missing-document status, each request issued from the previous result. A new photo is
 * compressed, run through OCR if it is a license page, bind-checked, uploaded and at once sent as
 * a single-document paper update, with the shared docType and pendingPhotoFile fields steering
 * every step. The submit button runs the same bind check, validates the form and sends the whole
 * record, then binds or modifies the vehicle and closes the screen.
 */
package cn.privabex.trwuliu.driver.business.vehicle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import preview.ImagePreview;

import app.camera.ActionThrottle;
import com.lxj.xpopup.interfaces.XPopupCallback;
import app.glide.RoundedCornersTransformation;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DrivingLicenseBean;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDoc;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.bean.VehicleListEntity;
import cn.privabex.trwuliu.driver.business.author.vehicleinfo.DriverCarAuthDoneActivity;
import cn.privabex.trwuliu.driver.business.camera.CameraActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogBuilder;
import cn.privabex.trwuliu.driver.popdialog.ForgetCarryPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.PhotoGuidePopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.WheelPickerPopup;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.RegularExpressionUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 车辆详情
 */
public class VehicleDetailActivity extends DriverBasePActivity<VehicleView, VehiclePresenter<VehicleView>> implements VehicleView, View.OnClickListener {

    private RelativeLayout backLayout, deleteLayout;
    private TextView titleView, titleText, deleteButton, licenseAllTakeView, licenseAllRetakeView, annualTakeView,
            annualRetakeView, hangLicenseTakeView, hangLicenseRetakeView, hangAnnualTakeView, hangAnnualRetakeView,
            roadTakeView, roadRetakeView, hangRoadTakeView, hangRoadRetakeView,hangInfoDivider;
    /**
     * Go by the bindings in initView, not the names: annualReviewImg is the iv_license_info view
     * and shows the main driving license, while vehicleLicenseImg is iv_check and shows the annual
     * review page.
     */
    private ImageView annualReviewImg, vehicleLicenseImg, hangLicenseImg, hangAnnualReviewImg, roadTransportImg, hangRoadTransportImg;
    private EditText plateNumInput, vehicleLoadMainInput, approvedLoadInput, totalWeightInput, transCardInput, hangApprovedLoadInput,
            hangTransCardInput, hangTotalWeightInput, hangPlateInput, useCharacterInput;
    private ConstraintLayout vehicleInfoLayout, roadInfoLayout, vehicleFormLayout, hangDetailLayout, hangFormLayout;
    private ConstraintLayout hangPlateLayout;
    private TextView energyTypeText, vehicleTypeText, extraTipView, pendingTipView, extraInfoView,hangTransCardLabel,plateNumTip,hangPlateTip;
    private ImageView licenseStatusIcon, hangLicenseStatusIcon, roadStatusIcon;
    private RelativeLayout hangRoadHintLayout;
    private LinearLayout lackLicenseLayout;
    private TextView lackLicenseText;
    private TextView certificateMissingApplyText;
    private LinearLayout submitBarLayout;
    private Button submitButton;
    private View hangDivider;
    /**
     * Each hint text sits inside the RelativeLayout of the same prefix; showVerifyMessage fills
     * both, and showHint later hides the text once a new photo replaces the document.
     */
    private TextView licenseHintText, annualHintText, hangLicenseHintText, hangAnnualHintText, roadHintText, hangRoadHintText;
    private RelativeLayout licenseHintLayout, annualHintLayout, hangLicenseHintLayout, hangAnnualHintLayout, roadHintLayout;

    //是否是挂车
    private boolean isHangVehicle = false;
    //状态(1通过 2驳回 3待审)
    private String annualVerifyStatus, licenseVerifyStatus, roadVerifyStatus, hangLicenseVerifyStatus, hangRoadVerifyStatus, hangAnnualVerifyStatus;
    /**
     * Set only by applyUploadedImage after an upload made on this screen. validateForm treats an
     * empty value as "a rejected document has not been replaced yet".
     */
    private String hangLicenseUrl, licenseUrl, annualReviewUrl, hangAnnualUrl, roadUrl, hangRoadUrl;//提交上去的图片路径
    //驳回或审核中提示
    private String licenseRejectMsg, annualRejectMsg, roadRejectMsg, hangLicenseRejectMsg, hangAnnualRejectMsg, hangRoadRejectMsg;
    /**
     * verifyStatus comes from the intent: 7 routes every paper request to the modify calls, and 8
     * hides the delete action. docType (1 to 6) names the document the current photo belongs to,
     * and every asynchronous callback in the photo chain reads it.
     */
    private int verifyStatus, docType;
    /**
     * Request codes for startActivityForResult; the car-auth screen uses the literal 300 and the
     * permission request uses the literal 1, so these two must stay distinct from those values.
     */
    private final int cameraRequestCode = 100;
    private final int pickRequestCode = 200;
    /**
     * vehicleTypeCode and fuelTypeCode are dictionary codes sent to the server, not display names;
     * backName comes from the "backname" extra and is shown as the back-button title.
     */
    private String vehicleTypeCode, fuelTypeCode, vehicleId,backName;
    /**
     * Filled from the first paper-upload result while still null or not positive. Trailer
     * documents attach a VehicleHangDTO only when it is positive.
     */
    private Long hangId; //挂车id
    /**
     * Filled by commonDicListResult; until then every lookup below falls back to its default name
     * or an empty code.
     */
    private ArrayList<DicBean> vehicleTypeDics = new ArrayList<>(), fuelTypeDics = new ArrayList<>();
    //传进来的绑定id
    private long bindId;
    //临专车
    private boolean isTempLicense;
    //行驶证
    private DrivingLicenseBean backLicenseBean,hangFaceLicenseBean,hangBackLicenseBean;
    /**
     * Per-document request bodies. licenseDoc is rebuilt by fillFromLicense or initEmptyDoc before
     * each main-license upload, and hangLicenseDoc is rebuilt on each trailer-license upload; the
     * other four are created on first use and then reused.
     */
    private UpdateVehicleDoc licenseDoc, hangLicenseDoc, annualReviewDoc, hangAnnualReviewDoc, roadDoc, hangRoadDoc;
    /**
     * Fixed display lists for the wheel picker. The picked position indexes these lists, and the
     * chosen name is then matched against the loaded dictionary to get a code.
     */
    private ArrayList fuelTypeNames = new ArrayList(), vehicleTypeNames = new ArrayList();
    /**
     * 1 means camera, 2 means gallery; with 0 the permission check opens nothing.
     */
    private int pickSource;
    /**
     * Face-side OCR result of the main license; the back side goes to backLicenseBean.
     * drivingLicenseOcrError clears both when recognition fails.
     */
    private DrivingLicenseBean licenseBean;
    /**
     * The compressed (and JPEG-converted) photo most recently picked. OCR, upload and the local
     * preview each read it later, so a second pick before the chain ends replaces the file the
     * first chain uploads.
     */
    private File pendingPhotoFile;
    /**
     * Keeps the autoAudit flag across the round trip to the car-auth screen so onActivityResult
     * can resume the same path.
     */
    private boolean pendingBindAuto;
    private ForgetCarryPopup forgetCarryPopup;
    private LackOfLicenseInfoBean lackLicenseInfo;
    /**
     * Each holds either a URL String from the vehicle detail or a local File from this session;
     * previewImage accepts both, and updateSubmitState counts any non-null value as an uploaded
     * photo.
     */
    private Object vehicleLicensePhoto, annualReviewPhoto, hangLicensePhoto, hangAnnualReviewPhoto, roadTransportPhoto, hangRoadPhoto;

    /**
     * 描述：根据证件类型把图片路径放入实体类
     */
    private void applyUploadedImage(String url, String fileName) {
        // docType picks the document that receives the uploaded file name. Each branch fills the
        // ids, keeps the local File for preview, records the name for validateForm, and sends the
        // single-document update with doVehicleBind false.
        switch (docType) {
            case 1:// 主车行驶证
                licenseDoc.setLicenseAllImg(fileName);
                // bindId 0 means no binding exists yet, so the id is left unset and the server
                // result later supplies one.
                if (bindId != 0) {
                    licenseDoc.setId(bindId);
                }
                if (!TextUtils.isEmpty(vehicleId)) {
                    licenseDoc.setVehicleId(Long.valueOf(vehicleId));
                }
                // Pointing the slot at the local File lets the preview and updateSubmitState see
                // the new photo before the detail is reloaded.
                vehicleLicensePhoto = pendingPhotoFile;
                licenseUrl = fileName; //数据做驳回选项
                submitDoc(licenseDoc);
                break;
            case 2:    //年审
                if (annualReviewDoc == null) {
                    annualReviewDoc = new UpdateVehicleDoc();
                }
                annualReviewDoc.setId(bindId);
                if (!TextUtils.isEmpty(vehicleId)) {
                    annualReviewDoc.setVehicleId(Long.valueOf(vehicleId));
                }
                annualReviewDoc.setLicenseAnnualReviewImg(fileName);
                annualReviewPhoto = pendingPhotoFile;
                annualReviewUrl = fileName;  //数据做驳回选项
                submitDoc(annualReviewDoc);
                break;
            case 3:// 挂车行驶证
                // The trailer-license body is rebuilt here, so no earlier trailer fields carry
                // over into this request.
                hangLicenseDoc = new UpdateVehicleDoc();
                hangLicenseDoc.setHangLicenseAllImg(fileName);
                hangLicenseDoc.setId(bindId);
                if (!TextUtils.isEmpty(vehicleId)) {
                    hangLicenseDoc.setVehicleId(Long.valueOf(vehicleId));
                }
                if (hangLicenseDoc.getHangInfo() == null) {
                    UpdateVehicleDoc.VehicleHangDTO hang = new UpdateVehicleDoc.VehicleHangDTO();
                    // Without a positive hangId the body goes out with no hang info at all.
                    if (hangId != null && hangId > 0) {
                        hang.setId(hangId);
                        hangLicenseDoc.setHangInfo(hang);
                    }
                }
                hangLicensePhoto = pendingPhotoFile;
                hangLicenseUrl = fileName;  //数据做驳回选项
                submitDoc(hangLicenseDoc);
                break;
            case 4:  //挂车年审
                // Uploading a trailer annual page makes the trailer road-permit row and both
                // dividers visible, even if setTruckMode had hidden them.
                hangRoadHintLayout.setVisibility(View.VISIBLE);
                hangInfoDivider.setVisibility(View.VISIBLE);
                hangDivider.setVisibility(View.VISIBLE);
                if (hangAnnualReviewDoc == null) {
                    hangAnnualReviewDoc = new UpdateVehicleDoc();
                }
                hangAnnualReviewDoc.setId(bindId);
                if (!TextUtils.isEmpty(vehicleId)) {
                    hangAnnualReviewDoc.setVehicleId(Long.valueOf(vehicleId));
                }
                hangAnnualReviewDoc.setHangLicenseAnnualReviewImg(fileName);
                if (hangAnnualReviewDoc.getHangInfo() == null) {
                    UpdateVehicleDoc.VehicleHangDTO hang = new UpdateVehicleDoc.VehicleHangDTO();
                    if (hangId != null && hangId > 0) {
                        hang.setId(hangId);
                        hangAnnualReviewDoc.setHangInfo(hang);
                    }
                }

                hangAnnualReviewPhoto = pendingPhotoFile;
                hangAnnualUrl = fileName;  //数据做驳回选项
                submitDoc(hangAnnualReviewDoc);
                break;
            case 5:  //道路运输证
                if (roadDoc == null) {
                    roadDoc = new UpdateVehicleDoc();
                }
                roadDoc.setId(bindId);
                if (!TextUtils.isEmpty(vehicleId)) {
                    roadDoc.setVehicleId(Long.valueOf(vehicleId));
                }
                roadDoc.setRoadImg(fileName);
                roadTransportPhoto = pendingPhotoFile;
                roadUrl = fileName;  //数据做驳回选项
                submitDoc(roadDoc);
                break;
            case 6:  //挂车道路运输证
                if (hangRoadDoc == null) {
                    hangRoadDoc = new UpdateVehicleDoc();
                }
                hangRoadDoc.setId(bindId);
                if (!TextUtils.isEmpty(vehicleId)) {
                    hangRoadDoc.setVehicleId(Long.valueOf(vehicleId));
                }
                hangRoadDoc.setHangRoadImg(fileName);
                if (hangRoadDoc.getHangInfo() == null) {
                    UpdateVehicleDoc.VehicleHangDTO hang = new UpdateVehicleDoc.VehicleHangDTO();
                    if (hangId != null && hangId > 0) {
                        hang.setId(hangId);
                        hangRoadDoc.setHangInfo(hang);
                    }
                }

                hangRoadPhoto = pendingPhotoFile;
                hangRoadUrl = fileName;  //数据做驳回选项
                submitDoc(hangRoadDoc);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the single-document paper call returns. It turns the slot for docType from "take"
     * to "retake", draws pendingPhotoFile into it and hides its hint. For example, docType 2 hides
     * annualTakeView and draws into vehicleLicenseImg (iv_check).
     */
    private void refreshImageSlots() {
        switch (docType) {
            case 1:
                licenseAllTakeView.setVisibility(View.GONE);
                licenseAllRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(annualReviewImg);
                showHint(licenseHintText, licenseAllRetakeView);
                break;
            case 2:
                annualTakeView.setVisibility(View.GONE);
                annualRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(vehicleLicenseImg);
                showHint(annualHintText, annualRetakeView);
                break;
            case 3:
                hangLicenseTakeView.setVisibility(View.GONE);
                hangLicenseRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(hangLicenseImg);
                showHint(hangLicenseHintText, hangLicenseRetakeView);
                break;
            case 4:
                hangAnnualTakeView.setVisibility(View.GONE);
                hangAnnualRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(hangAnnualReviewImg);
                showHint(hangAnnualHintText, hangAnnualRetakeView);
                break;
            case 5:
                roadTakeView.setVisibility(View.GONE);
                roadRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(roadTransportImg);
                showHint(roadHintText, roadRetakeView);
                break;
            case 6:
                hangRoadTakeView.setVisibility(View.GONE);
                hangRoadRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(hangRoadTransportImg);
                showHint(hangRoadHintText, hangRoadRetakeView);
                break;
            default:
                break;
        }
    }

    /**
     * The camera screen receives a code derived from docType under "type"; its result comes back
     * through cameraRequestCode.
     */
    private void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("type", mapDocTypeToCode(docType));
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * Opens the system picker limited to image types; the chosen Uri comes back through
     * pickRequestCode.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, pickRequestCode);
    }

    /**
     * Toggles clickable and swaps the drawable and text colour rather than calling setEnabled, so
     * the disabled look depends entirely on these two resources.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setClickable(true);
            submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_carry_commit_has));
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_carry_commit_no));
            submitButton.setTextColor(getResources().getColor(R.color.driver_color_CCCCCC));
        }
    }

    /**
     * An empty message hides the text and clears the row's background; any other message shows it
     * on the reject-style background.
     */
    private void showVerifyMessage(String message, TextView textView, RelativeLayout relativeLayout) {
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
            relativeLayout.setBackground(null);
        } else {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.driver_bg_vehicle_reject));
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }

    /**
     * Merges two document statuses into one icon. A "2" in either wins as error; only "1" and "1"
     * gives success. Example: ("1", "3") falls to the pending icon.
     */
    private void setStatusBackground(ImageView view, String firstStatus, String secondStatus) {
        if ("2".equals(firstStatus) || "2".equals(secondStatus)) {
            view.setBackground(getResources().getDrawable(R.mipmap.driver_ic_auth_error));
        } else if ("1".equals(firstStatus) && "1".equals(secondStatus)) {
            view.setBackground(getResources().getDrawable(R.mipmap.driver_ic_auth_success));
        } else {
            view.setBackground(getResources().getDrawable(R.mipmap.driver_ic_auth_ing));
            // A null status means the detail reported no such document; the submit button is then
            // made visible so the user can supply it.
            if ((firstStatus == null || secondStatus == null) && submitButton.getVisibility() != View.VISIBLE) {
                submitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called once a new photo fills a slot: the old reject or pending hint is hidden and the
     * retake label switches to the "changed" text.
     */
    private void showHint(TextView hintView, TextView retakeView) {
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);
        }
        retakeView.setText(getResources().getString(R.string.driver_text_photo_changed));
    }

    /**
     * Draws the local pending file into a slot. Memory and disk caches are both skipped, so each
     * call decodes the file afresh.
     */
    private void loadPhoto(ImageView targetView) {
        Glide.with(this)
                .load(pendingPhotoFile)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.driver_icon_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(this), new RoundedCornersTransformation(this, 5))
                .into(targetView);
    }

    /**
     * A null status leaves the main-vehicle inputs as they are; "1" locks them, and any other
     * value unlocks them.
     */
    private void setPlateFieldsEnabled(String status) {
        if (status == null) {
            return;
        }
        if ("1".equals(status)) {
            plateNumInput.setEnabled(false);
            vehicleLoadMainInput.setEnabled(false);
            useCharacterInput.setEnabled(false);
            totalWeightInput.setEnabled(false);
            approvedLoadInput.setEnabled(false);
        } else {
            plateNumInput.setEnabled(true);
            vehicleLoadMainInput.setEnabled(true);
            useCharacterInput.setEnabled(true);
            totalWeightInput.setEnabled(true);
            approvedLoadInput.setEnabled(true);
        }
    }

    /**
     * Attached to five inputs in initListener. Only the two plate inputs get the format tip; every
     * input change re-evaluates the submit button.
     */
    private void watchVehicleNumber(EditText vehicleEdit) {
        vehicleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // equals on views compares identity, so this picks out the exact plate input this
                // watcher was attached to.
                if (vehicleEdit.equals(plateNumInput)) {
                    // An empty plate hides the tip; only a non-empty value that fails isVehicleNum
                    // shows it.
                    if (!TextUtils.isEmpty(plateNumInput.getText().toString())
                            && !RegularExpressionUtil.isVehicleNum(plateNumInput.getText().toString())) {
                        plateNumTip.setVisibility(View.VISIBLE);
                    } else {
                        plateNumTip.setVisibility(View.GONE);
                    }
                } else if (vehicleEdit.equals(hangPlateInput)) {
                    if (!TextUtils.isEmpty(hangPlateInput.getText().toString())
                            && !RegularExpressionUtil.isVehicleNum(hangPlateInput.getText().toString())) {
                        hangPlateTip.setVisibility(View.VISIBLE);
                    } else {
                        hangPlateTip.setVisibility(View.GONE);
                    }
                }
                updateSubmitState();
            }

        });
    }

    /**
     * The "take photo" label shows only when both the URL and the reject/pending message are
     * empty; a server document or a message switches it off. The URL is loaded with caching off
     * and the default icon as placeholder.
     */
    private void loadDocImage(ImageView view, TextView retakeView, String url, String rejectMessage) {
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(rejectMessage)) {
            retakeView.setVisibility(View.VISIBLE);
        } else {
            retakeView.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(url)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.driver_icon_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(this), new RoundedCornersTransformation(this, 5))
                .into(view);
    }

    /**
     * Same rule as setPlateFieldsEnabled for a single field: null leaves it unchanged, "1" locks
     * it, anything else unlocks it.
     */
    private void setEditEnabled(String status, EditText editText) {
        if (status == null) {
            return;
        }
        if ("1".equals(status)) {
            editText.setEnabled(false);
        } else {
            editText.setEnabled(true);
        }
    }

    /**
     * Single-document version of setStatusBackground: "1" success, "2" error, anything else,
     * including null, pending.
     */
    private void setStatusIcon(ImageView view, String status) {
        if ("1".equals(status)) {
            view.setBackground(getResources().getDrawable(R.mipmap.driver_ic_auth_success));
        } else if ("2".equals(status)) {
            view.setBackground(getResources().getDrawable(R.mipmap.driver_ic_auth_error));
        } else {
            view.setBackground(getResources().getDrawable(R.mipmap.driver_ic_auth_ing));
        }
    }

    /**
     * A tractor needs both the main and trailer license photos before submit is enabled; any other
     * type needs only the main license photo. A URL from the detail counts the same as a new local
     * file.
     */
    private void updateSubmitState() {
        if (isHangVehicle) {
            if (vehicleLicensePhoto != null && hangLicensePhoto != null) {
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }
        } else {
            if (vehicleLicensePhoto != null) {
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }
        }
    }

    /**
     * Locks or unlocks the three trailer inputs on the trailer license status, with null meaning
     * no change.
     */
    private void setHangFieldsEnabled(String status) {
        if (status == null) {
            return;
        }
        if ("1".equals(status)) {
            hangPlateInput.setEnabled(false);
            hangTotalWeightInput.setEnabled(false);
            hangApprovedLoadInput.setEnabled(false);
        } else {
            hangPlateInput.setEnabled(true);
            hangTotalWeightInput.setEnabled(true);
            hangApprovedLoadInput.setEnabled(true);
        }
    }

    /**
     * Switches the form between tractor layout (trailer form, plate, transport card and dividers
     * visible, main weight form hidden) and the plain truck layout.
     */
    private void setTruckMode(boolean hangMode) {
        if (hangMode) {
            hangFormLayout.setVisibility(View.VISIBLE);
            vehicleFormLayout.setVisibility(View.GONE);
            hangPlateLayout.setVisibility(View.VISIBLE);
            hangRoadHintLayout.setVisibility(View.VISIBLE);
            hangInfoDivider.setVisibility(View.VISIBLE);
            hangDivider.setVisibility(View.VISIBLE);
            hangTransCardLabel.setVisibility(View.VISIBLE);
            hangTransCardInput.setVisibility(View.VISIBLE);
            // The trailer detail block appears only once a trailer license photo exists; the
            // non-tractor branch leaves it in its current state.
            if (hangLicensePhoto != null) {
                hangDetailLayout.setVisibility(View.VISIBLE);
            } else {
                hangDetailLayout.setVisibility(View.GONE);
            }
        } else {
            hangFormLayout.setVisibility(View.GONE);
            vehicleFormLayout.setVisibility(View.VISIBLE);
            hangPlateLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of these two views in the layout.
            hangRoadHintLayout.setVisibility(View.INVISIBLE);
            hangInfoDivider.setVisibility(View.INVISIBLE);
            hangDivider.setVisibility(View.GONE);
            hangTransCardLabel.setVisibility(View.GONE);
            hangTransCardInput.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse fuel lookup: returns the first non-empty code whose name matches exactly, or "" for
     * an empty name, an unloaded dictionary or no match.
     */
    private String findCodeByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String code = null;
        if (fuelTypeDics != null && fuelTypeDics.size() > 0) {
            for (DicBean bean : fuelTypeDics) {
                if (bean != null && bean.getName() != null && bean.getName().equals(name)) {
                    code = bean.getCode();
                    if (!TextUtils.isEmpty(code)) {
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return code;
    }

    /**
     * Runs after a single-document upload and copies OCR values into the form for the document
     * just sent. Types 2 and 4 change nothing here, and type 5 only reveals the road block.
     */
    private void refreshModeViews() {
        switch (docType) {
            case 1:
                vehicleInfoLayout.setVisibility(View.VISIBLE);
                if (isHangVehicle) {
                    setTruckMode(true);
                } else {
                    setTruckMode(false);
                    if (backLicenseBean != null) {
                        String value = backLicenseBean.getGross_mass();
                        // OCR weights may carry a unit suffix, which is stripped before display;
                        // for example "18000kg" becomes "18000".
                        if (!TextUtils.isEmpty(value) && value.contains("kg")) {
                            value = value.replace("kg", "");
                        }
                        totalWeightInput.setText(value);
                        String approvedLoad = backLicenseBean.getApproved_load();
                        if (!TextUtils.isEmpty(approvedLoad) && approvedLoad.contains("kg")) {
                            approvedLoad = approvedLoad.replace("kg", "");
                        }
                        approvedLoadInput.setText(approvedLoad);
                    }
                }
                // resolveVehicleType also calls setTruckMode, so the mode set just above is
                // switched again by the OCR vehicle type.
                energyTypeText.setText(findNameByCode(fuelTypeCode));
                if (licenseBean != null) {
                    plateNumInput.setText(licenseBean.getPlate_num());
                    useCharacterInput.setText(licenseBean.getUse_character());
                    vehicleTypeText.setText(resolveVehicleType(licenseBean.getVehicle_type()));
                } else {
                    vehicleTypeText.setText(resolveVehicleType(""));
                }
                break;
            case 2:
                break;
            case 3:
                hangDetailLayout.setVisibility(View.VISIBLE);
                if (hangFaceLicenseBean != null) {
                    hangPlateInput.setText(hangFaceLicenseBean.getPlate_num());
                }
                if (hangBackLicenseBean != null) {
                    String approvedLoad = hangBackLicenseBean.getApproved_load();
                    if (!TextUtils.isEmpty(approvedLoad) && approvedLoad.contains("kg")) {
                        approvedLoad = approvedLoad.replace("kg", "");
                    }
                    hangApprovedLoadInput.setText(approvedLoad);
                    String mass = hangBackLicenseBean.getGross_mass();
                    if (!TextUtils.isEmpty(mass) && mass.contains("kg")) {
                        mass = mass.replace("kg", "");
                    }
                    hangTotalWeightInput.setText(mass);
                }
                break;
            case 4:
                break;
            case 5:
                roadInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                // The main road block is revealed if hidden, since the trailer permit is shown
                // alongside it.
                if (roadInfoLayout.getVisibility() == View.GONE) {
                    roadInfoLayout.setVisibility(View.VISIBLE);
                }
                hangDivider.setVisibility(View.VISIBLE);
                hangTransCardLabel.setVisibility(View.VISIBLE);
                hangTransCardInput.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Status "1" hides the retake label. Otherwise it is shown with wait or audit-tip text, but
     * only when alternateView (the take label) is GONE. Example: status "3" with a URL present
     * shows the wait text.
     */
    private void showRejectHint(String status, TextView rejectHintView, TextView alternateView) {
        if ("1".equals(status)) {
            rejectHintView.setVisibility(View.GONE);
        } else {
            if (alternateView != null && alternateView.getVisibility() == View.GONE) {
                rejectHintView.setVisibility(View.VISIBLE);
                if ("3".equals(status)) {
                    rejectHintView.setText(getResources().getString(R.string.driver_text_audit_wait));
                } else {
                    rejectHintView.setText(getResources().getString(R.string.driver_text_audit_tips));
                }
            }
        }
    }

    /**
     * Opens a viewer with emptyDrawableRes as its only image; when it is dismissed the photo-guide
     * popup reopens for docTypeCode.
     */
    private void showRetakeDialog(int emptyDrawableRes, int docTypeCode) {
        new ImagePreview.ImagePreviewBuilder(this)
                .setCallback(new XPopupCallback() {
                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {
                    }

                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        chooseDocType(docTypeCode);
                    }
                })
                .asImageViewer(null, emptyDrawableRes, false, -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.driver_icon_default))
                .show();
    }

    /**
     * A slot with no photo yet is ignored; a URL or File opens the viewer.
     */
    private void previewImage(Object source) {
        if (source != null) {
            new ImagePreview.ImagePreviewBuilder(this)
                    .asImageViewer(null, source, false, -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.driver_icon_default))
                    .show();
        }
    }

    /**
     * Explains the request first and asks only after confirm; request code 1 is what
     * onRequestPermissionsResult checks for.
     */
    private void requestPermissions(List<String> permissions) {
        if (permissions == null) {
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.driver_permission_tips))
                .setDesc(getResources().getString(R.string.driver_permission_open_tips))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        String[] permissionArray = permissions.toArray(new String[permissions.size()]);
                        ActivityCompat.requestPermissions(VehicleDetailActivity.this, permissionArray, 1);
                    }
                });
        dialog.show();
    }

    /**
     * The delete request is sent only from the right button; its result arrives in
     * deleteVehicleResult.
     */
    private void showDeleteConfirm(HashMap<String, Object> params) {
        final TitleDescDialog dialog = new TitleDescDialog(this);
        dialog.show().setDesc(getResources().getString(R.string.driver_tips_delete_vehicle_desc));
        dialog.setRightButtonText(getResources().getString(R.string.driver_comfirm_delete))
                .setLeftButtonText(getResources().getString(R.string.driver_cancel))
                .setListener(new TitleDescDialog.TitleDescListener() {
                    @Override
                    public void onRightClick() {
                        presenter.deleteVehicle(params);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Offered when a delete is refused because of an order; the right button opens that order's
     * detail with this screen's back label.
     */
    private void showWaybillDialog(final long orderId) {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(getResources().getString(R.string.driver_tips_work_order_desc))
                .setLeftButtonText(getResources().getString(R.string.driver_cancel))
                .setRightButtonText(getResources().getString(R.string.driver_check_work_order))
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        startActivity(new Intent(VehicleDetailActivity.this, WayBillDetailActivity.class)
                                .putExtra("id", String.valueOf(orderId))
                                .putExtra("origin", "wb")
                                .putExtra("backname", "我的车辆"));
                    }
                })
                .show();
    }

    /**
     * docType is set before the popup opens, so every later step in the photo chain routes its
     * result by this value.
     */
    private void chooseDocType(final int photoType) {
        this.docType = photoType;
        final PhotoGuidePopup popup = new PhotoGuidePopup(this);
        popup.setType(photoType);
        popup.setListener(new PhotoGuidePopup.PhotoActionListener() {
            @Override
            public void onPhotoClick() {
                popup.dismiss();
                // The gallery path uses pickSource 2 and the confirm path uses 1; checkPermission
                // dispatches on this value after permissions are in place.
                pickSource = 2;
                checkPermission();
            }

            @Override
            public void onConfirm() {
                popup.dismiss();
                pickSource = 1;
                checkPermission();
            }

            @Override
            public void onSkip() {
                popup.dismiss();
            }

            @Override
            public void onUpload(int photoType, int position) {
                // onUpload hands photoType to showRetakeDialog as the drawable to display and
                // position as the document type to reopen; a non-positive photoType is ignored.
                if (photoType > 0) {
                    popup.dismiss();
                    showRetakeDialog(photoType, position);
                }
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }

    private void showMissingCertDialog(int missingStatus) {
        // The popup is created once and reused; its callback is set again on each call.
        if (forgetCarryPopup == null) {
            forgetCarryPopup = new ForgetCarryPopup(this);
        }
        forgetCarryPopup.updateForgetState(missingStatus)
                .setCallback(new ForgetCarryPopup.ForgetCarryListener() {
                    @Override
                    public void onApply() {
                        umengBuriedPoint(null, UmengUtil.CLICK_CAR_DETAILS_CERTIFICATE_MISSING_FORGET_CARRY);
                        if (forgetCarryPopup != null) {
                            forgetCarryPopup.dismiss();
                        }
                        // Apply sends request type 2 and cancel sends type 1;
                        // forgetLicenseReqResult reloads the missing-document status on success.
                        presenter.forgetLicenseReq(vehicleId, 2);
                    }

                    @Override
                    public void onCancel() {
                        umengBuriedPoint(null, UmengUtil.CLICK_CAR_DETAILS_CERTIFICATE_MISSING_APPLY_MISSING);
                        if (forgetCarryPopup != null) {
                            forgetCarryPopup.dismiss();
                        }
                        presenter.forgetLicenseReq(vehicleId, 1);
                    }
                });
        forgetCarryPopup.showBottom();
    }

    /**
     * Generic delete failure notice with a single button that closes it.
     */
    private void showDeleteFailDialog() {
        final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setDescText(getResources().getString(R.string.driver_tips_delete_vehicle_error));
        builder.setButtonText(getResources().getString(R.string.driver_access));
        builder.setListener(new ConfirmDialogBuilder.ConfirmListener() {
            @Override
            public void onConfirm() {
                builder.dismissDialog();
            }
        }).show();
    }

    @Override
    protected VehiclePresenter<VehicleView> createPresenter() {
        //初始化mvp模式
        return new VehiclePresenter<>();
    }

    /**
     * initView must run before initData, which writes to those views; listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_vehicle_detail_v2);
        initView();
        initData();
        initListener();
    }

    /**
     * Binds every view field; dividers and several hint rows start in whatever state the layout
     * gives them until setTruckMode runs.
     */
    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleView = (TextView) findViewById(R.id.tv_back_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        deleteButton = (TextView) findViewById(R.id.tv_btn);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_close);
        licenseAllTakeView = (TextView) findViewById(R.id.tv_license_take_photo);
        licenseAllRetakeView = (TextView) findViewById(R.id.tv_license_reload_photo);
        annualTakeView = (TextView) findViewById(R.id.tv_review_take_photo);
        annualRetakeView = (TextView) findViewById(R.id.tv_review_reload_photo);
        hangLicenseTakeView = (TextView) findViewById(R.id.tv_hang_license_take_photo);
        hangLicenseRetakeView = (TextView) findViewById(R.id.tv_hang_license_reload_photo);
        hangAnnualTakeView = (TextView) findViewById(R.id.tv_hang_review_take_photo);
        hangAnnualRetakeView = (TextView) findViewById(R.id.tv_hang_review_reload_photo);
        roadTakeView = (TextView) findViewById(R.id.tv_road_take_photo);
        roadRetakeView = (TextView) findViewById(R.id.tv_road_reload_photo);
        hangRoadTakeView = (TextView) findViewById(R.id.tv_hang_road_take_photo);
        hangRoadRetakeView = (TextView) findViewById(R.id.tv_hang_road_reload_photo);
        annualReviewImg = (ImageView) findViewById(R.id.iv_license_info);
        vehicleLicenseImg = (ImageView) findViewById(R.id.iv_check);
        hangLicenseImg = (ImageView) findViewById(R.id.iv_hang_license_info);
        hangAnnualReviewImg = (ImageView) findViewById(R.id.iv_anyue);
        roadTransportImg = (ImageView) findViewById(R.id.iv_yingyun);
        hangRoadTransportImg = (ImageView) findViewById(R.id.iv_hyunyun);
        hangInfoDivider = (TextView) findViewById(R.id.tv_hang_divider);
        plateNumInput = (EditText) findViewById(R.id.et_licence_num);
        hangPlateInput = (EditText) findViewById(R.id.et_hang_licence_num);
        hangApprovedLoadInput = (EditText) findViewById(R.id.et_hang_approved_load);
        transCardInput = (EditText) findViewById(R.id.et_trans_card);
        hangApprovedLoadInput = (EditText) findViewById(R.id.et_hang_approved_load);
        hangTotalWeightInput = (EditText) findViewById(R.id.et_hang_total_weight);
        vehicleLoadMainInput = (EditText) findViewById(R.id.et_load_main);
        energyTypeText = (TextView) findViewById(R.id.tv_energy_type);
        vehicleTypeText = (TextView) findViewById(R.id.tv_car_type);
        hangPlateLayout = (ConstraintLayout) findViewById(R.id.cl_hang_info);
        vehicleInfoLayout = (ConstraintLayout) findViewById(R.id.cl_car_info);
        hangDetailLayout = (ConstraintLayout) findViewById(R.id.cl_hang_vehicle_detail);
        //一张道路运输证的父布局
        roadInfoLayout = (ConstraintLayout) findViewById(R.id.cl_yingyun_info);
        pendingTipView = (TextView) findViewById(R.id.tv_wait_read);
        extraTipView = (TextView) findViewById(R.id.tv_redo);
        extraInfoView = (TextView) findViewById(R.id.tv_redo2);
        //主车行驶证图标
        licenseStatusIcon = (ImageView) findViewById(R.id.iv_card);
        //挂车行驶证图标
        hangLicenseStatusIcon = (ImageView) findViewById(R.id.iv_hang_card);
        //道路运输证图标
        roadStatusIcon = (ImageView) findViewById(R.id.iv_hang_driver);
        hangRoadHintLayout = (RelativeLayout) findViewById(R.id.rl_hyunyun);
        hangDivider = findViewById(R.id.v_hang_divider);
        hangTransCardInput = (EditText) findViewById(R.id.et_hang_trans_card);
        hangTransCardLabel = (TextView) findViewById(R.id.tv_hang_trans_card);
        plateNumTip = (TextView) findViewById(R.id.tv_exclamation_mark);
        hangPlateTip = (TextView) findViewById(R.id.tv_exclamation_mark2);
        lackLicenseLayout = (LinearLayout) findViewById(R.id.llyt_1);
        lackLicenseText = (TextView) findViewById(R.id.tv_evidence_not_completed);
        certificateMissingApplyText = (TextView) findViewById(R.id.tv_evidence_not_completed_desc);
        submitBarLayout = (LinearLayout) findViewById(R.id.llyt_submit);
        submitButton = (Button) findViewById(R.id.btn_commit);
        hangFormLayout = (ConstraintLayout) findViewById(R.id.cl_tractor_info);
        vehicleFormLayout = (ConstraintLayout) findViewById(R.id.cl_vehicle_weight);
        totalWeightInput = (EditText) findViewById(R.id.et_total_weight);
        approvedLoadInput = (EditText) findViewById(R.id.et_approved_load);
        licenseHintText = (TextView) findViewById(R.id.tv_hyzgy_name);
        annualHintText = (TextView) findViewById(R.id.tv_yy_name);
        hangLicenseHintText = (TextView) findViewById(R.id.tv_hang_hyzgy_name);
        hangAnnualHintText = (TextView) findViewById(R.id.tv_hang_yy_name);
        roadHintText = (TextView) findViewById(R.id.tv_hyzgy_name2);
        hangRoadHintText = (TextView) findViewById(R.id.tv_hang_hyzgy_name2);
        licenseHintLayout = (RelativeLayout) findViewById(R.id.rl_hyzgy);
        annualHintLayout = (RelativeLayout) findViewById(R.id.rl_yy);
        hangLicenseHintLayout = (RelativeLayout) findViewById(R.id.rl_hang_hyzgy);  //挂车行驶证驳回信息的布局
        hangAnnualHintLayout = (RelativeLayout) findViewById(R.id.rl_hang_yy);
        roadHintLayout = (RelativeLayout) findViewById(R.id.rl_hyzgy2);
        useCharacterInput = (EditText) findViewById(R.id.et_load);
    }

    /**
     * Maps a document type to the camera "type" extra. Types 1 and 3 (main and trailer license)
     * give 5, every other positive type gives 4, and 0 or negative is treated as 1. Example: 6
     * returns 4.
     */
    private int mapDocTypeToCode(int docType) {
        if (docType <= 0) {
            docType = 1;
        }
        if (docType == 1 || docType == 3) {
            return 5;
        } else {
            return 4;
        }
    }

    /**
     * Reads the screen's inputs from the intent; with no intent the dictionary chain is never
     * started.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Long.parseLong throws on a non-numeric value; a missing extra leaves bindId at 0,
        // meaning no binding yet.
        if (intent.getStringExtra("bindId") != null) {
            String id = intent.getStringExtra("bindId");
            bindId = Long.parseLong(id);
        } else {
            bindId = 0;
        }

        vehicleId = intent.getStringExtra("id");
        verifyStatus = intent.getIntExtra("verifyStatus", 0);
        backName = intent.getStringExtra("backname");
        //设置title
        titleText.setText(getResources().getString(R.string.driver_title_car_detail));
        if (!TextUtils.isEmpty(backName)) {
            titleView.setText(backName);
        }
        // Status 8 hides the delete action; onClick also rechecks 8 before deleting.
        if (verifyStatus != 8) {
            deleteLayout.setVisibility(View.VISIBLE);
            //设置删除按钮
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setTextColor(getResources().getColor(R.color.common_color_ff4443));
            deleteButton.setText("删除车辆");
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        // These names must equal dictionary names exactly for findVehicleTypeCode and the picker
        // to find a code.
        vehicleTypeNames.add("重型半挂牵引车");
        vehicleTypeNames.add("重型自卸货车");
        vehicleTypeNames.add("重型仓栅式货车");
        vehicleTypeNames.add("轻型仓栅式货车");
        vehicleTypeNames.add("重型厢式货车");
        vehicleTypeNames.add("轻型厢式货车");
        vehicleTypeNames.add("其他");
        fuelTypeNames.add("柴油");
        fuelTypeNames.add("天然气");
        fuelTypeNames.add("新能源");
        // Starts the load chain: type 1 result requests the fuel dictionary, whose result requests
        // the vehicle detail.
        presenter.getCommonDicList("clcxdm", 1);
    }

    /**
     * The same handler serves every clickable view; onClick dispatches on the view id.
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        licenseAllTakeView.setOnClickListener(this);
        annualTakeView.setOnClickListener(this);
        licenseAllRetakeView.setOnClickListener(this);
        annualRetakeView.setOnClickListener(this);
        hangLicenseTakeView.setOnClickListener(this);
        hangAnnualTakeView.setOnClickListener(this);
        hangLicenseRetakeView.setOnClickListener(this);
        hangAnnualRetakeView.setOnClickListener(this);
        roadTakeView.setOnClickListener(this);
        hangRoadTakeView.setOnClickListener(this);
        roadRetakeView.setOnClickListener(this);
        hangRoadRetakeView.setOnClickListener(this);
        annualReviewImg.setOnClickListener(this);
        vehicleLicenseImg.setOnClickListener(this);
        hangLicenseImg.setOnClickListener(this);
        hangAnnualReviewImg.setOnClickListener(this);
        roadTransportImg.setOnClickListener(this);
        hangRoadTransportImg.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        vehicleTypeText.setOnClickListener(this);
        energyTypeText.setOnClickListener(this);
        certificateMissingApplyText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // 监听输入框变化
        watchVehicleNumber(plateNumInput);
        watchVehicleNumber(hangPlateInput);
        watchVehicleNumber(vehicleLoadMainInput);
        watchVehicleNumber(hangApprovedLoadInput);
        watchVehicleNumber(hangTotalWeightInput);
    }

    /**
     * Only RESULT_OK continues the photo chain; the car-auth return uses code 300 for both request
     * and result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                if (data == null || data.getData() == null) {
                    ToastUtil.showMessage("图片获取失败，请重试", this);
                    return;
                }
                // The gallery Uri is turned into a file path so the compressor can read it.
                String path = Utils.getFilePathFromUri(data.getData().toString(), this);
                File pendingFile = new File(path);
                compressAndUpload(pendingFile);
            } else if (requestCode == cameraRequestCode) {
                // The camera screen returns its file path in the "filePath" extra.
                String path = data.getStringExtra("filePath");
                File file = new File(path);
                compressAndUpload(file);
            }
        } else if (requestCode == 300 && resultCode == 300) {
            // Resumes the bind flow after car auth by checking for orders on the typed plate with
            // the saved autoAudit flag.
            presenter.checkVehicleExistWaybill3(plateNumInput.getText().toString(), pendingBindAuto);
        }
    }

    /**
     * Compresses the photo into the app's storage directory; files below the 360 threshold pass
     * through uncompressed. A null or missing file shows the failure toast instead.
     */
    private void compressAndUpload(File pendingFile) {
        if (pendingFile == null || !pendingFile.exists()) {
            ToastUtil.showMessage("图片获取失败，请重试", this);
            return;
        }
        Luban.with(this).load(pendingFile)
                .ignoreBy(360)
                .setTargetDir(FileUtilsMy.getSDCardPath(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A PNG result is converted to JPEG before use.
                        if (file.getName().endsWith("png")) {
                            pendingPhotoFile = PicUtils.ImgToJPGTwo(VehicleDetailActivity.this, file);
                        } else {
                            pendingPhotoFile = file;
                        }
                        // License pages (types 1 and 3) go through face OCR first; the other
                        // documents are uploaded directly.
                        if (docType == 1 || docType == 3) {
                            presenter.ocrPermitFace3(pendingPhotoFile);
                        } else {
                            presenter.uploadImage(pendingPhotoFile, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped for every view handled here.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_btn:
                if (verifyStatus != 8) {
                    umengBuriedPoint(null, UmengUtil.CLICK_CAR_DETAILS_DELETE);
                    deleteVehicle();
                }
                break;
            case R.id.iv_license_info:
                previewImage(vehicleLicensePhoto);
                break;
            case R.id.iv_check:
                previewImage(annualReviewPhoto);
                break;
            case R.id.iv_hang_license_info:
                previewImage(hangLicensePhoto);
                break;
            case R.id.iv_anyue:
                previewImage(hangAnnualReviewPhoto);
                break;
            case R.id.iv_yingyun:
                previewImage(roadTransportPhoto);
                break;
            case R.id.iv_hyunyun:
                previewImage(hangRoadPhoto);
                break;
            case R.id.tv_energy_type://燃料类型
                // The fuel and vehicle-type pickers open only while the main license is not
                // approved.
                if (!"1".equals(licenseVerifyStatus)) {
                    showPicker(getResources().getString(R.string.driver_energy_type),
                            fuelTypeNames, energyTypeText.getText().toString());
                }
                break;
            case R.id.tv_license_take_photo://主车行驶证
            case R.id.tv_license_reload_photo:
                chooseDocType(1);
                break;
            case R.id.tv_review_take_photo:
            case R.id.tv_review_reload_photo:
                chooseDocType(2);
                break;
            case R.id.tv_hang_license_take_photo:
            case R.id.tv_hang_license_reload_photo:
                chooseDocType(3);
                break;
            case R.id.tv_hang_review_take_photo:
            case R.id.tv_hang_review_reload_photo:
                chooseDocType(4);
                break;
            case R.id.tv_road_take_photo:  //普通道路运输证
            case R.id.tv_road_reload_photo:
                chooseDocType(5);
                break;
            case R.id.tv_hang_road_take_photo: //挂车道路运输证
            case R.id.tv_hang_road_reload_photo:
                chooseDocType(6);
                break;
            case R.id.tv_car_type: //车辆类型
                if (!"1".equals(licenseVerifyStatus)) {
                    showPicker(getResources().getString(R.string.driver_vehicle_type),
                            vehicleTypeNames, vehicleTypeText.getText().toString());
                }
                break;
            case R.id.tv_evidence_not_completed_desc:
                umengBuriedPoint(null, UmengUtil.CLICK_CAR_DETAILS_CERTIFICATE_MISSING_APPLY);
                // lackLicenseInfo is set by getLackOfLicenseResult, which also shows this link
                // only in the missing-document case.
                showMissingCertDialog(lackLicenseInfo.getLackStatus());
                break;
            case R.id.btn_commit:
                umengBuriedPoint(null, UmengUtil.CLICK_CAR_DETAILS_SUBMIT);
                // Submit enters the bind-check chain with no OCR data and autoAudit false, so its
                // happy path ends in submitVehicle.
                presenter.checkBindByNo(plateNumInput.getText().toString(), null, false);
                break;
            default:
        }
    }

    /**
     * 弹窗提醒车辆存在运单
     */
    private void showWaybillCheckDialog(final boolean autoAudit) {
        // Shown when the vehicle has an order; confirming continues the same path that would run
        // with no order.
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(getResources().getString(R.string.driver_text_workorder_check));
        dialog.setLeftButtonText(getResources().getString(R.string.driver_cancel));
        dialog.setRightButtonText(getResources().getString(R.string.driver_text_bind_car));
        dialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                // On the OCR path docType is reset to 1 so the upload that follows is routed to
                // the main license.
                if (autoAudit) {
                    docType = 1;
                    fillFromLicense(licenseBean);
                } else {
                    submitVehicle();
                }
            }
        });
        dialog.show();
    }

    /**
     * 描述：判断是否提交车辆信息
     */
    private void handleLicense(boolean autoAudit, DrivingLicenseBean license) {
        // Meeting point of the bind checks: the OCR path continues the photo upload, the submit
        // path sends the whole form.
        if (autoAudit) {
            fillFromLicense(license);
        } else {
            submitVehicle();
        }
    }

    private void submitVehicle() {
        // Nothing is sent unless validation passes; validateForm has already shown the reason as a
        // toast.
        if (!validateForm()) {
            return;
        }
        UpdateVehicleDoc doc = new UpdateVehicleDoc();
        doc.setId(bindId);
        if (!TextUtils.isEmpty(vehicleId)) {
            doc.setVehicleId(Long.valueOf(vehicleId));
        }
        doc.setDriverId(DriverInfoUtil.getDriverInfo().getId());
        doc.setVehicleNo(plateNumInput.getText().toString());
        doc.setVehicleType(vehicleTypeCode);
        doc.setUseCharacter(useCharacterInput.getText().toString());
        // An empty fuel code is sent as the fixed code "B".
        if (TextUtils.isEmpty(fuelTypeCode)) {
            doc.setFuelType("B");
        } else {
            doc.setFuelType(fuelTypeCode);
        }
        doc.setTransCard(transCardInput.getText().toString());
        // A tractor sends the unladen main mass and a trailer block; other types send total mass
        // and approved load on the main record instead.
        if (isHangVehicle) {
            doc.setVehicleLoadMain(vehicleLoadMainInput.getText().toString());
            UpdateVehicleDoc.VehicleHangDTO hang = new UpdateVehicleDoc.VehicleHangDTO();
            hang.setId(hangId);
            hang.setVehicleNo(hangPlateInput.getText().toString());
            hang.setVehicleLoad(hangTotalWeightInput.getText().toString());
            hang.setVehicleTonnage(hangApprovedLoadInput.getText().toString());
            hang.setTransCard(hangTransCardInput.getText().toString());
            doc.setHangInfo(hang);
        } else {
            doc.setVehicleLoad(totalWeightInput.getText().toString());
            doc.setVehicleTonnage(approvedLoadInput.getText().toString());
        }
        // Status 7 uses the modify call, anything else the upload call; true asks the result
        // handler to bind or modify afterwards.
        if (verifyStatus == 7) {
            presenter.modifyVehiclePapers(doc, true);
        } else {
            presenter.uploadVehiclePapers(doc, true);
        }
    }

    /**
     * Single-document update: the driver id is always set, and false keeps the result handler from
     * binding and closing the screen.
     */
    private void submitDoc(UpdateVehicleDoc doc) {
        if (verifyStatus == 7) {
            doc.setDriverId(DriverInfoUtil.getDriverInfo().getId());
            presenter.modifyVehiclePapers(doc, false);
        } else {
            doc.setDriverId(DriverInfoUtil.getDriverInfo().getId());
            presenter.uploadVehiclePapers(doc, false);
        }
    }

// ========== View 接口 ==========
    @Override
    public void commonDicListResult(ArrayList<DicBean> dics, int type) {
        // Type 1 fills the vehicle-type dictionary and asks for fuel types (type 2); type 2 fills
        // the fuel dictionary and, with both loaded, requests the detail and missing-document
        // status.
        if (dics == null) {
            return;
        }
        if (type == 1) {
            vehicleTypeDics.clear();
            vehicleTypeDics.addAll(dics);
            presenter.getCommonDicList("clrylxdm", 2);
        } else {
            fuelTypeDics.clear();
            fuelTypeDics.addAll(dics);
            presenter.vehicleDetail(vehicleId, String.valueOf(bindId));
            // The missing-document query needs a vehicle id, so it is skipped while vehicleId is
            // empty.
            if (!TextUtils.isEmpty(vehicleId)) {
                presenter.getLackOfLicense(vehicleId);
            }
        }
    }

    @Override
    public void commonDicListError() {
    }

    /**
     * A successful delete closes the screen. A refusal with an order id offers that order; without
     * one, a generic failure notice is shown.
     */
    @Override
    public void deleteVehicleResult(DeleteVehicleEntity data) {
        if (data == null) {
            return;
        }
        if (data.getDelete()) {
            ToastUtil.showShortToast("车辆删除成功");
            finish();
        } else {
            Long orderId = data.getOrderId();
            if (orderId == null) {
                showDeleteFailDialog();
            } else {
                showWaybillDialog(orderId);
            }
        }
    }

    /**
     * A vehicle with a broker and rent status 0 stops here with a toast. A matched vehicle number
     * goes on to the driver-binding check; no match goes straight to handleLicense.
     */
    @Override
    public void checkBindByNoResult(CheckDriverBindBean bindBean, DrivingLicenseBean license, boolean autoAudit) {
        if (bindBean != null) {
            if (bindBean.getBrokerId() != null && bindBean.getRentStatus() == 0) {
                ToastUtil.showShortToast(getResources().getString(R.string.driver_text_bind_other_truckstation));
            } else {
                String vehicleNo = bindBean.getVehicleNo();
                if (!TextUtils.isEmpty(vehicleNo)) {
                    // Saved so the flow can resume with the same flag after the car-auth screen
                    // returns.
                    pendingBindAuto = autoAudit;
                    presenter.checkDriverHasBindCar2(vehicleNo, bindBean, license, autoAudit);
                } else {
                    handleLicense(autoAudit, license);
                }
            }
        } else {
            handleLicense(autoAudit, license);
        }
    }

    @Override
    public void checkDriverHasBindCar(Boolean hasBind, CheckDriverBindBean bindBean, DrivingLicenseBean license, boolean autoAudit) {
        // When the driver is not bound, the plate is taken from OCR if present, else from the bind
        // result, and the car-auth screen opens with request code 300. A null bindBean with no
        // binding ends the flow.
        if (hasBind == null || !hasBind) {
            // 跳转绑定车辆
            if (bindBean == null) {
                return;
            }
            String plateNumber = null;
            if (license != null) {
                plateNumber = license.getPlate_num();
            } else {
                plateNumber = bindBean.getVehicleNo();
            }
            plateNumInput.setText(TextUtils.isEmpty(plateNumber) ? "" : plateNumber);
            Intent carAuthIntent = new Intent(this, DriverCarAuthDoneActivity.class);
            carAuthIntent.putExtra("weight", license != null ? license.getApproved_load() : "");
            carAuthIntent.putExtra("vehicleNo", plateNumber);
            carAuthIntent.putExtra("verifyStatus", 1);
            carAuthIntent.putExtra("bindVerifyStatus", 0);
            // Without OCR data the type extra is the dictionary name for the bind result's type
            // code, which falls back to "其他".
            carAuthIntent.putExtra("vehicleType", license != null ? license.getVehicle_type() : findVehicleTypeName(bindBean.getVehicleType()));
            carAuthIntent.putExtra("vehicleId", bindBean.getId());
            carAuthIntent.putExtra("type", "auth");
            startActivityForResult(carAuthIntent, 300);
        } else {
            handleLicense(autoAudit, license);
        }
    }

    /**
     * No order, or a null result, continues at once; an existing order asks the user first through
     * showWaybillCheckDialog.
     */
    @Override
    public void checkVehicleExistWaybill(ResultEntity resultEntity, boolean autoAudit) {
        if (resultEntity == null || !resultEntity.isResult()) {
            if (autoAudit) {
                docType = 1;
                fillFromLicense(licenseBean);
            } else {
                submitVehicle();
            }
        } else {
            showWaybillCheckDialog(autoAudit);
        }
    }

    /**
     * Only a non-null result moves on to filling the document body for docType.
     */
    @Override
    public void uploadImageResult(UploadImageEntity imageLocation) {
        if (imageLocation == null) {
            return;
        }
        applyUploadedImage(imageLocation.getUrl(), imageLocation.getFileName());
    }

    @Override
    public void uploadImageError(String message) {
        //图片上传失败
    }

    /**
     * With doVehicleBind true the whole form was sent, so the vehicle is now modified (status 7)
     * or bound, and that result closes the screen. False means one document was sent, and the slot
     * and form are refreshed instead.
     */
    @Override
    public void uploadVehiclePapersResult(VehicleDocResult result, boolean doVehicleBind) {
        if (doVehicleBind) {
            if (verifyStatus == 7) {
                // An empty vehicleId is sent as 0.
                long vehicleId2 = 0l;
                if (!TextUtils.isEmpty(vehicleId)) {
                    vehicleId2 = Long.valueOf(vehicleId);
                }
                presenter.modifyVehicleInfo(vehicleId2);
            } else {
                long vehicleId2 = 0l;
                if (!TextUtils.isEmpty(vehicleId)) {
                    vehicleId2 = Long.valueOf(vehicleId);
                }
                presenter.vehicleBind(bindId, vehicleId2);
            }
        } else {
            refreshImageSlots();
            refreshModeViews();
            updateSubmitState();
            // The first server-issued binding and trailer ids are kept so later single-document
            // uploads reference the same binding.
            if (bindId <= 0) {
                bindId = result.getBindId();
            }
            if (hangId == null || hangId <= 0) {
                hangId = result.getHangId();
            }
        }
    }

    /**
     * Same routing as uploadVehiclePapersResult, but the modify result carries no ids to store.
     */
    @Override
    public void modifyVehiclePapersResult(Boolean success, boolean doVehicleBind) {
        if (doVehicleBind) {
            if (verifyStatus == 7) {
                long vehicleId2 = 0l;
                if (!TextUtils.isEmpty(vehicleId)) {
                    vehicleId2 = Long.valueOf(vehicleId);
                }
                presenter.modifyVehicleInfo(vehicleId2);
            } else {
                long vehicleId2 = 0l;
                if (!TextUtils.isEmpty(vehicleId)) {
                    vehicleId2 = Long.valueOf(vehicleId);
                }
                presenter.vehicleBind(bindId, vehicleId2);
            }
        } else {
            refreshImageSlots();
            updateSubmitState();
            refreshModeViews();
        }
    }

    @Override
    public void uploadVehiclePapersErr() {
    }

    /**
     * Binding ends the flow; the screen closes whatever id comes back.
     */
    @Override
    public void vehicleBindResult(Long id) {
        finish();
    }

    @Override
    public void modifyVehicleInfoResult(Object obj) {
        finish();
    }

    /**
     * The face result is kept for docType 1 or 3; a null recognition falls into the OCR error
     * path, otherwise the back side of the same file is read next.
     */
    @Override
    public void ocrPermitFace(OcrPermitEntity entity) {
        if (entity == null) {
            return;
        }
        DrivingLicenseBean ocrRet = entity.getOcrRet();
        if (docType == 1) {
            licenseBean = ocrRet;
        } else if (docType == 3) {
            hangFaceLicenseBean = ocrRet;
        }
        if (ocrRet == null) {
            drivingLicenseOcrError();
        } else {
            //识别行驶证副页
            presenter.ocrPermitBack3(pendingPhotoFile);
        }
    }

    /**
     * For the main license the back result is kept and the bind check starts with the face plate
     * and autoAudit true; the trailer license skips bind checks and is uploaded directly.
     */
    @Override
    public void ocrPermitBack(OcrPermitEntity entity) {
        if (entity == null) {
            return;
        }
        DrivingLicenseBean ocrRet = entity.getOcrRet();
        if (docType == 1) {
            backLicenseBean = ocrRet;
            if (licenseBean != null) {
                presenter.checkBindByNo(licenseBean.getPlate_num(), licenseBean, true);
            }
        } else if (docType == 3) {
            hangBackLicenseBean = ocrRet;
            presenter.uploadImage(pendingPhotoFile, true);
        }
    }

    /**
     * Recognition failed: the photo is still uploaded, but the form is reset. Type 1 falls back to
     * the tractor type and diesel fuel; type 3 clears the trailer fields. Other types do nothing
     * here.
     */
    @Override
    public void drivingLicenseOcrError() {
        switch (docType) {
            case 1:
                licenseBean = null;
                backLicenseBean = null;
                plateNumInput.setText("");
                vehicleLoadMainInput.setText("");
                useCharacterInput.setText("");
                totalWeightInput.setText("");
                approvedLoadInput.setText("");
                vehicleTypeText.setText("重型半挂牵引车");
                energyTypeText.setText("柴油");
                // Codes are looked up from the default names, so they stay empty until the
                // dictionaries have loaded.
                vehicleTypeCode = findVehicleTypeCode("重型半挂牵引车");
                fuelTypeCode = findCodeByName("柴油");
                isHangVehicle = true;
                setTruckMode(true);
                licenseBean = null;
                // An empty main-license body is prepared, and the upload continues without OCR
                // data.
                initEmptyDoc();
                break;
            case 3:
                hangFaceLicenseBean = null;
                hangBackLicenseBean = null;
                if (hangDetailLayout.getVisibility() == View.GONE) {
                    hangDetailLayout.setVisibility(View.VISIBLE);
                }
                hangPlateInput.setText("");
                hangApprovedLoadInput.setText("");
                hangTotalWeightInput.setText("");
                backLicenseBean = null;
                presenter.uploadImage(pendingPhotoFile, true);
                break;
        }
    }

    @Override
    public void forgetLicenseReqResult(Boolean success) {
        // Only an explicit true reloads the missing-document status and shows the success toast.
        if (success != null && success) {
            //重新获取证件信息齐全状态
            presenter.getLackOfLicense(vehicleId);
            ToastUtil.showShortToast(getResources().getString(R.string.driver_report_success));
        }
    }

    @Override
    public void getLackOfLicenseResult(LackOfLicenseInfoBean data) {
        //获取证件信息是否齐全
        if (data != null) {
            lackLicenseInfo = data;
            String msg = data.getMsg();
            // A complete document set hides the notice. An incomplete one with an empty message
            // leaves the notice in its current state; otherwise the message is shown and the apply
            // link follows the forget tag.
            if (data.isVehicleDocStatus()) {
                lackLicenseLayout.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(msg)) {  //单证提示
                    lackLicenseLayout.setVisibility(View.VISIBLE);
                    lackLicenseText.setText(data.getMsg());
                    if (data.isForgetTag()) {
                        certificateMissingApplyText.setVisibility(View.VISIBLE);
                    } else {
                        certificateMissingApplyText.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            lackLicenseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Form fields are filled before the documents, because applyDocs reads the isHangVehicle value
     * that fillVehicleInfo sets.
     */
    @Override
    public void vehicleDetailResult(VehicleListEntity entity) {
        if (entity == null) {
            return;
        }
        fillVehicleInfo(entity);
        applyDocs(entity);
    }

    /**
     * Walks the server's document list and, per type, keeps the status, the photo URL and the
     * reject message, then draws the slot and its hints.
     */
    private void applyDocs(VehicleListEntity entity) {
        for (VehicleDoc doc : entity.getDocList()) {
            String type = doc.getType();
            String url = UrlFormatUtil.formatUrl(doc.getDoc());
            String verifyStatus = doc.getVerifyStatus();
            String verifyMsg = doc.getVerifyMsg();
            // Any status other than "0" or "1" shows the submit button relabelled as a resubmit.
            if (!"0".equals(verifyStatus) && !"1".equals(verifyStatus)) {
                if (submitButton.getVisibility() != View.VISIBLE) {
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setText("重新提交");
                }
            }
            // Type codes: "5" main license, "6" main annual, "7" trailer license, "8" trailer
            // annual, "2" main road permit, "9" trailer road permit; other types are ignored.
            if ("5".equals(type)) {
                //主车行驶证
                licenseVerifyStatus = verifyStatus;
                if (!TextUtils.isEmpty(url)) {
                    // An empty URL keeps whatever photo the slot already held.
                    vehicleLicensePhoto = url;
                }
                setPlateFieldsEnabled(verifyStatus);
                licenseRejectMsg = rejectMessage(verifyStatus, verifyMsg);
                loadDocImage(annualReviewImg, licenseAllTakeView, url, licenseRejectMsg);
                showRejectHint(verifyStatus, licenseAllRetakeView, licenseAllTakeView);
                showVerifyMessage(licenseRejectMsg, licenseHintText, licenseHintLayout);
            } else if ("6".equals(type)) {
                //主车行驶证年审
                annualVerifyStatus = verifyStatus;
                if (!TextUtils.isEmpty(url)) {
                    annualReviewPhoto = url;
                }
                annualRejectMsg = rejectMessage(verifyStatus, verifyMsg);
                loadDocImage(vehicleLicenseImg, annualTakeView, url, annualRejectMsg);
                showRejectHint(verifyStatus, annualRetakeView, annualTakeView);
                showVerifyMessage(annualRejectMsg, annualHintText, annualHintLayout);
            } else if ("7".equals(type)) {
                //挂车行驶证
                hangLicenseVerifyStatus = verifyStatus;
                if (!TextUtils.isEmpty(url)) {
                    hangLicensePhoto = url;
                }
                setHangFieldsEnabled(verifyStatus);
                hangLicenseRejectMsg = rejectMessage(verifyStatus, verifyMsg);
                loadDocImage(hangLicenseImg, hangLicenseTakeView, url, hangLicenseRejectMsg);
                showRejectHint(verifyStatus, hangLicenseRetakeView, hangLicenseTakeView);
                showVerifyMessage(hangLicenseRejectMsg, hangLicenseHintText, hangLicenseHintLayout);
            } else if ("8".equals(type)) {
                //挂车行驶证年审
                hangAnnualVerifyStatus = verifyStatus;
                if (!TextUtils.isEmpty(url)) {
                    hangAnnualReviewPhoto = url;
                }
                hangAnnualRejectMsg = rejectMessage(verifyStatus, verifyMsg);
                loadDocImage(hangAnnualReviewImg, hangAnnualTakeView, url, hangAnnualRejectMsg);
                showRejectHint(verifyStatus, hangAnnualRetakeView, hangAnnualTakeView);
                showVerifyMessage(hangAnnualRejectMsg, hangAnnualHintText, hangAnnualHintLayout);
            } else if ("2".equals(type)) {
                //道路运输证
                roadVerifyStatus = verifyStatus;
                if (!TextUtils.isEmpty(url)) {
                    roadTransportPhoto = url;
                }
                roadRejectMsg = rejectMessage(verifyStatus, verifyMsg);
                // The transport card input follows the road permit's status, not the license's.
                setEditEnabled(verifyStatus, transCardInput);
                loadDocImage(roadTransportImg, roadTakeView, url, roadRejectMsg);
                showRejectHint(verifyStatus, roadRetakeView, roadTakeView);
                showVerifyMessage(roadRejectMsg, roadHintText, roadHintLayout);
            } else if ("9".equals(type)) {
                //挂车道路运输证
                hangRoadVerifyStatus = verifyStatus;
                setEditEnabled(verifyStatus, hangTransCardInput);
                if (!TextUtils.isEmpty(url)) {
                    hangRoadPhoto = url;
                }
                hangRoadRejectMsg = rejectMessage(verifyStatus, verifyMsg);
                loadDocImage(hangRoadTransportImg, hangRoadTakeView, url, hangRoadRejectMsg);
                showRejectHint(verifyStatus, hangRoadRetakeView, hangRoadTakeView);
                showVerifyMessage(hangRoadRejectMsg, hangRoadHintText, hangRoadHintLayout);
            }
        }
        // 状态图标
        setStatusBackground(licenseStatusIcon, licenseVerifyStatus, annualVerifyStatus);
        // For a tractor the trailer icon merges license and annual statuses, and the road icon
        // merges both road permits; otherwise the road icon shows the main permit alone.
        if (isHangVehicle) {
            setStatusBackground(hangLicenseStatusIcon, hangLicenseVerifyStatus, hangAnnualVerifyStatus);
            setStatusBackground(roadStatusIcon, roadVerifyStatus, hangRoadVerifyStatus);
        } else {
            setStatusIcon(roadStatusIcon, roadVerifyStatus);
        }
        // 提交按钮可用性
        updateSubmitState();

        // The submit bar is hidden only when all six documents are approved on a tractor; a
        // non-tractor with its three approved still reaches the visible branch.
        if ("1".equals(licenseVerifyStatus) && "1".equals(annualVerifyStatus) && "1".equals(roadVerifyStatus)) {
            if (isHangVehicle && "1".equals(hangLicenseVerifyStatus) && "1".equals(hangAnnualVerifyStatus) && "1".equals(hangRoadVerifyStatus)) {
                submitBarLayout.setVisibility(View.GONE);
            } else {
                submitBarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            submitBarLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Copies the saved record into the form and decides tractor mode from the vehicle type name.
     */
    private void fillVehicleInfo(VehicleListEntity entity) {
        String plateNumber = entity.getVehicleNo();
        fuelTypeCode = entity.getFuelType();
        String mainVehicleLoad = entity.getVehicleLoadMain();
        vehicleInfoLayout.setVisibility(View.VISIBLE);
        roadInfoLayout.setVisibility(View.VISIBLE);
        isTempLicense = entity.isTempLicense();
        plateNumInput.setText(plateNumber);
        useCharacterInput.setText(entity.getUseCharacter());
        vehicleLoadMainInput.setText(mainVehicleLoad);
        vehicleTypeCode = entity.getVehicleType();
        // A record without a type code takes the tractor's code from the dictionary.
        if (TextUtils.isEmpty(vehicleTypeCode)) {
            vehicleTypeCode = findVehicleTypeCode("重型半挂牵引车");
        }
        energyTypeText.setText(findNameByCode(fuelTypeCode));
        String vehicleTypeName = findVehicleTypeName(vehicleTypeCode);
        // Called for its setTruckMode side effect; the returned name is discarded.
        resolveVehicleType(vehicleTypeName);
        vehicleTypeText.setText(vehicleTypeName);
        transCardInput.setText(entity.getTransCard());
        // Tractor mode means the dictionary name contains "牵引车"; an unknown code maps to "其他" and
        // so is not a tractor.
        isHangVehicle = vehicleTypeName.contains("牵引车");
        setTruckMode(isHangVehicle);
        if (isHangVehicle) {
            hangDetailLayout.setVisibility(View.VISIBLE);
            vehicleLoadMainInput.setText(mainVehicleLoad);
        } else {
            totalWeightInput.setText(entity.getVehicleLoad());
            approvedLoadInput.setText(entity.getVehicleTonnage());
        }
        VehicleListEntity.HangInfo hangInfo = entity.getHangInfo();
        if (hangInfo != null) {
            hangTransCardInput.setText(hangInfo.getTransCard());
            hangPlateInput.setText(hangInfo.getVehicleNo());
            hangApprovedLoadInput.setText(hangInfo.getVehicleTonnage());
            hangTotalWeightInput.setText(hangInfo.getVehicleLoad());
        }

    }

    /**
     * Camera and storage permissions are both required. If any is missing, the explanation dialog
     * asks for them and this pass stops; otherwise pickSource opens the camera or the gallery.
     */
    private void checkPermission() {
        List<String> missingPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!missingPermissions.isEmpty()) {
            requestPermissions(missingPermissions);
            return;
        }
        if (pickSource > 0 && pickSource == 1) {
            openCamera();
        } else if (pickSource > 0 && pickSource == 2) {
            openGallery();
        }
    }

    /**
     * Any denial stops the pick; the settings dialog appears only when the rationale check on the
     * camera permission list returns true. With every grant, the camera or gallery opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                        showJumpPermissionSettingDialog();
                    }
                    return;
                }
            }
            if (pickSource == 1) {
                openCamera();
            } else if (pickSource == 2) {
                openGallery();
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false.
     * Rejected documents not replaced in this session come first, then the main fields unless the
     * license is approved, then required photos for status 7, then the trailer fields.
     */
    private boolean validateForm() {
        if ("2".equals(licenseVerifyStatus) && TextUtils.isEmpty(licenseUrl)) {
            ToastUtil.showShortToast("主车行驶证全面照被驳回,请重新上传后提交");
            return false;
        }
        if ("2".equals(annualVerifyStatus) && TextUtils.isEmpty(annualReviewUrl)) {
            ToastUtil.showShortToast("主车行驶证年审页被驳回,请重新上传后提交");
            return false;
        }
        if (isHangVehicle && "2".equals(hangLicenseVerifyStatus) && TextUtils.isEmpty(hangLicenseUrl)) {
            ToastUtil.showShortToast("挂车行驶证全面照被驳回,请重新上传后提交");
            return false;
        }
        if (isHangVehicle && "2".equals(hangAnnualVerifyStatus) && TextUtils.isEmpty(hangAnnualUrl)) {
            ToastUtil.showShortToast("挂车行驶证年审页被驳回,请重新上传后提交");
            return false;
        }
        if ("2".equals(roadVerifyStatus) && TextUtils.isEmpty(roadUrl)) {
            ToastUtil.showShortToast("主车道路运输证被驳回,请重新上传后提交");
            return false;
        }
        if (isHangVehicle && "2".equals(hangRoadVerifyStatus) && TextUtils.isEmpty(hangRoadUrl)) {
            ToastUtil.showShortToast("挂车道路运输证被驳回,请重新上传后提交");
            return false;
        }
        // An approved main license skips every main-vehicle field check, since those inputs are
        // locked.
        if (!"1".equals(licenseVerifyStatus)) {
            if (TextUtils.isEmpty(plateNumInput.getText())) {
                ToastUtil.showShortToast("请输入主车车牌号");
                return false;
            }
            if (!RegularExpressionUtil.isVehicleNum(plateNumInput.getText().toString())) {
                ToastUtil.showShortToast("请输入正确的主车车牌号");
                return false;
            }
            if (TextUtils.isEmpty(useCharacterInput.getText())) {
                ToastUtil.showShortToast(getResources().getString(R.string.driver_tips_vehicle_use_character_desc));
                return false;
            }
            String transportType = useCharacterInput.getText().toString();
            // A use character containing "非营运" is refused.
            if (transportType != null && transportType.contains("非营运")) {
                ToastUtil.showShortToast(getResources().getString(R.string.driver_text_vehicle_number_error));
                return false;
            }

            if (isHangVehicle) {
                if (TextUtils.isEmpty(vehicleLoadMainInput.getText())) {
                    ToastUtil.showShortToast("请输入主车整备质量");
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(totalWeightInput.getText())) {
                    ToastUtil.showShortToast("请输入主车车辆总质量");
                    return false;
                }
                if (TextUtils.isEmpty(approvedLoadInput.getText())) {
                    ToastUtil.showShortToast("请输入核定载质量");
                    return false;
                }
            }
            if (TextUtils.isEmpty(vehicleTypeText.getText())) {
                ToastUtil.showShortToast("请选择车辆类型");
                return false;
            }
            if (TextUtils.isEmpty(vehicleTypeText.getText())) {
                ToastUtil.showShortToast("请选择能源类型");
                return false;
            }
        }
        // Only status 7 requires the annual page and main road permit photos before submit.
        if (!"1".equals(annualVerifyStatus) && verifyStatus == 7 && annualReviewPhoto == null) {
            ToastUtil.showShortToast("请上传主车行驶证年审页");
            return false;
        }

        if (!"1".equals(roadVerifyStatus) && verifyStatus == 7 && roadTransportPhoto == null) {
            ToastUtil.showShortToast("请上传主车道路运输证");
            return false;
        }
        // Trailer checks apply only in tractor mode and skip the fields once the trailer license
        // is approved.
        if (isHangVehicle) {
            if (!"1".equals(hangLicenseVerifyStatus)) {
                if (TextUtils.isEmpty(hangPlateInput.getText())) {
                    ToastUtil.showShortToast("请输入挂车车牌号");
                    return false;
                }
                if (!RegularExpressionUtil.isVehicleNum(hangPlateInput.getText().toString())) {
                    ToastUtil.showShortToast("请输入正确的挂车车牌号");
                    return false;
                }
                if (TextUtils.isEmpty(hangApprovedLoadInput.getText())) {
                    ToastUtil.showShortToast("请输入挂车核定载重量");
                    return false;
                }
                if (TextUtils.isEmpty(hangTotalWeightInput.getText())) {
                    ToastUtil.showShortToast("请输入挂车车辆总质量");
                    return false;
                }
            }
            if (!"1".equals(hangRoadVerifyStatus) && verifyStatus == 7 && hangRoadPhoto == null) {
                ToastUtil.showShortToast("请上传挂车道路运输证");
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the bind id when there is no vehicle id (empty or "0"), otherwise the vehicle id, and
     * asks for confirmation before sending.
     */
    private void deleteVehicle() {
        HashMap<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(vehicleId) || "0".equals(vehicleId)) {
            params.put("bindId", bindId);
        } else {
            params.put("id", vehicleId);
        }
        showDeleteConfirm(params);
    }

    /**
     * Fuel code to name, falling back to "柴油" for an empty code, an unloaded dictionary or no
     * match.
     */
    private String findNameByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "柴油";
        }
        String name = null;
        if (fuelTypeDics != null && fuelTypeDics.size() > 0) {
            for (DicBean bean : fuelTypeDics) {
                if (bean != null && bean.getCode() != null && bean.getCode().equals(code)) {
                    name = bean.getName();
                    if (!TextUtils.isEmpty(name)) {
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            return "柴油";
        }
        return name;
    }

    /**
     * Vehicle-type name to code. "其他" keeps the current code, since it has no single entry;
     * otherwise the last matching entry wins and no match gives "".
     */
    private String findVehicleTypeCode(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if ("其他".equals(name)) {
            return vehicleTypeCode;
        }
        String code = null;
        if (vehicleTypeDics != null && vehicleTypeDics.size() > 0) {
            for (DicBean bean : vehicleTypeDics) {
                if (bean != null && bean.getName() != null && bean.getName().equals(name)) {
                    code = bean.getCode();
                }
            }
        }
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return code;
    }

// ========== 工具方法 ==========
    private String findVehicleTypeName(String code) {
        // Vehicle-type code to name: the first exact code match, or "其他" when the code is empty,
        // the dictionary is unloaded or the name is empty.
        if (TextUtils.isEmpty(code)) {
            return "其他";
        }
        String name = null;
        if (vehicleTypeDics != null && vehicleTypeDics.size() > 0) {
            for (DicBean bean : vehicleTypeDics) {
                if (bean != null && bean.getCode() != null && bean.getCode().equals(code)) {
                    name = bean.getName();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            return "其他";
        }
        return name;
    }

    /**
     * Reduces any type name to one of three display names and sets the matching form mode. Empty
     * or tractor names give the tractor; "重型自卸货车" stays itself; anything else becomes "其他".
     * Example: "重型厢式货车" returns "其他" in non-tractor mode.
     */
    private String resolveVehicleType(String vehicleType) {
        if (TextUtils.isEmpty(vehicleType)) {
            setTruckMode(true);
            return "重型半挂牵引车";
        }
        if (vehicleType.contains("牵引车")) {
            setTruckMode(true);
            return "重型半挂牵引车";
        }
        if (vehicleType.contains("重型自卸货车")) {
            setTruckMode(false);
            return "重型自卸货车";
        }
        setTruckMode(false);
        return "其他";
    }

    /**
     * "2" returns the server's reject reason, "3" the fixed in-review text, and any other status
     * "", which hides the hint in showVerifyMessage.
     */
    private String rejectMessage(String verifyStatus, String verifyMsg) {
        String message = "";
        if ("2".equals(verifyStatus)) {
            message = verifyMsg;
        } else if ("3".equals(verifyStatus)) {
            message = getResources().getString(R.string.driver_text_audit_doing);
        }
        return message;
    }

    /**
     * 主车行驶证信息
     */
    private void fillFromLicense(DrivingLicenseBean bean) {
        // Builds the main-license body from the face OCR bean and the back OCR result, sets the
        // tractor flag from the OCR type and starts the image upload; applyUploadedImage completes
        // the body later.
        if (bean == null) {
            return;
        }
        String energyType = "";
        String vehicleLoad = "";
        String hangVehicleType = bean.getVehicle_type();
        licenseDoc = new UpdateVehicleDoc();
        // isHangVehicle here still holds the value from before this license; it is recomputed from
        // the OCR type below.
        if (backLicenseBean != null) {
            energyType = backLicenseBean.getEnergy_type();
            if (isHangVehicle) {
                vehicleLoad = backLicenseBean.getUnladen_mass();
                if (!TextUtils.isEmpty(vehicleLoad) && vehicleLoad.contains("kg")) {
                    vehicleLoad = vehicleLoad.replace("kg", "");
                }
                if (RegularExpressionUtil.isNumber(vehicleLoad)) {
                    vehicleLoadMainInput.setText(vehicleLoad);
                    // The unladen mass goes into the body only when the OCR vehicle type contains
                    // "牵引" and the value is numeric.
                    if (!TextUtils.isEmpty(hangVehicleType) && hangVehicleType.contains("牵引")) {
                        licenseDoc.setVehicleLoadMain(vehicleLoad);
                    }
                }
            }
        }
        vehicleTypeCode = findVehicleTypeCode(hangVehicleType);
        // The back-side energy type name is looked up in the fuel dictionary. The code is empty
        // when there is no back result or no matching entry.
        fuelTypeCode = findCodeByName(energyType);
        licenseDoc.setId(bindId);
        licenseDoc.setVehicleNo(bean.getPlate_num());
        licenseDoc.setIssueDate(bean.getIssue_date());
        if (vehicleTypeCode != null) {
            licenseDoc.setVehicleType(vehicleTypeCode);
        }
        licenseDoc.setOwner(bean.getOwner());
        licenseDoc.setVin(bean.getVin());
        licenseDoc.setFuelType(fuelTypeCode);
        licenseDoc.setUseCharacter(bean.getUse_character());
        licenseDoc.setRegisterDate(bean.getRegister_date());
        // A missing OCR vehicle type is treated as a tractor.
        if (hangVehicleType != null) {
            isHangVehicle = hangVehicleType.contains("牵引车");
        } else {
            isHangVehicle = true;
        }
        presenter.uploadImage(pendingPhotoFile, true);
    }

    /**
     * OCR识别失败
     */
    private void initEmptyDoc() {
        // Used when OCR fails: an empty body keeps only a non-zero bind id, and the photo is
        // uploaded so applyUploadedImage can add the file name.
        licenseDoc = new UpdateVehicleDoc();
        if (bindId != 0) {
            licenseDoc.setId(bindId);
        }
        presenter.uploadImage(pendingPhotoFile, true);
    }

    /**
     * One wheel picker serves both lists; the title tells which list was shown, and the choice
     * updates the matching code, text and, for vehicle type, the form mode.
     */
    private void showPicker(String title, ArrayList items, String currentValue) {
        final WheelPickerPopup picker = new WheelPickerPopup(this);
        picker.setTitleAndItems(title, items);
        picker.selectItem(currentValue);
        picker.setListener(new WheelPickerPopup.WheelSelectListener() {
            @Override
            public void onItemSelected(int position, String value) {
                // The title string decides the branch, so both resource strings must differ.
                if (title.equals(getResources().getString(R.string.driver_energy_type))) {
                    // The picked position indexes the fixed list; a name with no dictionary match
                    // keeps the previous code.
                    String energyTypeName = (String) fuelTypeNames.get(position);
                    if (energyTypeName != null && fuelTypeDics != null) {
                        for (DicBean bean : fuelTypeDics) {
                            if (energyTypeName.equals(bean.getName())) {
                                fuelTypeCode = bean.getCode();
                                break;
                            }
                        }
                    }
                    energyTypeText.setText(energyTypeName);
                } else {
                    String vehicleTypeName = (String) vehicleTypeNames.get(position);
                    if (vehicleTypeName != null && vehicleTypeDics != null) {
                        for (DicBean bean : vehicleTypeDics) {
                            if (vehicleTypeName.equals(bean.getName())) {
                                vehicleTypeCode = bean.getCode();
                                break;
                            }
                        }
                    }
                    // The displayed name is the reduced one, so picking "轻型厢式货车" shows "其他" while
                    // the code found above comes from the full name.
                    String resolvedVehicleType = resolveVehicleType(vehicleTypeName);

                    if (!TextUtils.isEmpty(resolvedVehicleType)) {
                        vehicleTypeText.setText(resolvedVehicleType);
                    } else {
                        vehicleTypeText.setText("其他");
                    }
                    // Tractor mode follows the reduced name, and the submit state is rechecked
                    // because the required photos depend on it.
                    isHangVehicle = resolvedVehicleType != null && resolvedVehicleType.contains("牵引车");
                    if (isHangVehicle) {
                        setTruckMode(true);
                    } else {
                        setTruckMode(false);
                    }
                }
                updateSubmitState();
            }
        });
        picker.showBottom();
    }

}
