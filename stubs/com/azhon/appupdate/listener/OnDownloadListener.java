// 替身: 代替 azhon AppUpdate 库 (com.azhon.appupdate, 未发布到可用的仓库) 的 OnDownloadListener: 下载进度与结果。
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {

    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
