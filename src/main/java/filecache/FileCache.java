package filecache;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.privabex.trwuliu.driver.htpp.ExecutorHolder;
import cn.privabex.trwuliu.driver.htpp.factory.OkHttpFactory;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络文件的本地缓存：文件放在缓存目录下，按网址命名
 */
public class FileCache {

    // 下载成功时回调的请求号
    private static final int REQUEST_DOWNLOADED = 1;
    // 下载失败 (网络出错、服务器没有回文件、网址不对) 时回调的请求号, 文件为 null
    private static final int REQUEST_FAILED = 0;

    private final File directory;
    private final Handler handler = new Handler(Looper.getMainLooper());

    FileCache(File directory) {
        this.directory = directory;
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public File getDirectory() {
        return directory;
    }

    /**
     * 已缓存的文件，没有时返回 null
     */
    public File getFile(String url) {
        File file = new File(directory, FileCacheHelper.fileNameOf(url));
        return file.exists() ? file : null;
    }

    /**
     * 后台下载到临时文件，成功或失败后都在主线程回调 onDownloaded
     */
    public void fetch(final String url, final Listener listener) {
        listener.onStart();
        ExecutorHolder.getExecutor().execute(() -> {
            File temp = new File(directory, FileCacheHelper.fileNameOf(url) + ".tmp");
            try (Response response = OkHttpFactory.INSTANCE.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    FileCacheHelper.copy(in, out);
                }
                handler.post(() -> listener.onDownloaded(REQUEST_DOWNLOADED, temp));
            } catch (IOException | IllegalArgumentException e) {
                temp.delete();
                handler.post(() -> listener.onDownloaded(REQUEST_FAILED, null));
            }
        });
    }

    public interface Listener {
        void onStart();

        void onDownloaded(int requestId, File cacheFile);
    }
}
