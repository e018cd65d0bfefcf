/*
 * Runs on the UI thread after transcoding completes. It closes the progress dialog, rebuilds the
 * output path from the listener's timestamp exactly as compressVideo built it, stores that path in
 * vedioPath and uploads the file through the activity's presenter.
 */
package cn.privabex.trwuliu.driver.base.pic;

import cn.privabex.trwuliu.driver.utils.FileUtilsMy;

import java.io.File;

import upload.UploadImagePresenter;

class VideoReadyTask implements Runnable {
    final VideoTranscodeListener listener;

    VideoReadyTask(VideoTranscodeListener videoTranscodeListener) {
        listener = videoTranscodeListener;
    }

    @Override
    public void run() {
        listener.activity.closeProDialog();
        listener.activity.vedioPath = FileUtilsMy.getSDCardPath(listener.activity) + "/" + listener.timestamp + "dysj.mp4";
        File file = new File(listener.activity.vedioPath);
        new StringBuilder().append("视频地址：").append(listener.activity.vedioPath).append("视频大小").append(file.length());
        ((UploadImagePresenter) listener.activity.presenter).uploadImage(file, false);
    }
}
