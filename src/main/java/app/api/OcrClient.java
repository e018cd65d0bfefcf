package app.api;

import java.io.File;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.OcrBankCardBean;
import cn.privabex.trwuliu.driver.dto.OcrBankCardResultData;

import app.net.service.ServiceFactory;
import app.network.OcrSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片识别（OCR）接口
 */
public class OcrClient {

    private static OcrClient instance;
    private final OcrService service;

    private OcrClient() {
        service = ServiceFactory.createService(OcrService.class, DriverApplication.getAppInstance());
    }

    public static synchronized OcrClient getInstance() {
        if (instance == null) {
            instance = new OcrClient();
        }
        return instance;
    }

    /**
     * 识别银行卡照片，结果在主线程交给 subscriber
     */
    public void recognizeBankCard(OcrSubscriber<OcrBankCardResultData<OcrBankCardBean>> subscriber, String imgPath) {
        File file = new File(imgPath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        service.ocrBankCard(part).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    interface OcrService {
        @Multipart
        @POST("api/common/ocr/bank_card")
        Observable<OcrBankCardResultData<OcrBankCardBean>> ocrBankCard(@Part MultipartBody.Part part);
    }
}
