package app.result;

/**
 * 结果回调携带的数据
 */
public class ResultData {

}
