package cn.privabex.trwuliu.driver.htpp.requestinterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Desc: GET请求接口列表。
 */

public interface GetRequestApi {

    /**
     * 通过Get请求方式获取数据
     *
     * @param url    String 网址URL
     * @param header Map 请求头格式 。
     * @param map    Map 查询参数
     */
    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url", encoded = true) String url,
                                    @HeaderMap Map<String, String> header,
                                    @QueryMap Map<String, String> map);

}
