/*
 * Receives transcoding progress and, once the fraction reaches 1.0, posts a VideoReadyTask to the
 * activity's UI thread, carrying the timestamp that names the output file.
 */
package cn.privabex.trwuliu.driver.base.pic;

import videoprogress.ProgressListener;

class VideoTranscodeListener implements ProgressListener {
    final DriverLocationPictureActivity activity;
    final long timestamp;

    VideoTranscodeListener(DriverLocationPictureActivity locationPictureActivity, long j) {
        activity = locationPictureActivity;
        timestamp = j;
    }

    @Override
    public void onProgress(float f) {
        if (((double) f) >= 1.0d) {
            activity.runOnUiThread(new VideoReadyTask(this));
        }
    }
}
