package com.garvimex.mobile.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载: http(s) 地址从网络读, 其它当作本地文件路径; 同步方法不要在主线程调用
 */
public class ImageLoader {
	private static final int TIMEOUT = 20 * 1000;
	private static volatile ImageLoader instance;

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * 同步加载, 失败返回 null
	 */
	public Bitmap loadImageSync(String uri) {
		if (uri == null) {
			return null;
		}
		if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
			return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(uri).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
