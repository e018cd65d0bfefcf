package cn.privabex.trwuliu.driver.htpp.requestinterface;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Desc: 文件上传接口
 */

public interface MultipartUploadApi {
    /**
     * 通过表单的形式上传文件；
     */
    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url, @Part MultipartBody.Part file,
                              @HeaderMap Map<String, String> header,
                              @Part("watermark") Boolean waterMark);
}
