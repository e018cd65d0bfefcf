package com.lorvarix.util.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: 文本参数和上传文件
 */
public class RequestParams {
	protected final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	protected final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		urlParams.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		fileParams.put(key, file);
	}
}
