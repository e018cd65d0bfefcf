package cn.privabex.trwuliu.driver.bean;

/**
 * 文件上传结果
 */
public class FileUploadResponse {

}
