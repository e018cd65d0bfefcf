/*
 * Screen where the driver fills in a transfer to another receiver, uploads the receiver's ID card
 * photos and up to five relation-proof images, and then sends the transfer through a chain of
 * presenter calls. Submit opens a contract preview. The card info is then queried and the bank
 * card verified, the Fadada auth is checked, and a contract is signed in a web page. Finally the
 * pay password is checked, a request number is fetched and the transfer is sent. Each presenter
 * result arrives through a WithdrawOtherView callback here that starts the next step, so these
 * callbacks must come in that order. Photos are compressed and uploaded, with pickType deciding
 * which slot the uploaded file fills, and drivers without a pay password verify an SMS code and
 * set one first.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cc.solrevel.zcameralib.TakePictureActivity;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.afr.DriverPermissionAfrActivity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.TransferContractConfirmEntity;
import cn.privabex.trwuliu.driver.bean.TransferImageEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawOtherFadadaEntity;
import cn.privabex.trwuliu.driver.body.TransferOtherRequest;
import cn.privabex.trwuliu.driver.body.VerifyBankCardRequest;
import cn.privabex.trwuliu.driver.body.WithdrawOtherFadadaRequest;
import cn.privabex.trwuliu.driver.business.camera.CameraActivity;
import cn.privabex.trwuliu.driver.business.sign.autograph.AutographWebActivity;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.popdialog.BottomMenuPopup;
import cn.privabex.trwuliu.driver.popdialog.ContractPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog3;
import cn.privabex.trwuliu.driver.popdialog.PhotoPickPopup;
import cn.privabex.trwuliu.driver.popdialog.PayPasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UIUtils;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.driver.adapter.AlternatingSpacingDecoration;
import app.glide.RoundedCornersTransformation;
import app.adapter.TransferImageAdapter;
import app.withdraw.WithdrawOtherPresenter;
import app.withdraw.WithdrawOtherView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 转账信息确认
 */
