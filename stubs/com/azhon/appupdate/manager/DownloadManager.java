// 替身: 代替 azhon AppUpdate 库的 DownloadManager。
// 只取本机上的安装包 (file: 地址, 或 localhost / 127.0.0.1 的 http 地址), 复制到应用缓存目录,
// 经监听报告开始、进度和完成; 其它地址不去网络下载, 经监听报告出错。
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadManager {

    private static DownloadManager manager;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apkName;
    private String apkUrl;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager(context);
        }
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    // 通知栏小图标; 替身不发通知
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    // 安装时 FileProvider 的 authority, 与应用自己拍照用的一致
    public String getAuthorities() {
        return context.getPackageName() + ".fileprovider";
    }

    public void download() {
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apk = fetch(listener);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.done(apk);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.error(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private File fetch(final OnDownloadListener listener) throws Exception {
        URL url = new URL(apkUrl);
        String host = url.getHost();
        boolean local = "file".equals(url.getProtocol())
                || "localhost".equals(host) || "127.0.0.1".equals(host);
        if (!local) {
            throw new Exception("替身只取本机上的安装包, 不从网络下载: " + apkUrl);
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File apk = new File(dir, apkName);
        URLConnection connection = url.openConnection();
        final int max = connection.getContentLength();
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(apk);
        try {
            byte[] buffer = new byte[8192];
            int read;
            int total = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
                final int progress = total;
                if (listener != null && max > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.downloading(max, progress);
                        }
                    });
                }
            }
        } finally {
            in.close();
            out.close();
        }
        return apk;
    }
}
