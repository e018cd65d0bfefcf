/*
 * Runs the second step of vehicle registration. It takes the vehicle details from the previous
 * step as Intent extras and shows a list with two photo slots and a submit row. The driver fills
 * each slot from the camera or the gallery, each photo is compressed and uploaded, and the
 * assembled CarEntity is posted for review. With no realStatus the rows are built locally;
 * otherwise the stored documents are fetched and added as rows. A pick runs showPickDialog, then
 * checkPermissionsAndPick or onRequestPermissionsResult, camera or gallery, onActivityResult,
 * compressAndUpload and uploadImage, passing uploadIndex, pickType, cameraFile, uploadFile and
 * progressDialog between the steps.
 */
package cn.privabex.trwuliu.driver.registcar;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.adapter.VehicleRegisterAdapter;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.CarEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.VehicleAuthBean;
import cn.privabex.trwuliu.driver.bean.VehicleBean;
import cn.privabex.trwuliu.driver.bean.VehicleDoc;
import cn.privabex.trwuliu.driver.listener.DicLoadCallback;
import cn.privabex.trwuliu.driver.c.AdapterItemListener;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourceBottomPopup;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class VehicleRegisterSecondActivity extends BaseActivity{
    private TextView titleView;
    private TextView addVehicleText;
    private RelativeLayout backLayout;
    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private VehicleRegisterAdapter adapter;

    private Intent launchIntent;
    private PhotoSourceBottomPopup photoPickPopup;
    /**
     * Stays -1 until the popup is used, then 1 for camera or 2 for gallery. It is stored in a
     * field so the choice survives the asynchronous permission prompt and is read again in
     * onRequestPermissionsResult.
     */
    private int pickType = -1;
    /**
     * Temp file the camera app writes into through EXTRA_OUTPUT. It is created in camera() and
     * handed to compressAndUpload when request code 100 returns OK.
     */
    private File cameraFile;

    // 1: road transport permit photo, 2: vehicle photo
    private int uploadIndex = 1;

    //vehicle info
    private String id = "";
    /**
     * Sent as the "bindId" parameter when loading and as the CarEntity id when submitting, in each
     * case only when non-empty.
     */
    private String bindId = "";
    private String licenseImgName = "";
    private String resLicenseImgName = "";
    private String licenseAllImgName = "";
    private String owner = "";
    private String plateNum = "";
    private String vehicleType = "";
    private String useCharacter = "";
    private String vin = "";
    private String registerDate = "";
    private String issueDate = "";
    /**
     * Unlike the string fields above, these two stay null when the extras are missing, and the
     * fresh-registration submit path copies them into the CarEntity as they are.
     */
    private String unladenMass;
    private String tractionMass;
    /**
     * Display URLs returned by uploadImage. Only the resubmission path (realStatus "2") checks
     * them.
     */
    private String roadImgUrl;
    private String carImgUrl;

    // uploaded file names sent with the application
    private String roadImgName;
    private String carImgName;

    /**
     * Rows backing the adapter, which shares this same list instance. onPickClick, onSubmitClick
     * and uploadImage treat index 0 as the road-permit slot and index 1 as the vehicle-photo slot.
     * In the loaded path, rows follow the server's docList order, so that indexing depends on the
     * type 4 and 5 documents arriving in that order.
     */
    private final List<VehicleAuthBean> authList = new ArrayList<>();
    /**
     * Vehicle-type dictionary filled by loadVehicleTypeDic. At submit it maps the vehicleType key
     * to its display value. If the dictionary has not loaded yet, no key matches and the type is
     * sent as "".
     */
    private final ArrayList<DicBean> dicList = new ArrayList<>();

    /**
     * Empty means the slots are built locally. The value "2" switches on both the submit row after
     * loading and the resubmission checks in onSubmitClick.
     */
    private String realStatus = "";
    /**
     * Opened in onActivityResult before compression. It is closed by the compression error handler
     * or by one of the upload callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Compressed file, converted to JPG when needed, that uploadImage sends.
     */
    private File uploadFile = null;

    @Override
    public void init() {
        setContentLayout(R.layout.activity_vehicle_register_second);
        // right_tv gets the add-vehicle label in setContrl, but no click listener is attached to
        // it here.
        titleView = (TextView) findViewById(R.id.title_tv);
        addVehicleText = (TextView)findViewById(R.id.right_tv);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        recyclerView = (RecyclerView)findViewById(R.id.drivervehiclerecy);
    }

    @Override
    public void loadData() {
        // Each extra below overwrites its field only when non-empty, so omitted extras leave the
        // defaults in place ("" for most fields, null for the two mass fields).
        launchIntent = getIntent();
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("realStatus"))) {
            realStatus = launchIntent.getStringExtra("realStatus");
        }
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("backname"))) {
            titleView.setText(launchIntent.getStringExtra("backname"));
        }
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("bindId"))) {
            bindId = launchIntent.getStringExtra("bindId");
        }
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("owner"))) {
            owner = launchIntent.getStringExtra("owner");
        }
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("plate_num"))) {
            plateNum = launchIntent.getStringExtra("plate_num");
        }
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("vehicle_type"))) {
            vehicleType = launchIntent.getStringExtra("vehicle_type");
        }

        if (!TextUtils.isEmpty(launchIntent.getStringExtra("licenseImgName"))) {
            licenseImgName = launchIntent.getStringExtra("licenseImgName");
        }

        if (!TextUtils.isEmpty(launchIntent.getStringExtra("resLicenseImgName"))) {
            resLicenseImgName = launchIntent.getStringExtra("resLicenseImgName");
        }

        if (!TextUtils.isEmpty(launchIntent.getStringExtra("licenseAllImgName"))) {
            licenseAllImgName = launchIntent.getStringExtra("licenseAllImgName");
        }

        if (!TextUtils.isEmpty(launchIntent.getStringExtra("use_character"))) {
            useCharacter = launchIntent.getStringExtra("use_character");
        }

        if (!TextUtils.isEmpty(launchIntent.getStringExtra("vin"))) {
            vin = launchIntent.getStringExtra("vin");
        }

        if (!TextUtils.isEmpty(launchIntent.getStringExtra("register_date"))) {
            registerDate = launchIntent.getStringExtra("register_date");
        }

        if (!TextUtils.isEmpty(launchIntent.getStringExtra("issue_date"))) {
            issueDate = launchIntent.getStringExtra("issue_date");
        }
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("unladen_mass"))) {
            unladenMass = launchIntent.getStringExtra("unladen_mass");
        }
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("traction_mass"))) {
            tractionMass = launchIntent.getStringExtra("traction_mass");
        }
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("status"))) {
            String status = launchIntent.getStringExtra("status");
        }
        if (!TextUtils.isEmpty(launchIntent.getStringExtra("id"))) {
            id = launchIntent.getStringExtra("id");
        }
        if (TextUtils.isEmpty(realStatus)) {
            // no status yet: show empty upload slots
            loadVehicleTypeDic();
            // Builds three rows in a fixed order: index 0 is the road-permit slot (picType 4),
            // index 1 the vehicle-photo slot (picType 5), and index 2 the submit row (type 2).
            // These match the positions that onPickClick and uploadImage rely on. Because
            // realStatus is empty here, submit takes the branch that requires both uploads.
            for (int i = 0;i<3;i++) {
               if (i<1) {
                   VehicleAuthBean entity = new VehicleAuthBean();
                   entity.setType(1);
                   entity.setPicType(4);
                   entity.setRealStatus(realStatus);
                   entity.setButtonMsg("道路运输证照片上传");
                   authList.add(entity);
               } else if (i<2) {
                   VehicleAuthBean entity = new VehicleAuthBean();
                   entity.setType(1);
                   entity.setPicType(5);
                   entity.setRealStatus(realStatus);
                   entity.setButtonMsg("车辆照片上传");
                   authList.add(entity);
               } else {
                   VehicleAuthBean entity = new VehicleAuthBean();
                   entity.setType(2);
                   entity.setRealStatus(realStatus);
                   entity.setButtonMsg("提 交");
                   authList.add(entity);
               }
            }
        } else {
            // status present: load the stored documents
            loadVehicleTypeDic();
            // Rows arrive asynchronously in loadVehicleInfo's callback, so authList stays empty
            // until that response is parsed.
            loadVehicleInfo();
        }
    }

    @Override
    public void setContrl() {
        addVehicleText.setText("添加车辆");
        // Back presses are routed to onClick, which finishes the screen.
        backLayout.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds authList itself, so later mutations followed by refreshData show up in
        // the list.
        adapter = new VehicleRegisterAdapter(authList,mContext);
        recyclerView.setAdapter(adapter);
        adapter.addOnItemClickListener(new AdapterItemListener() {
            @Override
            public void onPickClick(int position) {
                // Positions other than 0 and 1 leave uploadIndex at its previous value, because
                // only those two rows are photo slots.
                if (position == 0) {
                    uploadIndex = 1;
                } else if (position==1){
                    uploadIndex = 2;
                }
                showPickDialog();
            }

            @Override
            public void onSubmitClick(int position) {
                // Resubmission path. uploadImage sets a row's status to "" when it stores a new
                // URL, so a photo row still at "2" here has no fresh upload, and submission stops
                // with a prompt. Rows with any other status may keep their stored photo.
                if ("2".equals(authList.get(position).getRealStatus())) {
                    if ("2".equals(authList.get(0).getRealStatus())) {
                        if (TextUtils.isEmpty(roadImgUrl)) {
                            ToastUtil.showShortToast("请上传牵引车、挂车道路运输证合照");
                            return;
                        }
                    }
                    if ("2".equals(authList.get(1).getRealStatus())) {
                        if (TextUtils.isEmpty(carImgUrl)) {
                            ToastUtil.showShortToast("请上传车辆照片");
                            return;
                        }
                    }

                    CarEntity car = new CarEntity();
                    if(!TextUtils.isEmpty(bindId)) {
                        car.setId(bindId);
                    }
                    String vehicleMsg = "";
                    // The licence fields are copied only when a licence image name came from the
                    // previous step. The type label is found by matching vehicleType against each
                    // DicBean key; for example, a key equal to vehicleType yields that bean's
                    // value, and no match leaves "".
                    if(!TextUtils.isEmpty(licenseImgName)) {
                        if (dicList != null) {
                            for (DicBean bean : dicList) {
                                if (bean.getKey().equals(vehicleType)) {
                                    vehicleMsg = bean.getValue();
                                    break;
                                }
                            }
                        }
                        //base info
                        car.setLicenseImg(licenseImgName);
                        car.setVehicleNo(plateNum);
                        car.setOwner(owner);
                        car.setVehicleType(vehicleMsg);
                        car.setVin(vin);
                        car.setUseCharacter(useCharacter);
                        car.setRegisterDate(registerDate);
                        car.setIssueDate(issueDate);
                    }

                    // The two mass values travel with the second licence image and are sent only
                    // when its name is present.
                    if(!TextUtils.isEmpty(resLicenseImgName)) {
                        car.setResLicenseImg(resLicenseImgName);
                        car.setVehicleLoadMain(unladenMass);
                        car.setVehicleLoadOther(tractionMass);
                    }

                    if(!TextUtils.isEmpty(licenseAllImgName)) {
                        car.setLicenseAllImg(licenseAllImgName);
                    }

                    // Only photos uploaded on this screen are attached; slots not re-uploaded
                    // leave these CarEntity fields unset.
                    if(!TextUtils.isEmpty(roadImgName)) {
                        car.setRoadImg(roadImgName);
                    }
                    if(!TextUtils.isEmpty(carImgName)) {
                        car.setCarImg(carImgName);
                    }

                    submitVehicleApply(car);
                } else {
                    // Fresh-registration path. Both uploads are mandatory, and every field is
                    // copied even when it is empty.
                    if (TextUtils.isEmpty(roadImgName)) {
                        ToastUtil.showShortToast("请上传牵引车、挂车道路运输证合照");
                        return;
                    }
                    if (TextUtils.isEmpty(carImgName)) {
                        ToastUtil.showShortToast("请上传车辆照片");
                        return;
                    }

                    CarEntity car = new CarEntity();
                    if(!TextUtils.isEmpty(bindId)) {
                        car.setId(bindId);
                    }
                    String vehicleMsg = "";
                    if (dicList != null) {
                        for (DicBean bean : dicList) {
                            if (bean.getKey().equals(vehicleType)) {
                                vehicleMsg = bean.getValue();
                                break;
                            }
                        }
                    }

                    //base info
                    car.setLicenseImg(licenseImgName);
                    car.setResLicenseImg(resLicenseImgName);
                    car.setLicenseAllImg(licenseAllImgName);
                    car.setRoadImg(roadImgName);
                    car.setCarImg(carImgName);
                    car.setVehicleNo(plateNum);
                    car.setOwner(owner);
                    car.setVehicleType(vehicleMsg);
                    car.setVin(vin);
                    car.setUseCharacter(useCharacter);
                    car.setRegisterDate(registerDate);
                    car.setIssueDate(issueDate);
                    car.setVehicleLoadMain(unladenMass);
                    car.setVehicleLoadOther(tractionMass);

                    submitVehicleApply(car);
                }
            }

            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 180 passes RESULT_OK straight back to this screen's caller
        // and closes it.
        if (requestCode == 180) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                this.finish();
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == 200) { // 从相册
                    // The dialog stays up through compression and upload; compressAndUpload's
                    // error handler or uploadImage's callbacks close it.
                    progressDialog = ProgressDialog.show(mContext, "",
                            "数据处理。。。");
                    if (data != null && data.getData() != null) {
                        Uri imageUri = data.getData();
                        // Utils turns the picked content Uri into a file path, because Luban is
                        // given a File.
                        String file = Utils.getFilePathFromUri(imageUri.toString(),mContext);
                        File infoFile = new File(file);
                        compressAndUpload(infoFile);
                    } else {
                        progressDialog.dismiss();
                        ToastUtil.showMessage("图片获取失败，请重试", mContext);
                    }
                } else if (requestCode == 100) { // 从相机
                    progressDialog = ProgressDialog.show(mContext, "",
                            "数据处理。。。");
                    // The camera wrote its image into cameraFile through EXTRA_OUTPUT, so the
                    // returned data Intent is not read. Cancelled results fall through and never
                    // open the dialog.
                    compressAndUpload(cameraFile);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        uploadFile = null;
        cameraFile = null;
        // Removes this activity from AppManager's tracking before the framework teardown.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
        // The popup is dismissed if it is still showing, so its window does not outlive the
        // activity.
        if (photoPickPopup != null) {
            photoPickPopup.dismiss();
        }
    }

    /**
     * 加载车辆信息
     */
    private void loadVehicleInfo() {
        Map<String, String> params = new HashMap<>();
        // id and bindId are sent only when non-empty, so either one can identify the vehicle.
        if(!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }

        if(!TextUtils.isEmpty(bindId)) {
            params.put("bindId", bindId);
        }

        ApiClient.requestWithParams("driver/v1.0/vehicle_info", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingCallback(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        super.onSuccess(msg);
                        try {
                            JSONObject responseJson = new JSONObject(msg);
                            // The server reports success through a string "code" equal to "200",
                            // not through the HTTP status.
                            if (responseJson.getString("code").equals("200")) {
                                VehicleBean carEntity = new Gson().fromJson(msg, VehicleBean.class);
                                // Each document of type "4" or "5" becomes a photo row carrying
                                // the server URL, its verify status and its verify message.
                                // Documents of any other type are skipped.
                                for (VehicleDoc entity : carEntity.getEntity().getDocList()) {
                                    if ("4".equals(entity.getType())) {
                                        VehicleAuthBean entity1 = new VehicleAuthBean();
                                        entity1.setType(1);
                                        entity1.setPicType(4);
                                        entity1.setButtonMsg("牵引车、挂车道路运输证合照");
                                        entity1.setUrl(entity.getDoc());
                                        entity1.setRealStatus(entity.getVerifyStatus());
                                        entity1.setVerifyMsg(entity.getVerifyMsg());
                                        authList.add(entity1);
                                    } else if ("5".equals(entity.getType())) {
                                        VehicleAuthBean entity1 = new VehicleAuthBean();
                                        entity1.setType(1);
                                        entity1.setPicType(5);
                                        entity1.setButtonMsg("车辆照片");
                                        entity1.setUrl(entity.getDoc());
                                        entity1.setRealStatus(entity.getVerifyStatus());
                                        entity1.setVerifyMsg(entity.getVerifyMsg());
                                        authList.add(entity1);
                                    }
                                }
                                // The submit row is added only when the screen's realStatus is
                                // "2". For other statuses the documents are listed without a way
                                // to submit.
                                if("2".equals(realStatus)) {
                                    VehicleAuthBean entity = new VehicleAuthBean();
                                    entity.setType(2);
                                    entity.setRealStatus(realStatus);
                                    entity.setButtonMsg("提 交");
                                    authList.add(entity);
                                }
                                adapter.refreshData(authList);
                            } else {
                                // Here the error text is nested as message.message, whereas
                                // uploadImage reads a flat "message" string.
                                ToastUtil.showMessage(responseJson.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a missing entity or docList, ends in
                            // this generic toast.
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    /**
     * 加载车辆类型字典
     */
    private void loadVehicleTypeDic() {
        // The result arrives through onLoaded and replaces dicList. Errors are ignored, leaving
        // whatever dicList held before.
        DicLocUtil.getInstance().getTypeList("clcxdm", 0, appPreferences, mContext, new DicLoadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoaded(ArrayList<DicBean> array) {
                dicList.clear();
                dicList.addAll(array);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private boolean isSdCardMounted() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; camera() will not
        // create its temp file otherwise.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    private void showPickDialog() {
        // The popup is created once and reused, but its listener is replaced on each call.
        if (photoPickPopup == null) {
            photoPickPopup = new PhotoSourceBottomPopup(mContext);
        }
        photoPickPopup.setListener(new PhotoSourceBottomPopup.PickDialogListener() {
            @Override
            public void onMiddleClick() {
                // The middle option selects the gallery (pickType 2) and the top option the camera
                // (pickType 1).
                pickType = 2;
                checkPermissionsAndPick();
            }

            @Override
            public void onTopClick() {
                pickType = 1;
                checkPermissionsAndPick();
            }
        });
        photoPickPopup.showBottom();
    }

    private void compressAndUpload(File file) {
        // Luban compresses off the calling path and reports back through the listener. Upload
        // starts only from onSuccess.
        Luban.Builder builder = Luban.with(this);
        builder.load(file);
        // Luban leaves images smaller than the ignoreBy threshold (in KB) uncompressed and passes
        // them on as they are.
        builder.ignoreBy(360);
        builder.setTargetDir(FileUtilsMy.getSDCardPath());
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                MyLog.i("path", file.getAbsolutePath());
                // The test looks only at the file name suffix. A PNG output is converted to JPG by
                // PicUtils before upload.
                if (file.getName().endsWith("png")) {
                    uploadFile = PicUtils.ImgToJPGTwo(file);
                } else {
                    uploadFile = file;
                }
                // Reuses the dialog opened in onActivityResult to show upload progress.
                progressDialog.setMessage("图片上传中");
                uploadImage();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is only closed; no message is shown and nothing is
                // uploaded.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        builder.launch();
    }

    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The prefix is the 14-digit year-month-day-hour-minute-second stamp plus "_".
        // createTempFile adds its own unique digits and the ".jpg" suffix.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = format.format(new Date()) + "_";
        File path = Environment.getExternalStorageDirectory();
        cameraFile = null;
        if (isSdCardMounted()) {
            try {
                cameraFile = File.createTempFile(filename, ".jpg", path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // cameraFile stays null when storage is not mounted or temp file creation throws, and the
        // camera is then not launched.
        if (cameraFile == null) {
            ToastUtil.showMessage("图片获取失败，请重试", mContext);
            return;
        }
        // FileProvider gives the camera app a content Uri for the temp file. The authority, the
        // package name plus ".fileprovider", must match a declared provider.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName()+".fileprovider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        startActivityForResult(intent, 100);
    }

    public void gallery() {
        // ACTION_PICK limited to images returns the chosen item's Uri in the result Intent's data,
        // handled under request code 200.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, 200);
    }

    /**
     * 图片上传接口
     */
    private void uploadImage() {
        // Sends the file left in uploadFile by compressAndUpload, so this must run only after that
        // field is set.
        ApiClient.uploadFile("file/upload_oss", uploadFile, appPreferences
                        .getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(
                MyContents.DEVICEID, ""), true,
                new LoadingCallback(mContext, "") {
                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        super.onSuccess(msg);
                        try {
                            JSONObject responseJson = new JSONObject(msg);
                            if (responseJson.getString("code").equals("200")) {
                                JSONObject json = responseJson
                                        .getJSONObject("entity");
                                // uploadIndex is read when the response arrives, not when the pick
                                // started, so it selects which slot and which name field receive
                                // the result.
                                if (uploadIndex == 1) {
                                    roadImgUrl = json.getString("url");
                                    roadImgName = json.getString("fileName");
                                    authList.get(0).setUrl(roadImgUrl);
                                    // The status is cleared so the row shows a new, unreviewed
                                    // photo. The resubmission check in onSubmitClick then lets
                                    // this slot pass.
                                    authList.get(0).setRealStatus("");
                                    adapter.refreshData(authList);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    carImgUrl = json.getString("url");
                                    carImgName = json.getString("fileName");
                                    authList.get(1).setUrl(carImgUrl);
                                    authList.get(1).setRealStatus("");
                                    adapter.refreshData(authList);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                ToastUtil.showMessage(
                                        responseJson.getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }

                });
    }

    /**
     * 车辆认证接口
     */
    private void submitVehicleApply(CarEntity car) {
        // The CarEntity is serialised with Gson and posted as a JSON body.
        ApiClient.postJson("driver/v1.0/vehicle_apply", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),new Gson().toJson(car), new LoadingCallback(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        super.onSuccess(msg);
                        try {
                            JSONObject responseJson = new JSONObject(msg);
                            // On success the caller receives RESULT_OK and this screen closes.
                            if (responseJson.getString("code").equals("200")) {
                                ToastUtil.showMessage("上传成功，请等待审核", mContext);
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showMessage(
                                        responseJson.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    /**
     * 检测权限并拉起相册相机
     */
    private void checkPermissionsAndPick() {
        List<String> permissionsList = new ArrayList<>();
        // Collects only the permissions not yet granted. If any are missing, one request with code
        // 1 is made and the pick resumes in onRequestPermissionsResult; otherwise the pick runs at
        // once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), 1);
        } else {
            // A pickType of -1 means no option was chosen, so nothing is launched.
            if (pickType > 0) {
                if (pickType == 1) {
                    camera();
                } else if (pickType == 2){
                    gallery();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                // A single denied permission aborts the pick with a toast, and pickType keeps its
                // value for the next attempt.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("必须同意权限才能使用！");
                        return;
                    }
                }

                if (pickType == 1) {
                    camera();
                } else if (pickType == 2){
                    gallery();
                }
            } else {
                ToastUtil.showShortToast("发生未知错误！");
                finish();
            }
        }
    }
}