public class WithdrawOtherActivity extends DriverPermissionAfrActivity<WithdrawOtherView,
        WithdrawOtherPresenter<WithdrawOtherView>> implements WithdrawOtherView, View.OnClickListener, TextWatcher {

    private TextView titleView;
    private TextView subtitleView;
    private RelativeLayout backLayout;
    private TextView companyNameView; //委托方名称
    private TextView mainAccountView;   // 付款方主营账户
    private TextView withdrawableView; //  可提现金额
    private EditText amountEdit; // 付款金额
    private EditText receiverNameEdit; // 收款方姓名
    private TextView receiverIdCardView; // 收款方身份证号码
    private TextView bankCardView; // 收款方银行卡号
    private TextView receiverPhoneView;// 收款方手机号码
    private TextView frontPhotoButton;// 身份证正面上传
    private TextView backPhotoLabel;    // 身份证反面上传
    private TextView frontPhotoLabel;   // 身份证正面
    private TextView backPhotoButton;   // 身份证反面
    private ImageView frontImageView;  // 身份证正面图片展示
    private ImageView backImageView; // 身份证反面图片展示
    private ZRecyclerView recyclerView; // 关系证明图片
    private TextView submitButton;  // 提交按钮

    /**
     * Request codes that onActivityResult uses to tell the gallery, camera and contract-signing
     * results apart.
     */
    private final int REQUEST_CAMERA = 100;
    private final int REQUEST_GALLERY = 200;
    private final int REQUEST_SIGN = 300;

    /**
     * photoFile is the latest compressed (and possibly PNG-to-JPG converted) image;
     * uploadImageResult and loadPhotoInto read it after the upload returns, so it must still refer
     * to the file just uploaded.
     */
    private File photoFile, frontFile, backFile;
    /**
     * Server file names of the uploaded ID card sides; both must be non-empty for isFormFilled,
     * and they form the ID image list sent with the transfer, front first.
     */
    private String frontFileName, backFileName;
    private AccountBalanceEntity.Details accountDetails;
    private PhotoPickPopup photoSourcePopup;
    private TransferImageAdapter imageAdapter;
    /**
     * Relation-proof entries; after initData the list ends with a placeholder entry whose url is
     * empty, which the grid shows as the add cell, and uploads keep it at five entries or fewer.
     */
    List<TransferImageEntity> imageEntities = new ArrayList<>();
    private PasswordInputPopup payPasswordPopup;
    private PayPasswordInputPopup payPasswordInputPopup;
    private VerifyCodePopup smsCodePopup;

    /**
     * payPassword receives the SMS code typed in the verification popup and is passed as the
     * second argument of setPayPwd; confirmPassword holds the first entry of the new pay password
     * for comparison with the confirmation entry.
     */
    private String payPassword, confirmPassword;
    /**
     * Result of queryCardBin, kept so the transfer request can carry the bank name.
     */
    private CardBinEntity cardBin;

    /**
     * Set from the signing response; sent to updateSignStatus after the sign page returns and
     * included in the transfer request.
     */
    private long authContractId;    //  签署合同ID

    /**
     * Set before any picker opens; uploadImageResult and openCamera branch on it, so a new pick
     * changes where the next upload lands.
     */
    private int pickType; //   1拍身份证正面 2拍身份证反面 3 关系证明

    /**
     * Source menu for relation-proof images: the top item asks for permission type 2 (gallery),
     * the middle one type 1 (camera); a new popup is built on each call.
     */
    private void showPhotoSourceDialog() {
        BottomMenuPopup menuPopup = new BottomMenuPopup(this);
        menuPopup.setTopText("从相册选择");
        menuPopup.setMiddleText("拍照");
        menuPopup.setListener(new BottomMenuPopup.MenuListener() {
            @Override
            public void onTopClick() {
                menuPopup.dismiss();
                checkCameraPermissions(2);
            }

            @Override
            public void onMiddleClick() {
                menuPopup.dismiss();
                checkCameraPermissions(1);
            }
        });
        menuPopup.showBottom();
    }

    /**
     * Second entry of a new pay password; the popup is reused but cleared and given a fresh
     * listener each time, and its result is compared in verifyConfirmPassword together with the
     * stored SMS code.
     */
    private void showPayPasswordInput() {
        if (payPasswordInputPopup == null) {
            payPasswordInputPopup = new PayPasswordInputPopup(this);
        }
        payPasswordInputPopup.clearInput();
        payPasswordInputPopup.setListener(new PayPasswordInputPopup.OnPasswordInputListener() {
            @Override
            public void onInputFinish(String finalInputPassWord) {
                verifyConfirmPassword(finalInputPassWord, payPassword);
            }
        });
        payPasswordInputPopup.showBottom();
    }

    /**
     * Photo source popup for the ID card sides; pickType is set first so the later upload result
     * fills the right side. The popup is reused and its listener replaced on each call.
     */
    private void showIdPhotoPicker(int type) {
        pickType = type;
        if (photoSourcePopup == null) {
            photoSourcePopup = new PhotoPickPopup(this);
        }
        photoSourcePopup.showPhotoButton();
        photoSourcePopup.setStatus(type);
        photoSourcePopup.setListener(new PhotoPickPopup.ActionListener() {
            @Override
            public void onPhotoClick() {
                photoSourcePopup.dismiss();
                //选择相册
                checkCameraPermissions(2);
            }

            @Override
            public void onCloseClick() {
                photoSourcePopup.dismiss();
                //拍照
                checkCameraPermissions(1);
            }

            @Override
            public void onTipClick() {
                photoSourcePopup.dismiss();
            }

            @Override
            public void onIconClick(int x, int y) {
            }

            @Override
            public void onDismiss() {
                photoSourcePopup.dismiss();
            }
        });
        photoSourcePopup.showBottom();
    }

    /**
     * Type passed to CameraActivity: 1 for the front side, 2 otherwise; openCamera only calls this
     * when pickType is not 3.
     */
    private int getCameraType() {
        //        1拍身份证正面 2拍身份证反面 3 关系证明
        if (pickType == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Strength check on a new pay password, run when the set-password keyboard completes. It must
     * be exactly six digits, not one repeated digit, and not a full ascending or descending run;
     * passing dismisses the keyboard and opens the confirmation entry.
     */
    private void checkPayPassword(String password) {
        Pattern pattern = Pattern.compile("^\\d{6}$");
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches()) {
            // Backreference pattern: a digit followed by one or more copies of itself, so 111111
            // is rejected.
            Pattern duplicatePattern = Pattern.compile("^(\\d)\\1+$");
            matcher = duplicatePattern.matcher(password);
            if (matcher.matches()) {
                ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
                if ((payPasswordPopup != null) && (payPasswordPopup.isShowing())) {
                    payPasswordPopup.clearPassword();
                }
            } else {    // 连续数字检测
                List<Integer> numList = new ArrayList<>(); // 创建数字List
                for (int i = 0; i < password.length(); i++) { // 将每位数字存入List中
                    numList.add(Integer.parseInt(String.valueOf(password.charAt(i))));
                }
                int ordered = 0, tempIndex; // ordered计数值
                // Each digit is compared with the next; the last is compared with itself, giving
                // 0. A step down by one (6 then 5) adds 1, a step up by one subtracts 1, and any
                // other step leaves ordered unchanged.
                for (int i = 0; i < numList.size(); i++) {
                    if (i == numList.size() - 1) { // 当i为最后一位时，与自身比较
                        tempIndex = numList.size() - 1;
                    } else {
                        tempIndex = i + 1;
                    }
                    if (numList.get(i) - numList.get(tempIndex) == 1) {
                        ordered++;
                    } else if (numList.get(i) - numList.get(tempIndex) == -1) {
                        ordered--;
                    }
                }
                // Only when all five adjacent pairs step the same way is the absolute value 5.
                // 123456 gives -5 and 654321 gives +5, both rejected; 123465 gives -3 + 1 = -2 and
                // passes; 121212 alternates to -1 and passes.
                if (Math.abs(ordered) == numList.size() - 1) {
                    ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
                    if ((payPasswordPopup != null) && (payPasswordPopup.isShowing())) {
                        payPasswordPopup.clearPassword();
                    }
                } else {
                    if ((payPasswordPopup != null) && (payPasswordPopup.isShowing())) {
                        payPasswordPopup.dismiss();
                    }
                    showPayPasswordInput();
                }
            }
        } else {
            // Wrong length or non-digits only shows a toast; the keyboard keeps its input.
            ToastUtil.showShortToast("请输入6位数字");
        }
    }

    /**
     * Fills the header and payer fields from the parcelable "details" extra; without it the method
     * returns early, leaving the fields empty and the proof list without its placeholder.
     */
    private void initData() {
        titleView.setText(getResources().getString(R.string.transfer_to_other));
        subtitleView.setText(getResources().getString(R.string.transfer_info_confirm));

        accountDetails = getIntent().getParcelableExtra("details");
        if (accountDetails == null) {
            return;
        }
        companyNameView.setText(accountDetails.getCompanyName());
        mainAccountView.setText(accountDetails.getMainAccountNo());
        // Grouped with two decimals, e.g. 12345.6 shows as 12,345.60 元.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        withdrawableView.setText(String.format("%s 元", df.format(accountDetails.getWithdrawable())));

        // Placeholder entry with empty url that serves as the add cell of the proof grid.
        imageEntities.add(new TransferImageEntity(""));
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Wires clicks and text watchers; every watched field re-runs updateSubmitButton through
     * afterTextChanged.
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        frontPhotoButton.setOnClickListener(this);
        frontPhotoLabel.setOnClickListener(this);
        backPhotoLabel.setOnClickListener(this);
        backPhotoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        amountEdit.addTextChangedListener(this);
        receiverPhoneView.addTextChangedListener(this);
        receiverNameEdit.addTextChangedListener(this);
        bankCardView.addTextChangedListener(this);
        receiverIdCardView.addTextChangedListener(this);
        imageAdapter.setOnItemClickListener(new TransferImageAdapter.OnItemActionListener() {
            @Override
            public void onItemDetail(int pos) {
                // Tapping a proof cell picks a new relation-proof image; pickType 3 routes the
                // upload into the list.
                pickType = 3;
                showPhotoSourceDialog();
            }

            @Override
            public void onItemAction(int pos) {
                // Deleting from a full list: with five entries whose fifth has a url there is no
                // placeholder, so one is appended before removal. Example: five images, delete
                // position 2 → six entries → remove → four images plus the add cell.
                List<TransferImageEntity> entityList = imageAdapter.getData();
                if (entityList.size() == 5 && (!TextUtils.isEmpty(entityList.get(4).getUrl()))) {
                    entityList.add(new TransferImageEntity(""));
                }
                entityList.remove(pos);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemImageClick(int pos, ImageView imageView) {

            }

        });

    }

    /**
     * Looks up views and sets up the proof grid with two columns and spacing of 3 and 6 dp; must
     * run before initData, which writes into these views and the adapter.
     */
    private void initView() {
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_title_sub);
        backLayout = findViewById(R.id.rl_back);

        companyNameView = findViewById(R.id.company_name_text_view);
        mainAccountView = findViewById(R.id.main_account_text_view);
        withdrawableView = findViewById(R.id.money_text_view);

        amountEdit = findViewById(R.id.amount_edit_text);
        receiverNameEdit = findViewById(R.id.name_edit_text);
        receiverIdCardView = findViewById(R.id.id_card_edit_text);
        bankCardView = findViewById(R.id.bank_card_edit_text);
        receiverPhoneView = findViewById(R.id.phone_edit_text);

        frontPhotoButton = findViewById(R.id.btn_upload_front_photo);
        backPhotoLabel = findViewById(R.id.label_upload_back_photo);
        frontPhotoLabel = findViewById(R.id.label_front_image);
        backPhotoButton = findViewById(R.id.btn_upload_back_photo);
        frontImageView = findViewById(R.id.iv_front_image);
        backImageView = findViewById(R.id.iv_back_image);
        recyclerView = findViewById(R.id.recyclerview);
        submitButton = findViewById(R.id.btn_submit);

        imageAdapter = new TransferImageAdapter();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.addItemDecoration(new AlternatingSpacingDecoration(
                UIUtils.dip2px(3), UIUtils.dip2px(6)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(imageAdapter);

        // The adapter is given imageEntities, which initData and uploadImageResult later change
        // before calling notifyDataSetChanged.
        imageAdapter.setData(imageEntities);
    }

    /**
     * first is the confirmation entry, second the stored SMS code. A match with confirmPassword
     * sends both to setPayPwd and reopens the keyboard in pay mode (1); a mismatch reopens it in
     * set mode (2) with the mismatch tip. The keyboard reopens only when not showing, as after
     * checkPayPassword dismissed it; the confirmation popup is closed in both cases.
     */
    private void verifyConfirmPassword(String first, String second) {
        if (confirmPassword.equals(first)) {
            presenter.setPayPwd(first, second);
            if ((payPasswordPopup != null) && (!payPasswordPopup.isShowing())) {
                showPayPasswordKeyboard(1, false);
            }
        } else {
            ToastUtil.showShortToast("请与支付密码保持一致");
            if ((payPasswordPopup != null) && (!payPasswordPopup.isShowing())) {
                showPayPasswordKeyboard(2, true);
            }
        }
        if ((payPasswordInputPopup != null) && (payPasswordInputPopup.isShowing())) {
            payPasswordInputPopup.dismiss();
        }
    }

    /**
     * Gate for the submit button: five text fields non-empty and both ID card sides uploaded. The
     * size check counts the placeholder entry as well.
     */
    private boolean isFormFilled() {
        return !TextUtils.isEmpty(amountEdit.getText())
                && !TextUtils.isEmpty(receiverNameEdit.getText())
                && !TextUtils.isEmpty(receiverIdCardView.getText())
                && !TextUtils.isEmpty(bankCardView.getText())
                && !TextUtils.isEmpty(receiverPhoneView.getText())
                && !TextUtils.isEmpty(frontFileName)
                && !TextUtils.isEmpty(backFileName)
                && imageEntities.size() > 0;
    }

    /**
     * Compresses the picked image with Luban into the app's SD card directory, converts PNG output
     * to JPG, and uploads it; the upload result arrives in uploadImageResult. A missing source
     * file stops here with a toast.
     */
    private void compressAndUpload(File sourceFile) {
        if (sourceFile == null || !sourceFile.exists()) {
            ToastUtil.showMessage("图片获取失败，请重试", WithdrawOtherActivity.this);
            return;
        }
        Luban.with(WithdrawOtherActivity.this)
                .load(sourceFile)//传入要压缩的图片
                .ignoreBy(360) //设置压缩阈值
                .setTargetDir(FileUtilsMy.getSDCardPath(WithdrawOtherActivity.this))//设置压缩图片缓存地址
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The suffix check is case-sensitive, so only names ending in lowercase
                        // png are converted.
                        if (file.getName().endsWith("png")) {
                            //png转jpg
                            photoFile = PicUtils.ImgToJPGTwo(WithdrawOtherActivity.this, file);
                        } else {
                            photoFile = file;
                        }
                        presenter.uploadImage(photoFile, true);
                    }

                    @Override
                    public void onError(Throwable thr) {
                    }
                }).launch();
    }

    /**
     * ID image names in fixed order, front then back, as sent in the transfer request.
     */
    private List<String> getIdCardImageNames() {
        List<String> result = new ArrayList<>();
        result.add(frontFileName);
        result.add(backFileName);
        return result;
    }

    /**
     * Relation-proof names for the transfer; entries with an empty file name, such as the add
     * placeholder, are skipped.
     */
    private List<String> getRelationProofNames() {
        List<String> result = new ArrayList<>();
        for (TransferImageEntity item : imageEntities) {
            String name = item.getFileName();
            if (!TextUtils.isEmpty(name)) {
                result.add(name);
            }
        }
        return result;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Card info lookup result from the submit chain; null ends the chain silently. Otherwise the
     * bank number and name from the lookup plus the trimmed receiver name and ID number go to card
     * verification, answered in verifyBankCard.
     */
    @Override
    public void cardBinQuery(CardBinEntity cardBin) {
        if (cardBin == null) {
            return;
        }
        this.cardBin = cardBin;
        VerifyBankCardRequest request = new VerifyBankCardRequest();
        request.setBankNo(cardBin.getCardNo());
        request.setBankName(cardBin.getBankName());
        request.setAccountName(receiverNameEdit.getText().toString().trim());
        request.setIdcardNo(receiverIdCardView.getText().toString().trim());
        presenter.verifyBankCard2(request);
    }

    /**
     * SMS code accepted: opens the keyboard in set mode (2) so the driver can choose a pay
     * password, then closes the code popup.
     */
    @Override
    public void checkCodeResult() {
        showPayPasswordKeyboard(2, false);
        if ((smsCodePopup != null) && (smsCodePopup.isShowing())) {
            smsCodePopup.dismiss();
        }
    }

    /**
     * Fadada auth result: passed goes straight to requesting the signing contract; otherwise the
     * AFR popup from the base class is shown, and its outcome returns through onCheckPassed,
     * onSaveSucceeded, onSaveFailed or onCheckFailed.
     */
    @Override
    public void checkFadadaAfr(Boolean isPassed) {
        if (isPassed){
            presenter.signWithdrawOtherFadada2(buildFadadaRequest());
        }else{
            showAfrPopupWindow(
                    getResources().getString(R.string.fadada_tips),
                    14, -1L, "v1.0");
        }
    }

    /**
     * A remaining-attempts count of 0 blocks payment for the day; any other value, including null,
     * opens the pay password keyboard.
     */
    @Override
    public void checkTimesResult(Integer result) {
        if ((result != null) && (result == 0)) {
            ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
        } else {
            showPayPasswordKeyboard(1, false);
        }
    }

    /**
     * An existing pay password leads to the attempt-count check; without one the driver is offered
     * SMS verification to set it.
     */
    @Override
    public void hasPayPwd(Boolean hasPwd) {
        if (hasPwd) {
            presenter.checkTimes();
        } else {
            showNoPayPasswordDialog();
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker, camera or signing page changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            File sourceFile;
            if (requestCode == REQUEST_GALLERY) {
                if ((data != null) && (data.getData() != null)) {
                    // The gallery Uri is turned into a file path so Luban can load it as a File.
                    String imageFile = Utils.getFilePathFromUri(data.getData().toString(), WithdrawOtherActivity.this);
                    sourceFile = new File(imageFile);
                    compressAndUpload(sourceFile);
                } else {
                    ToastUtil.showMessage("图片获取失败，请重试", WithdrawOtherActivity.this);
                }
            } else if (requestCode == REQUEST_CAMERA) {
                String imageFile;
                // Both camera activities return the saved image path in the "filePath" extra.
                imageFile = data.getStringExtra("filePath");
                sourceFile = new File(imageFile);
                compressAndUpload(sourceFile);
            } else if (requestCode == REQUEST_SIGN) {
                // Returning from the sign page asks the server whether contract authContractId is
                // signed; the answer arrives in updateSignWithdrawOtherFadadaStatus.
                presenter.updateSignStatus(authContractId);
            }
        }
    }

    /**
     * An AFR save failure only shows an informational dialog; the transfer chain stops here.
     */
    @Override
    protected void onSaveFailed(AFRConfigEntity entity, String afrNo, int applyId) {
        showAfrTipDialog();
    }

    /**
     * Passing the AFR check continues the same way as a passed auth check in checkFadadaAfr.
     */
    @Override
    protected void onCheckPassed(int applyId) {
        presenter.signWithdrawOtherFadada2(buildFadadaRequest());
    }

    /**
     * Submit starts the transfer chain with the contract preview; for each ID side, both the
     * button and its label open the same picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_upload_front_photo:
            case R.id.label_front_image:
                showIdPhotoPicker(1);
                break;
            case R.id.btn_upload_back_photo:
            case R.id.label_upload_back_photo:
                showIdPhotoPicker(2);
                break;
            case R.id.btn_submit:
                showContractConfirm();
                break;
        }
    }

    /**
     * initView must precede initData and initListener because both use the views and the adapter
     * it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_other_new);
        initView();
        initData();
        initListener();
    }

    /**
     * A failed check shows the server message; a null entity shows nothing.
     */
    @Override
    protected void onCheckFailed(CheckVerifyEntity entity) {
        if (entity == null) {
            return;
        }
        ToastUtil.showShortToast(entity.getMsg());
    }

    @Override
    protected void onSaveSucceeded(int applyId) {
        presenter.signWithdrawOtherFadada2(buildFadadaRequest());
    }

    /**
     * PermType 1 opens the camera and 2 the gallery, matching the values the pickers pass to
     * checkCameraPermissions; other values do nothing.
     */
    @Override
    protected void onCameraPermissionGranted(int PermType) {
        if (PermType > 0 && PermType == 1) {
            openCamera();
        } else if (PermType > 0 && PermType == 2) {
            openGallery();
        }
    }

    @Override
    protected WithdrawOtherPresenter<WithdrawOtherView> createPresenter() {
        return new WithdrawOtherPresenter<>();
    }

    @Override
    public void resetBtnStatus() {
        if ((smsCodePopup != null) && (smsCodePopup.isShowing())) {
            smsCodePopup.resetCountdown();
        }
    }

    /**
     * Type 1 is the first send from the no-password dialog and opens the code popup with the
     * masked driver phone; any other type is a resend from inside the popup and restarts its
     * countdown.
     */
    @Override
    public void sendCodeResult(int type) {
        if (type == 1) {
            ToastUtil.showMessage("发送成功", WithdrawOtherActivity.this);
            String mobile = DriverInfoUtil.getDriverInfo().getDriverTel();
            // Masks digits 4 to 7: 13812345678 becomes 138****5678; the substring calls need at
            // least 11 characters.
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
            showSmsCodeDialog(mobile);
        } else {
            ToastUtil.showMessage("发送成功", WithdrawOtherActivity.this);
            if (smsCodePopup != null) {
                smsCodePopup.startCountdown();
            }
        }
    }

    @Override
    public void setPayPwdResult(Boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
        } else {
            ToastUtil.showShortToast("设置失败，请稍后重试");
        }
    }

    /**
     * Signing contract created: its id is kept for the status check and the transfer request, and
     * the sign URL opens in a web page whose return is handled under REQUEST_SIGN. A null entity
     * ends the chain.
     */
    @Override
    public void signWithdrawOtherFadada(WithdrawOtherFadadaEntity entity) {
        if (entity == null) {
            return;
        }
        authContractId = entity.getId();
        Intent intent = new Intent(this, AutographWebActivity.class);
        intent.putExtra("url", entity.getSignUrl());
        intent.putExtra("title", "签署合同");
        intent.putExtra("backName", "返回");
        startActivityForResult(intent, REQUEST_SIGN);
    }

    /**
     * Transfer done: RESULT_OK reports success to the launching screen before this one closes.
     */
    @Override
    public void transferOther(Long id) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Last step: builds the transfer from the form, the pay password typed in pay mode and the
     * request number from uniqueRequestNo2. The bank name falls back to an empty string when no
     * lookup result is stored; company and pay type are left unset without account details.
     */
    @Override
    public void uniqueRequestNo(String pwd, String ranToken) {
        TransferOtherRequest request = new TransferOtherRequest();
        request.setAmount(amountEdit.getText().toString().trim());
        request.setPayPassword(pwd);
        request.setRequestNo(ranToken);
        request.setAuthContractId(authContractId);
        request.setReceiverName(receiverNameEdit.getText().toString().trim());
        request.setReceiverIdcard(receiverIdCardView.getText().toString().trim());
        request.setReceiverPhone(receiverPhoneView.getText().toString().trim());
        request.setReceiveBankCardNo(bankCardView.getText().toString().trim());
        request.setReceiverIdcardImgs(getIdCardImageNames());
        request.setReceiverRelationProofs(getRelationProofNames());
        request.setReceiveBankName(cardBin != null ? cardBin.getBankName() : "");
        if (accountDetails != null) {
            request.setCompanyId(accountDetails.getCompanyId());
            request.setPayType(accountDetails.getBankType());
        }
        presenter.transferOther2(request);
    }

    /**
     * An unsigned or null status shows an error toast and stops; a signed contract moves on to
     * checking whether a pay password exists.
     */
    @Override
    public void updateSignWithdrawOtherFadadaStatus(Boolean isSigned) {
        if (isSigned == null || !isSigned) {
            ToastUtil.showShortToast(getResources().getString(R.string.driver_score_error_tips));
            return;
        }
        //        支付密码检测
        presenter.hasPayPwd2();
    }

    @Override
    public void uploadImageError(String msg) {

    }

    /**
     * Routes the finished upload by pickType: 3 adds a relation proof, while 2 and 1 fill the back
     * and front ID sides and swap their upload views. The button state is re-evaluated since the
     * ID file names feed isFormFilled.
     */
    @Override
    public void uploadImageResult(UploadImageEntity result) {
        switch (pickType) {
            case 3: // 关系证明图片
                TransferImageEntity entity = new TransferImageEntity();
                entity.setFileName(result.getFileName());
                entity.setUrl(result.getUrl());
                // The placeholder stays last until the list is full: with up to four entries the
                // image is inserted before it (one entry → [image, add]); with five the
                // placeholder itself is replaced, leaving five images and no add cell.
                int listSize = imageEntities.size();
                if(listSize <= 4) {
                    imageEntities.add(listSize-1, entity);
                }else {
                    imageEntities.set(listSize - 1, entity);
                }
                imageAdapter.notifyDataSetChanged();
                break;
            case 2: // 身份证背面
                backFileName = result.getFileName();
                backFile = photoFile;
                loadPhotoInto(backImageView);
                toggleUploadViews(backPhotoLabel, backPhotoButton);
                break;
            case 1:  //身份证正面
                frontFileName = result.getFileName();
                frontFile = photoFile;
                loadPhotoInto(frontImageView);
                toggleUploadViews(frontPhotoButton, frontPhotoLabel);
                break;
        }
        updateSubmitButton();
    }

    /**
     * Goes on to the auth check only when the verification passed; null counts as not passed.
     */
    @Override
    public void verifyBankCard(Boolean isPassed) {
        if (isPassed == null || !isPassed) {
            ToastUtil.showShortToast("收款方银行卡校验未通过，请核对后重试");
            return;
        }
        presenter.checkFadadaAuth();
    }

    /**
     * Relation proofs use TakePictureActivity; ID sides use CameraActivity with the side type.
     * Both return under REQUEST_CAMERA.
     */
    private void openCamera() {
        Intent intent;
        if (pickType == 3) {
            intent = new Intent(this, TakePictureActivity.class);
        } else {
            intent = new Intent(this, CameraActivity.class);
            intent.putExtra("type", getCameraType());
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 选择相册图片
     */
    private void openGallery() {
        // ACTION_PICK for any image type; the chosen Uri comes back under REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Shows photoFile, the image just uploaded, center-cropped with rounded corners; memory and
     * disk caching are skipped so each load reads the file again.
     */
    private void loadPhotoInto(ImageView target) {
        Glide.with(WithdrawOtherActivity.this)
                .load(photoFile)
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_recent_be_seen_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(WithdrawOtherActivity.this),
                        new RoundedCornersTransformation(WithdrawOtherActivity.this, 5))
                .into(target);
    }

    /**
     * Hides the first view if visible and shows the second if gone; other visibility states are
     * left unchanged.
     */
    private void toggleUploadViews(TextView hideView, TextView showView) {
        if (hideView.getVisibility() == View.VISIBLE)
            hideView.setVisibility(View.GONE);
        if (showView.getVisibility() == View.GONE)
            showView.setVisibility(View.VISIBLE);
    }

    /**
     * Enables and styles the submit button only when isFormFilled holds; otherwise the button is
     * made unclickable and greyed.
     */
    private void updateSubmitButton() {
        if (isFormFilled()) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.round_deep_blue);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.round_grey);
            submitButton.setTextColor(getResources().getColor(R.color.colorDarkGray));
        }
    }

    /**
     * Single-button notice shown when the AFR save fails; confirming just closes it.
     */
    private void showAfrTipDialog() {
        MessageDialog3 dialog = new MessageDialog3(this);
        dialog.setContentText(getResources().getString(R.string.not_set_pay_password));
        dialog.setConfirmText(getResources().getString(R.string.vo_confirm));
        dialog.setListener(new MessageDialog3.MessageDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Offered when no pay password exists; the cancel button, labelled with the phone-verification
     * text, sends the first SMS code (type 1), while confirm only closes the popup.
     */
    private void showNoPayPasswordDialog() {
        TextPopup textPopup = new TextPopup(this);
        textPopup.setTitleVisible(false)
                .setCancelText(getResources().getString(R.string.withdraw_verify_phone_number))
                .setListener(new TextPopup.TextPopupListener() {
                    @Override
                    public void onConfirm() {
                        textPopup.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        presenter.sendCode(1);
                        textPopup.dismiss();
                    }

                    @Override
                    public void onTitleClick() {
                    }
                });
        textPopup.showBottom();
    }

    /**
     * Shows the contract preview with the driver's stored details and the trimmed receiver fields;
     * confirming starts the card lookup that leads to cardBinQuery.
     */
    private void showContractConfirm() {
        TransferContractConfirmEntity entity = new TransferContractConfirmEntity();
        entity.setDriverIDCard(DriverInfoUtil.getDriverInfo().getIdcard());
        entity.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
        entity.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
        entity.setReceiverName(receiverNameEdit.getText().toString().trim());
        entity.setReceiverIDcard(receiverIdCardView.getText().toString().trim());
        entity.setReceiverBankCard(bankCardView.getText().toString().trim());
        entity.setReceiverTel(receiverPhoneView.getText().toString().trim());
        ContractPopup contractPopup = new ContractPopup(WithdrawOtherActivity.this, entity);
        contractPopup.setOnClickListener(new ContractPopup.ContractListener() {
            @Override
            public void onConfirm() {
                contractPopup.dismiss();
                presenter.queryCardBin(bankCardView.getText().toString().trim());
            }
        });
        contractPopup.showBottom();
    }

    /**
     * Shared pay password keyboard. Mode 1 asks for the existing password and requests a unique
     * request number with it and the driver id; mode 2 takes a new password, stores it in
     * confirmPassword and runs checkPayPassword. isMatch is passed to updateTip for the prompt.
     * The listener captures first, so a reused popup follows the latest call.
     */
    private void showPayPasswordKeyboard(int first, boolean isMatch) {
        if (payPasswordPopup == null) {
            payPasswordPopup = new PasswordInputPopup(WithdrawOtherActivity.this);
        }
        payPasswordPopup.clearPassword();
        payPasswordPopup.updateTip(first, isMatch);
        payPasswordPopup.setPasswordListener(new PasswordInputPopup.PasswordCompleteListener() {
            @Override
            public void onPasswordCompleted(String password) {
                switch (first) {
                    case 1:
                        if ((payPasswordPopup != null) && (payPasswordPopup.isShowing())) {
                            payPasswordPopup.dismiss();
                        }
                        presenter.uniqueRequestNo2(password, DriverInfoUtil.getDriverInfo().getId());
                        break;
                    case 2:
                        confirmPassword = password;
                        checkPayPassword(password);
                        break;
                }
            }

        });
        payPasswordPopup.showBottom();
    }

    /**
     * A new popup is built each time with a 60-second countdown; the entered code is stored in
     * payPassword before being checked, and the resend action sends type 2.
     */
    private void showSmsCodeDialog(String mobile) {
        smsCodePopup = new VerifyCodePopup(this);
        smsCodePopup.setPhoneNumber(mobile);
        smsCodePopup.setCountdownSeconds(60L);
        smsCodePopup.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
            @Override
            public void onInputFinish(String code) {
                payPassword = code;
                presenter.checkVerifyCode(code);
            }

            @Override
            public void onConfirm() {
                presenter.sendCode(2);
            }
        });
        smsCodePopup.showBottom();
    }

    /**
     * Signing request built from the current form; called from checkFadadaAfr, onCheckPassed and
     * onSaveSucceeded, so it reads the field values at the moment of the call.
     */
    private WithdrawOtherFadadaRequest buildFadadaRequest() {
        WithdrawOtherFadadaRequest request = new WithdrawOtherFadadaRequest();
        request.setTransferAmount(amountEdit.getText().toString().trim());
        request.setReceiveName(receiverNameEdit.getText().toString().trim());
        request.setReceiveIdcard(receiverIdCardView.getText().toString().trim());
        request.setReceiveBankNo(bankCardView.getText().toString().trim());
        request.setReceiveTel(receiverPhoneView.getText().toString());

        return request;
    }

}
