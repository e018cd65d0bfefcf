// 替身: 代替 Luban (top.zibin.luban, 未发布到可用的仓库) 的 OnCompressListener: 压缩开始、完成 (压缩后的文件)、出错。
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
