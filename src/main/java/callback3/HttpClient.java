package callback3;

/**
 * 网络请求各回调接口的共同基类
 */
public interface HttpClient {
}
