package videoprogress;

/**
 * 视频处理进度，0 到 1，到 1 表示完成
 */
public interface ProgressListener {

    void onProgress(float progress);
}
